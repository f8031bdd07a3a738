package com.brivilix.farman_e_ali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private ThemeActivity start(String picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class);
        intent.putExtra("PATH_PICTURE", picture);
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheGivenPicture() {
        ThemeActivity activity = start("7");
        assertEquals(R.drawable.b7, shadowOf(activity.theme_preview.getBackground()).getCreatedFromResId());
    }
}
