/*
 * Robolectric tests that launch ThemeActivity with an optional "PATH_PICTURE" extra, then drive it
 * with synthetic swipes, button clicks and rotation. They check which drawable the preview shows,
 * the wallpaper that gets set, the share chooser and its media store row, the pages opened, and
 * the storage permission request. controller builds and sets up the activity, start drops the
 * controller, fling feeds hand-built touch events into onTouchEvent, and shown reads back the
 * drawable resource id.
 */
package com.brivilix.farman_e_ali;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its own activity, so no picture index or button state carries over between
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * Tests that need recreate() call controller instead, because they must keep the
     * ActivityController.
     */
    private ThemeActivity start(String picture) {
        return controller(picture).get();
    }

    /**
     * The extra is added only for a non-null picture, so start(null) models a launch with no
     * extras at all; setup() runs the lifecycle up to resumed and visible before any assertion.
     */
    private ActivityController<ThemeActivity> controller(String picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class);
        if (picture != null) {
            intent.putExtra("PATH_PICTURE", picture);
        }
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup();
    }

    /**
     * Valid only while the preview has a background; tests that expect no picture check
     * getBackground() for null instead.
     */
    private static int shown(ThemeActivity activity) {
        return shadowOf(activity.theme_preview.getBackground()).getCreatedFromResId();
    }

    /** A fling across the middle of the screen, from fromX to toX, fed as the user's touches. */
    private static void fling(ThemeActivity activity, float fromX, float toX) {
        // All four events share one down time and are 10 ms apart, so the gesture spans 40 ms at a
        // fixed y of 400 and moves only along x.
        long down = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 3; i++) {
            // The moves fall at the quarter points; for 600 to 100 they are 475, 350 and 225, and
            // the up lands at 100.
            float x = fromX + (toX - fromX) * i / 4;
            activity.onTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        activity.onTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    /**
     * A right-to-left swipe of 500 px, which the tests expect to step to the next number.
     */
    private static void flingNext(ThemeActivity activity) {
        fling(activity, 600, 100);
    }

    /**
     * The mirror swipe, left to right, expected to step back one number.
     */
    private static void flingPrevious(ThemeActivity activity) {
        fling(activity, 100, 600);
    }

    @Test
    public void opensTheGivenPicture() {
        assertEquals(R.drawable.b7, shown(start("7")));
    }

    @Test
    public void noPictureWithoutExtrasOrOutsideTheRange() {
        ThemeActivity noExtras = start(null);
        assertNull(noExtras.theme_preview.getBackground());
        assertFalse(noExtras.save_btn.hasOnClickListeners());
        assertFalse(noExtras.share_btn.hasOnClickListeners());
        // A swipe with no picture loaded must still leave the preview empty.
        flingNext(noExtras);
        assertNull(noExtras.theme_preview.getBackground());

        // "51" lies just past the last picture, "50", so it is treated like no extra.
        ThemeActivity outside = start("51");
        assertNull(outside.theme_preview.getBackground());
        assertFalse(outside.save_btn.hasOnClickListeners());
    }

    @Test
    public void flingsStepToTheNextAndPreviousPicture() {
        ThemeActivity activity = start("7");
        flingNext(activity);
        assertEquals(R.drawable.b8, shown(activity));
        flingPrevious(activity);
        // Starting from b8, two back steps land on b6.
        flingPrevious(activity);
        assertEquals(R.drawable.b6, shown(activity));
    }

    @Test
    public void rotationKeepsTheShownPictureAndFlingsGoOnFromIt() {
        ActivityController<ThemeActivity> controller = controller("7");
        flingNext(controller.get());
        // recreate() rebuilds the activity from the same intent, which still says "7", so seeing
        // b8 shows the swiped-to index is kept across the rebuild.
        ThemeActivity rotated = controller.recreate().get();
        assertEquals(R.drawable.b8, shown(rotated));
        flingNext(rotated);
        assertEquals(R.drawable.b9, shown(rotated));

        ThemeActivity noExtras = controller(null).recreate().get();
        assertNull(noExtras.theme_preview.getBackground());
    }

    @Test
    public void flingsStopAtTheFirstAndLastPicture() {
        // At the upper end a next swipe stays on b50, and at the lower end a back swipe stays on
        // b1.
        ThemeActivity last = start("50");
        flingNext(last);
        assertEquals(R.drawable.b50, shown(last));

        ThemeActivity first = start("1");
        flingPrevious(first);
        assertEquals(R.drawable.b1, shown(first));
    }

    @Test
    public void saveSetsTheShownPictureAsWallpaper() {
        ThemeActivity activity = start("7");
        flingNext(activity);
        // The click comes after a swipe, so the wallpaper must come from the shown b8, not the
        // launched b7.
        activity.save_btn.performClick();

        assertEquals("Succesfully Applied", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        Resources system = Resources.getSystem();
        // The wallpaper bitmap is expected to be scaled to the full system display size.
        assertEquals(system.getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(system.getDisplayMetrics().heightPixels, wallpaper.getHeight());
        Bitmap b8 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b8);
        // One matching corner pixel serves as a quick check that the bitmap came from b8.
        assertEquals(b8.getPixel(0, 0), wallpaper.getPixel(0, 0));
    }

    @Test
    public void shareSendsTheShownPictureFromTheMediaStore() {
        ThemeActivity activity = start("7");
        activity.share_btn.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(activity.ImagePath), uri);
        assertEquals("content", uri.getScheme());
        // A single row for the shared URI shows the image was really inserted into the media
        // store, not just named.
        try (Cursor row = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(1, row.getCount());
        }
    }

    @Test
    public void shareStartsNothingWhenTheMediaStoreRefusesThePicture() {
        ThemeActivity activity = start("7");
        // As on a device where the user denied the storage permission: the write is refused.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // With the next insert given id 1, the activity's row URI is EXTERNAL_CONTENT_URI/1, so
        // the supplier below fails the activity's write to that exact row.
        resolver.setNextDatabaseIdForInserts(1);
        resolver.registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
                    throw new SecurityException("storage permission denied");
                });
        // Clearing first means any activity started during setup can't be mistaken for one started
        // by the share click.
        shadowOf(activity).clearNextStartedActivities();
        activity.share_btn.performClick();

        // A refused write must leave ImagePath unset and start no chooser.
        assertNull(activity.ImagePath);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void likeAndMoreOpenTheirPages() {
        ThemeActivity activity = start("7");
        ShadowActivity shadow = shadowOf(activity);

        activity.like_btn.performClick();
        // getNextStartedActivity consumes each intent, so the later call reads the more page and
        // not the like page again.
        Intent like = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.playstore_id_for_rating)), like.getData());

        activity.more_btn.performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.developer_page)), more.getData());
    }

    @Test
    public void missingStoragePermissionsAreRequestedTogether() {
        ShadowActivity.PermissionsRequest request =
                shadowOf(start("7")).getLastRequestedPermission();
        // Both permissions go in a single request with code 1, read before write.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void grantedStoragePermissionsAreNotRequested() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant is made before the activity starts, so its permission check already sees both
        // as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start("7")).getLastRequestedPermission());
    }
}
