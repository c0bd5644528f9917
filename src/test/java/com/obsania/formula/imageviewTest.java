/*
 * Checks imageview opened just as the start screen opens it: the title and picture shown, pinch
 * zoom and drag on its zoom view, the favourite buttons and the fav column they write, and the
 * files written by save and share. Pictures are compared by their centre pixel, taken from the
 * bitmap behind capturelayout, the asset, or the written file. Rows are read back through
 * DataManager.getParticulorimage with the name and group the screen received.
 */
package com.obsania.formula;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class imageviewTest {

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens imageview as the start screen does, from the child title under the group title. */
    static imageview open(String sub_cat, String strname) {
        // The intent comes from a real tap on the start screen, so it carries strname and sub_cat
        // exactly as MainActivity sets them.
        return Robolectric.buildActivity(imageview.class, MainActivityTest.tap(sub_cat, strname)).setup().get();
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre pixel of the picture that the zoom view shows. */
    static int shown(imageview screen) {
        return centre(((BitmapDrawable) screen.capturelayout.getDrawable()).getBitmap());
    }

    static String fav(imageview screen) {
        // Looks the row up by the name and group the screen holds, taking the first match.
        return new DataManager(screen).getParticulorimage(screen.strname1, screen.sub_cat1).get(0).fav;
    }

    @Test
    public void showsTitleAndTheRowsOwnPicture() throws Exception {
        int[] shown = new int[2];
        String[] groups = {"Integration Formula", "Trigonometric Formula"};
        for (int i = 0; i < 2; i++) {
            // Both groups list a Basic Formula, so the two screens differ only in sub_cat.
            imageview screen = open(groups[i], "Basic Formula");
            assertEquals("Basic Formula", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
            String image = new DataManager(screen).getParticulorimage("Basic Formula", groups[i]).get(0).getImage();
            Bitmap asset = BitmapFactory.decodeStream(screen.getAssets().open(image));
            shown[i] = shown(screen);
            assertEquals(centre(asset), shown[i]);
        }
        // Different centres show that each group's row leads to its own picture.
        assertNotEquals(shown[0], shown[1]);
    }

    static void touch(View view, int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer, and pointer ids run 0, 1, ... in
        // that order.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int p = 0; p < pointers; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = p;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = xy[2 * p];
            coords[p].y = xy[2 * p + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates come meta state 0, button state 0, precisions 1 and 1, device id
        // 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static float[] values(View view) {
        float[] values = new float[9];
        new Matrix(((TouchImageView) view).getImageMatrix()).getValues(values);
        return values;
    }

    @Test
    public void pinchZoomsUpToFiveAndDragMovesTheZoomedPicture() {
        View view = open("Limit Formula", "Basic Limit Formula").findViewById(R.id.img_zoom);
        float fitted = values(view)[Matrix.MSCALE_X];
        // The fingers start 20 apart; moving the second out to 2000 grows the span far more than
        // fivefold, so the zoom reaches its cap, which the assertion below shows is 5 times the
        // fitted scale.
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 170, 150);
        for (int x = 200; x <= 2000; x += 300) {
            touch(view, MotionEvent.ACTION_MOVE, 150, 150, x, 150);
        }
        // Lifting pointer index 1 leaves finger 0 at 150, 150, which becomes the drag's last
        // point.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 2000, 150);
        touch(view, MotionEvent.ACTION_UP, 150, 150);
        assertEquals(5 * fitted, values(view)[Matrix.MSCALE_X], 0.001);

        float[] before = values(view);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving from 100, 100 to 130, 80 shifts the translation by +30 in x and -20 in y, since
        // the picture is zoomed past the fitted scale.
        touch(view, MotionEvent.ACTION_MOVE, 130, 80);
        touch(view, MotionEvent.ACTION_UP, 130, 80);
        float[] after = values(view);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.001);
        assertEquals(before[Matrix.MTRANS_Y] - 20, after[Matrix.MTRANS_Y], 0.001);
    }

    @Test
    public void favouriteAndUnfavouriteWriteTheRowAndSwapButtons() {
        imageview screen = open("Trigonometric Formula", "Basic Formula");
        assertEquals(View.VISIBLE, screen.btn_fav.getVisibility());
        assertEquals(View.INVISIBLE, screen.btn_unfav.getVisibility());
        screen.btn_fav.performClick();
        assertEquals("1", fav(screen));
        // The same title under another group keeps fav "0", so the write touches only the row for
        // this name and group.
        assertEquals("0", new DataManager(screen).getParticulorimage("Basic Formula", "Integration Formula").get(0).fav);
        assertEquals(View.VISIBLE, screen.btn_unfav.getVisibility());
        assertEquals(View.INVISIBLE, screen.btn_fav.getVisibility());

        // A newly opened screen shows unfav, so its buttons follow the stored fav value.
        screen = open("Trigonometric Formula", "Basic Formula");
        assertEquals(View.VISIBLE, screen.btn_unfav.getVisibility());
        assertEquals(View.INVISIBLE, screen.btn_fav.getVisibility());
        screen.btn_unfav.performClick();
        assertEquals("0", fav(screen));
        assertEquals(View.VISIBLE, screen.btn_fav.getVisibility());
        assertEquals(View.INVISIBLE, screen.btn_unfav.getVisibility());
    }

    @Test
    public void saveWritesAPngOfTheShownPicture() {
        imageview screen = open("Algebra Formula", "Products Formula");
        screen.findViewById(R.id.btn_save).performClick();
        // Save writes into a Mathematics folder under external storage, and exactly one file is
        // expected there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mathematics").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(shown(screen), centre(png));
        assertEquals("Image Saved Succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesAJpegAndOffersItWithTheLink() {
        imageview screen = open("Algebra Formula", "Math Expert");
        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.obsania.formula"));
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(AppConstants.GT_FOLDER_PATH), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg"));
        int shown = shown(screen);
        int jpeg = centre(BitmapFactory.decodeFile(file.getPath()));
        // JPEG compression is lossy, so each colour channel may differ by up to 8.
        assertEquals(Color.red(shown), Color.red(jpeg), 8);
        assertEquals(Color.green(shown), Color.green(jpeg), 8);
        assertEquals(Color.blue(shown), Color.blue(jpeg), 8);
    }
}
