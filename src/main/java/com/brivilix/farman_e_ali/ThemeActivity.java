/*
 * Shows one of fifty bundled pictures, b1 to b50, as the background of a preview layout, picked by
 * a decimal string from "1" to "50" that arrives in the PATH_PICTURE extra or in saved state.
 * applyPicture is the single path for changing the picture: it sets the background and rebinds the
 * save and share buttons to that resource, so those buttons always act on the last picture
 * applied. Horizontal flings reach LearnGesture through onTouchEvent and a GestureDetectorCompat,
 * step newString down or up by one within 1..50, and apply the matching picture. Save sets the
 * device wallpaper, share inserts the picture into the media store and opens a share chooser, and
 * the like and more buttons open links held in string resources. init must run before any picture
 * is applied, because applyPicture uses the view fields it fills.
 */
package com.brivilix.farman_e_ali;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;

public class ThemeActivity extends AppCompatActivity {

    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, in one system prompt, by verifyStoragePermissions,
     * and REQUEST_EXTERNAL_STORAGE is the request code that tags that prompt's result.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Layout whose background shows the current picture; it is filled by init and repainted by
     * every setImage call.
     */
    ConstraintLayout theme_preview;
    /**
     * The listeners on save_btn and share_btn are replaced on every applyPicture so they capture
     * the current resource id, while like_btn and more_btn get a single listener in onCreate
     * because their targets never depend on the picture.
     */
    Button save_btn, share_btn, more_btn, like_btn;
    /**
     * newString is the current picture number as decimal text, "1" to "50" in normal use, or null
     * when nothing is shown; the fling handler parses it and onSaveInstanceState stores it.
     * ImagePath holds the content URI string from the most recent share click.
     */
    String ImagePath, newString;
    /**
     * width and height are read from the system display metrics when the activity object is
     * constructed, before onCreate runs, and are the exact target size of the scaled wallpaper
     * bitmap in setImage.
     */
    int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    int height = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * bitmap and drawable are overwritten on each share click with the picture that share_btn is
     * currently bound to.
     */
    Bitmap bitmap;
    Drawable drawable;
    Uri URI;
    /**
     * Created in onCreate; onTouchEvent dereferences it, so it has to exist before the first touch
     * reaches the activity.
     */
    private GestureDetectorCompat gestureObject;
    /**
     * Order matters here: the layout is inflated, init looks up the views, and only then can the
     * switch below call applyPicture, which needs theme_preview, save_btn and share_btn. The
     * permission prompt is only requested and not awaited, so the picture is shown whether or not
     * the user has answered it yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the activity is set up before the layout and window are
        // touched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // Must follow setContentView, since the views it looks up exist only once the layout is
        // inflated.
        init();
        // Check for storage permissions
        verifyStoragePermissions(this);
        // The detector receives touch events from onTouchEvent and reports flings to the inner
        // LearnGesture, which reads and changes newString on this activity.
        gestureObject = new GestureDetectorCompat(this, new LearnGesture()); // Left and RightSwipe
        // Let the window extend outside the screen bounds
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // A fresh launch reads the intent. When the activity is recreated from saved state, it
        // reads the picture number that onSaveInstanceState kept, and shows nothing if none was.
        if (savedInstanceState == null || savedInstanceState.getString("PATH_PICTURE") != null) {
            // Both sources use the same PATH_PICTURE key, so one switch serves a fresh launch and
            // a recreation alike; a recreated activity whose saved value is null skips this whole
            // block and keeps newString at its default null.
            Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
            // getExtras gives null for an intent with no extras at all, so newString stays null
            // and later flings return without doing anything.
            if (extras == null) {
                newString = null;
            } else {
                // When extras exist but lack the PATH_PICTURE key this is null; the assert only
                // checks that when Java assertions are enabled, and otherwise switching on a null
                // String throws NullPointerException.
                newString = extras.getString("PATH_PICTURE");
                assert newString != null;
                // Text "n" from "1" to "50" selects drawable bn: "7" shows b7. Any other text,
                // such as "0" or "51", matches no case, so no background is set and save and share
                // stay unbound, but newString keeps that text and a later fling parses it: "51"
                // flung left to right becomes "50" and shows b50.
                switch (newString) {
                    case "1":
                        applyPicture(R.drawable.b1);
                        break;
                    case "2":
                        applyPicture(R.drawable.b2);
                        break;
                    case "3":
                        applyPicture(R.drawable.b3);
                        break;
                    case "4":
                        applyPicture(R.drawable.b4);
                        break;
                    case "5":
                        applyPicture(R.drawable.b5);
                        break;
                    case "6":
                        applyPicture(R.drawable.b6);
                        break;
                    case "7":
                        applyPicture(R.drawable.b7);
                        break;
                    case "8":
                        applyPicture(R.drawable.b8);
                        break;
                    case "9":
                        applyPicture(R.drawable.b9);
                        break;
                    case "10":
                        applyPicture(R.drawable.b10);
                        break;
                    case "11":
                        applyPicture(R.drawable.b11);
                        break;
                    case "12":
                        applyPicture(R.drawable.b12);
                        break;
                    case "13":
                        applyPicture(R.drawable.b13);
                        break;
                    case "14":
                        applyPicture(R.drawable.b14);
                        break;
                    case "15":
                        applyPicture(R.drawable.b15);
                        break;
                    case "16":
                        applyPicture(R.drawable.b16);
                        break;
                    case "17":
                        applyPicture(R.drawable.b17);
                        break;
                    case "18":
                        applyPicture(R.drawable.b18);
                        break;
                    case "19":
                        applyPicture(R.drawable.b19);
                        break;
                    case "20":
                        applyPicture(R.drawable.b20);
                        break;
                    case "21":
                        applyPicture(R.drawable.b21);
                        break;
                    case "22":
                        applyPicture(R.drawable.b22);
                        break;
                    case "23":
                        applyPicture(R.drawable.b23);
                        break;
                    case "24":
                        applyPicture(R.drawable.b24);
                        break;
                    case "25":
                        applyPicture(R.drawable.b25);
                        break;
                    case "26":
                        applyPicture(R.drawable.b26);
                        break;
                    case "27":
                        applyPicture(R.drawable.b27);
                        break;
                    case "28":
                        applyPicture(R.drawable.b28);
                        break;
                    case "29":
                        applyPicture(R.drawable.b29);
                        break;
                    case "30":
                        applyPicture(R.drawable.b30);
                        break;
                    case "31":
                        applyPicture(R.drawable.b31);
                        break;
                    case "32":
                        applyPicture(R.drawable.b32);
                        break;
                    case "33":
                        applyPicture(R.drawable.b33);
                        break;
                    case "34":
                        applyPicture(R.drawable.b34);
                        break;
                    case "35":
                        applyPicture(R.drawable.b35);
                        break;
                    case "36":
                        applyPicture(R.drawable.b36);
                        break;
                    case "37":
                        applyPicture(R.drawable.b37);
                        break;
                    case "38":
                        applyPicture(R.drawable.b38);
                        break;
                    case "39":
                        applyPicture(R.drawable.b39);
                        break;
                    case "40":
                        applyPicture(R.drawable.b40);
                        break;
                    case "41":
                        applyPicture(R.drawable.b41);
                        break;
                    case "42":
                        applyPicture(R.drawable.b42);
                        break;
                    case "43":
                        applyPicture(R.drawable.b43);
                        break;
                    case "44":
                        applyPicture(R.drawable.b44);
                        break;
                    case "45":
                        applyPicture(R.drawable.b45);
                        break;
                    case "46":
                        applyPicture(R.drawable.b46);
                        break;
                    case "47":
                        applyPicture(R.drawable.b47);
                        break;
                    case "48":
                        applyPicture(R.drawable.b48);
                        break;
                    case "49":
                        applyPicture(R.drawable.b49);
                        break;
                    case "50":
                        applyPicture(R.drawable.b50);
                        break;
                }
            }
        }
        // Opens the link in the playstore_id_for_rating string resource with ACTION_VIEW;
        // startActivity throws ActivityNotFoundException if no installed app can handle that URI.
        like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_id_for_rating))));
            }
        });
        // Same pattern as the like button, using the developer_page string resource as the link.
        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developer_page))));
            }
        });
    }

    /**
     * A null newString is stored as null, and onCreate treats a null saved value as nothing to
     * show, so an activity that started without a picture also comes back without one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass saves view hierarchy state first; the picture number is added to the same
        // bundle.
        super.onSaveInstanceState(outState);
        // onCreate shows this picture again when the activity is recreated, as on rotation.
        outState.putString("PATH_PICTURE", newString);
    }


    // Left And Right Swipe For Changing Images

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event that reaches the activity, meaning no child view consumed it, goes to
        // the detector first; the detector's own return value is ignored, and the superclass
        // result is what the activity reports.
        this.gestureObject.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * This is an inner class so it can read and update the activity's newString and call
     * applyPicture.
     */
    class LearnGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * Only the x positions of the down event and the final event decide anything; both
         * velocities are ignored, so any horizontal displacement, however small or slow, steps the
         * picture once the detector has classified the gesture as a fling.
         */
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

            // Started without extras, no picture is shown and there is none to step from.
            if (newString == null) {
                // Returning false tells the detector the fling was not handled; it is the only
                // return path that does not report true.
                return false;
            }
            // Detect SWipe From Left To Right
            if (event2.getX() > event1.getX()) {
                // Fling handling needs newString to hold a decimal number from 1 to 50, as set
                // from the PATH_PICTURE extra in onCreate. Integer.parseInt throws
                // NumberFormatException for non-numeric text.
                int result = Integer.parseInt(newString);
                // Left-to-right moves back one picture. At the first picture, "1" becomes 0 and is
                // clamped back to 1, so b1 is applied again and save and share are rebound to it.
                result = result - 1;
                if (result < 1) {
                    result = 1;
                }
                // Writing the new number back is what lets the next fling, and
                // onSaveInstanceState, continue from this picture.
                newString = Integer.toString(result);
                // pictureIndex is the zero-based index of the picture, one less than its number:
                // "7" gives 6, which the next switch maps to b7. It stays -1 if newString matched
                // no case, and then no image changes.
                int pictureIndex = -1;
                // The clamp above only bounds the lower end, so this switch misses only when the
                // incoming number was above 51: "60" becomes "59" and leaves pictureIndex at -1.
                switch (newString) {
                    case "1":
                        pictureIndex = 0;
                        break;
                    case "2":
                        pictureIndex = 1;
                        break;
                    case "3":
                        pictureIndex = 2;
                        break;
                    case "4":
                        pictureIndex = 3;
                        break;
                    case "5":
                        pictureIndex = 4;
                        break;
                    case "6":
                        pictureIndex = 5;
                        break;
                    case "7":
                        pictureIndex = 6;
                        break;
                    case "8":
                        pictureIndex = 7;
                        break;
                    case "9":
                        pictureIndex = 8;
                        break;
                    case "10":
                        pictureIndex = 9;
                        break;
                    case "11":
                        pictureIndex = 10;
                        break;
                    case "12":
                        pictureIndex = 11;
                        break;
                    case "13":
                        pictureIndex = 12;
                        break;
                    case "14":
                        pictureIndex = 13;
                        break;
                    case "15":
                        pictureIndex = 14;
                        break;
                    case "16":
                        pictureIndex = 15;
                        break;
                    case "17":
                        pictureIndex = 16;
                        break;
                    case "18":
                        pictureIndex = 17;
                        break;
                    case "19":
                        pictureIndex = 18;
                        break;
                    case "20":
                        pictureIndex = 19;
                        break;
                    case "21":
                        pictureIndex = 20;
                        break;
                    case "22":
                        pictureIndex = 21;
                        break;
                    case "23":
                        pictureIndex = 22;
                        break;
                    case "24":
                        pictureIndex = 23;
                        break;
                    case "25":
                        pictureIndex = 24;
                        break;
                    case "26":
                        pictureIndex = 25;
                        break;
                    case "27":
                        pictureIndex = 26;
                        break;
                    case "28":
                        pictureIndex = 27;
                        break;
                    case "29":
                        pictureIndex = 28;
                        break;
                    case "30":
                        pictureIndex = 29;
                        break;
                    case "31":
                        pictureIndex = 30;
                        break;
                    case "32":
                        pictureIndex = 31;
                        break;
                    case "33":
                        pictureIndex = 32;
                        break;
                    case "34":
                        pictureIndex = 33;
                        break;
                    case "35":
                        pictureIndex = 34;
                        break;
                    case "36":
                        pictureIndex = 35;
                        break;
                    case "37":
                        pictureIndex = 36;
                        break;
                    case "38":
                        pictureIndex = 37;
                        break;
                    case "39":
                        pictureIndex = 38;
                        break;
                    case "40":
                        pictureIndex = 39;
                        break;
                    case "41":
                        pictureIndex = 40;
                        break;
                    case "42":
                        pictureIndex = 41;
                        break;
                    case "43":
                        pictureIndex = 42;
                        break;
                    case "44":
                        pictureIndex = 43;
                        break;
                    case "45":
                        pictureIndex = 44;
                        break;
                    case "46":
                        pictureIndex = 45;
                        break;
                    case "47":
                        pictureIndex = 46;
                        break;
                    case "48":
                        pictureIndex = 47;
                        break;
                    case "49":
                        pictureIndex = 48;
                        break;
                    case "50":
                        pictureIndex = 49;
                        break;
                }
                // Index i applies drawable b(i+1); chained with the switch above, text "n" ends at
                // bn, so "12" gives index 11 and shows b12.
                switch (pictureIndex) {
                    case 0:
                        applyPicture(R.drawable.b1);
                        break;
                    case 1:
                        applyPicture(R.drawable.b2);
                        break;
                    case 2:
                        applyPicture(R.drawable.b3);
                        break;
                    case 3:
                        applyPicture(R.drawable.b4);
                        break;
                    case 4:
                        applyPicture(R.drawable.b5);
                        break;
                    case 5:
                        applyPicture(R.drawable.b6);
                        break;
                    case 6:
                        applyPicture(R.drawable.b7);
                        break;
                    case 7:
                        applyPicture(R.drawable.b8);
                        break;
                    case 8:
                        applyPicture(R.drawable.b9);
                        break;
                    case 9:
                        applyPicture(R.drawable.b10);
                        break;
                    case 10:
                        applyPicture(R.drawable.b11);
                        break;
                    case 11:
                        applyPicture(R.drawable.b12);
                        break;
                    case 12:
                        applyPicture(R.drawable.b13);
                        break;
                    case 13:
                        applyPicture(R.drawable.b14);
                        break;
                    case 14:
                        applyPicture(R.drawable.b15);
                        break;
                    case 15:
                        applyPicture(R.drawable.b16);
                        break;
                    case 16:
                        applyPicture(R.drawable.b17);
                        break;
                    case 17:
                        applyPicture(R.drawable.b18);
                        break;
                    case 18:
                        applyPicture(R.drawable.b19);
                        break;
                    case 19:
                        applyPicture(R.drawable.b20);
                        break;
                    case 20:
                        applyPicture(R.drawable.b21);
                        break;
                    case 21:
                        applyPicture(R.drawable.b22);
                        break;
                    case 22:
                        applyPicture(R.drawable.b23);
                        break;
                    case 23:
                        applyPicture(R.drawable.b24);
                        break;
                    case 24:
                        applyPicture(R.drawable.b25);
                        break;
                    case 25:
                        applyPicture(R.drawable.b26);
                        break;
                    case 26:
                        applyPicture(R.drawable.b27);
                        break;
                    case 27:
                        applyPicture(R.drawable.b28);
                        break;
                    case 28:
                        applyPicture(R.drawable.b29);
                        break;
                    case 29:
                        applyPicture(R.drawable.b30);
                        break;
                    case 30:
                        applyPicture(R.drawable.b31);
                        break;
                    case 31:
                        applyPicture(R.drawable.b32);
                        break;
                    case 32:
                        applyPicture(R.drawable.b33);
                        break;
                    case 33:
                        applyPicture(R.drawable.b34);
                        break;
                    case 34:
                        applyPicture(R.drawable.b35);
                        break;
                    case 35:
                        applyPicture(R.drawable.b36);
                        break;
                    case 36:
                        applyPicture(R.drawable.b37);
                        break;
                    case 37:
                        applyPicture(R.drawable.b38);
                        break;
                    case 38:
                        applyPicture(R.drawable.b39);
                        break;
                    case 39:
                        applyPicture(R.drawable.b40);
                        break;
                    case 40:
                        applyPicture(R.drawable.b41);
                        break;
                    case 41:
                        applyPicture(R.drawable.b42);
                        break;
                    case 42:
                        applyPicture(R.drawable.b43);
                        break;
                    case 43:
                        applyPicture(R.drawable.b44);
                        break;
                    case 44:
                        applyPicture(R.drawable.b45);
                        break;
                    case 45:
                        applyPicture(R.drawable.b46);
                        break;
                    case 46:
                        applyPicture(R.drawable.b47);
                        break;
                    case 47:
                        applyPicture(R.drawable.b48);
                        break;
                    case 48:
                        applyPicture(R.drawable.b49);
                        break;
                    case 49:
                        applyPicture(R.drawable.b50);
                        break;
                }

            }else if (event2.getX() < event1.getX()) {
                // Detect SWipe From Right to Left
                int result = Integer.parseInt(newString);
                // At the last picture, "50" becomes 51 and is clamped back to 50, so b50 is
                // applied again rather than wrapping to b1.
                result = result + 1;
                if (result > 50) {
                    result = 50;
                }
                // Stored back, as in the other branch, so the next fling and saved state continue
                // from the new number.
                newString = Integer.toString(result);
                // Same text-to-index mapping as the left-to-right branch: "1" gives 0 and "50"
                // gives 49, with -1 left for any text outside that set.
                int pictureIndex = -1;
                switch (newString) {
                    case "1":
                        pictureIndex = 0;
                        break;
                    case "2":
                        pictureIndex = 1;
                        break;
                    case "3":
                        pictureIndex = 2;
                        break;
                    case "4":
                        pictureIndex = 3;
                        break;
                    case "5":
                        pictureIndex = 4;
                        break;
                    case "6":
                        pictureIndex = 5;
                        break;
                    case "7":
                        pictureIndex = 6;
                        break;
                    case "8":
                        pictureIndex = 7;
                        break;
                    case "9":
                        pictureIndex = 8;
                        break;
                    case "10":
                        pictureIndex = 9;
                        break;
                    case "11":
                        pictureIndex = 10;
                        break;
                    case "12":
                        pictureIndex = 11;
                        break;
                    case "13":
                        pictureIndex = 12;
                        break;
                    case "14":
                        pictureIndex = 13;
                        break;
                    case "15":
                        pictureIndex = 14;
                        break;
                    case "16":
                        pictureIndex = 15;
                        break;
                    case "17":
                        pictureIndex = 16;
                        break;
                    case "18":
                        pictureIndex = 17;
                        break;
                    case "19":
                        pictureIndex = 18;
                        break;
                    case "20":
                        pictureIndex = 19;
                        break;
                    case "21":
                        pictureIndex = 20;
                        break;
                    case "22":
                        pictureIndex = 21;
                        break;
                    case "23":
                        pictureIndex = 22;
                        break;
                    case "24":
                        pictureIndex = 23;
                        break;
                    case "25":
                        pictureIndex = 24;
                        break;
                    case "26":
                        pictureIndex = 25;
                        break;
                    case "27":
                        pictureIndex = 26;
                        break;
                    case "28":
                        pictureIndex = 27;
                        break;
                    case "29":
                        pictureIndex = 28;
                        break;
                    case "30":
                        pictureIndex = 29;
                        break;
                    case "31":
                        pictureIndex = 30;
                        break;
                    case "32":
                        pictureIndex = 31;
                        break;
                    case "33":
                        pictureIndex = 32;
                        break;
                    case "34":
                        pictureIndex = 33;
                        break;
                    case "35":
                        pictureIndex = 34;
                        break;
                    case "36":
                        pictureIndex = 35;
                        break;
                    case "37":
                        pictureIndex = 36;
                        break;
                    case "38":
                        pictureIndex = 37;
                        break;
                    case "39":
                        pictureIndex = 38;
                        break;
                    case "40":
                        pictureIndex = 39;
                        break;
                    case "41":
                        pictureIndex = 40;
                        break;
                    case "42":
                        pictureIndex = 41;
                        break;
                    case "43":
                        pictureIndex = 42;
                        break;
                    case "44":
                        pictureIndex = 43;
                        break;
                    case "45":
                        pictureIndex = 44;
                        break;
                    case "46":
                        pictureIndex = 45;
                        break;
                    case "47":
                        pictureIndex = 46;
                        break;
                    case "48":
                        pictureIndex = 47;
                        break;
                    case "49":
                        pictureIndex = 48;
                        break;
                    case "50":
                        pictureIndex = 49;
                        break;
                }
                // Same index-to-drawable mapping as before: index 0 shows b1 and index 49 shows
                // b50, and -1 changes nothing.
                switch (pictureIndex) {
                    case 0:
                        applyPicture(R.drawable.b1);
                        break;
                    case 1:
                        applyPicture(R.drawable.b2);
                        break;
                    case 2:
                        applyPicture(R.drawable.b3);
                        break;
                    case 3:
                        applyPicture(R.drawable.b4);
                        break;
                    case 4:
                        applyPicture(R.drawable.b5);
                        break;
                    case 5:
                        applyPicture(R.drawable.b6);
                        break;
                    case 6:
                        applyPicture(R.drawable.b7);
                        break;
                    case 7:
                        applyPicture(R.drawable.b8);
                        break;
                    case 8:
                        applyPicture(R.drawable.b9);
                        break;
                    case 9:
                        applyPicture(R.drawable.b10);
                        break;
                    case 10:
                        applyPicture(R.drawable.b11);
                        break;
                    case 11:
                        applyPicture(R.drawable.b12);
                        break;
                    case 12:
                        applyPicture(R.drawable.b13);
                        break;
                    case 13:
                        applyPicture(R.drawable.b14);
                        break;
                    case 14:
                        applyPicture(R.drawable.b15);
                        break;
                    case 15:
                        applyPicture(R.drawable.b16);
                        break;
                    case 16:
                        applyPicture(R.drawable.b17);
                        break;
                    case 17:
                        applyPicture(R.drawable.b18);
                        break;
                    case 18:
                        applyPicture(R.drawable.b19);
                        break;
                    case 19:
                        applyPicture(R.drawable.b20);
                        break;
                    case 20:
                        applyPicture(R.drawable.b21);
                        break;
                    case 21:
                        applyPicture(R.drawable.b22);
                        break;
                    case 22:
                        applyPicture(R.drawable.b23);
                        break;
                    case 23:
                        applyPicture(R.drawable.b24);
                        break;
                    case 24:
                        applyPicture(R.drawable.b25);
                        break;
                    case 25:
                        applyPicture(R.drawable.b26);
                        break;
                    case 26:
                        applyPicture(R.drawable.b27);
                        break;
                    case 27:
                        applyPicture(R.drawable.b28);
                        break;
                    case 28:
                        applyPicture(R.drawable.b29);
                        break;
                    case 29:
                        applyPicture(R.drawable.b30);
                        break;
                    case 30:
                        applyPicture(R.drawable.b31);
                        break;
                    case 31:
                        applyPicture(R.drawable.b32);
                        break;
                    case 32:
                        applyPicture(R.drawable.b33);
                        break;
                    case 33:
                        applyPicture(R.drawable.b34);
                        break;
                    case 34:
                        applyPicture(R.drawable.b35);
                        break;
                    case 35:
                        applyPicture(R.drawable.b36);
                        break;
                    case 36:
                        applyPicture(R.drawable.b37);
                        break;
                    case 37:
                        applyPicture(R.drawable.b38);
                        break;
                    case 38:
                        applyPicture(R.drawable.b39);
                        break;
                    case 39:
                        applyPicture(R.drawable.b40);
                        break;
                    case 40:
                        applyPicture(R.drawable.b41);
                        break;
                    case 41:
                        applyPicture(R.drawable.b42);
                        break;
                    case 42:
                        applyPicture(R.drawable.b43);
                        break;
                    case 43:
                        applyPicture(R.drawable.b44);
                        break;
                    case 44:
                        applyPicture(R.drawable.b45);
                        break;
                    case 45:
                        applyPicture(R.drawable.b46);
                        break;
                    case 46:
                        applyPicture(R.drawable.b47);
                        break;
                    case 47:
                        applyPicture(R.drawable.b48);
                        break;
                    case 48:
                        applyPicture(R.drawable.b49);
                        break;
                    case 49:
                        applyPicture(R.drawable.b50);
                        break;
                }
            }
            // Reports the fling as handled whenever newString was non-null, whether or not a new
            // picture was applied.
            return true;
        }


    }
    /**
     * Must be called after setContentView; findViewById returns null for an id that is absent from
     * the current layout, and the later setOnClickListener or setBackgroundResource calls would
     * then throw NullPointerException.
     */
    public void init()
    {
        // These ids must be a ConstraintLayout and Buttons in activity_theme.
        theme_preview = findViewById(R.id.theme_preview);
        save_btn = findViewById(R.id.save_btn);
        share_btn = findViewById(R.id.share_btn);
        more_btn = findViewById(R.id.more_btn);
        like_btn = findViewById(R.id.like_btn);
    }

    /**
     * Static, so it takes the activity to check and prompt against. The request is asynchronous:
     * it returns at once, and the user's answer comes back through the activity's permission
     * result callback under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write and read permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        // If either permission is missing, both are requested: with write granted and read denied,
        // the prompt still lists the whole PERMISSIONS_STORAGE array.
        if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Paints the picture and rebinds the save button. The listener captures imageRes as a final
     * value, and each call replaces the previous listener, so a save click always uses the picture
     * from the latest call.
     */
    public void setImage(final int imageRes) {

        // The resource is drawn as the layout background and stretched to the layout's bounds.
        theme_preview.setBackgroundResource(imageRes);

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context, so the wallpaper manager is not tied to this
                // activity instance.
                WallpaperManager wlp = WallpaperManager.getInstance(getApplicationContext());
                // The toast appears only after the wallpaper call returns. If that call throws
                // IOException, it is only printed and no toast shows.
                // The bitmap is decoded at full resource size on every click, even when the
                // setResource branch below does not use it.
                Bitmap bwall = BitmapFactory.decodeResource(getResources(),imageRes);
                try {

                    // The branch depends only on the screen width read at construction: a
                    // 1080-pixel-wide screen passes the test and gets the scaled bitmap, and only
                    // a width of 8000 or more hands the raw resource to setResource.
                    if(width<8000)
                    {
                        // The picture is stretched to exactly width by height with no regard for
                        // its aspect ratio, so a 1200x1600 picture on a 1080x1920 screen is
                        // squeezed horizontally and stretched vertically; false turns off bilinear
                        // filtering during scaling.
                        wlp.setBitmap(Bitmap.createScaledBitmap(bwall,width,height,false));
                    }
                    else{
                        // setResource passes the resource itself, unscaled, and leaves sizing to
                        // the wallpaper service.
                        wlp.setResource(imageRes);
                    }
                    // The message text is fixed here rather than read from a string resource.
                    Toast.makeText(getApplicationContext(),"Succesfully Applied",Toast.LENGTH_SHORT).show();


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the share button to the given picture, replacing any earlier listener, so a share
     * click uses the latest picture passed to applyPicture.
     */
    private void ShareMe(final int imageRes){

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast on the next line needs this resource to be a BitmapDrawable; a resource
                // of another drawable type would throw ClassCastException there.
                drawable = getResources().getDrawable(imageRes);
                // The bitmap is taken from the drawable as loaded and is not scaled or copied
                // before insertion.
                bitmap = ((BitmapDrawable) drawable).getBitmap();

                // Each click inserts another copy of the picture into the media store. The
                // returned content URI string is kept in ImagePath and passed on to the share
                // chooser. It is null when the store refuses the write, as without the storage
                // permission, and then nothing is shared.
                ImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Sample Studio", "www.sample-studio.example");
                if (ImagePath != null) {
                    shareImage(Uri.parse(ImagePath));
                }

            }
        });

    }

    /**
     * Builds a generic image send with the content URI attached, and wraps it in a chooser so the
     * user picks a target app on every share.
     */
    private void shareImage(Uri uri) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        // When the task is next reset, the activity started from this intent is cleared from it,
        // so returning to the app from the launcher leads back here rather than into the sharing
        // app.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The wildcard image type lets any app that accepts images offer itself as a target.
        sharingIntent.setType("image/*");

        // EXTRA_STREAM is the standard key that ACTION_SEND receivers read to find the shared
        // content URI.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
    }
    /**
     * The one entry point used by onCreate and by both fling branches; setImage and ShareMe each
     * bind one button to imageRes, so after this call the background, save and share all refer to
     * the same picture.
     */
    public void applyPicture(int imageRes){

        setImage(imageRes);
        ShareMe(imageRes);
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs before the collection request.
        super.onDestroy();
        // Runtime.gc is only a request to the runtime to collect garbage; it frees nothing held by
        // live references, and the bitmap and drawable fields are not cleared first.
        Runtime.getRuntime().gc();
    }
}
