/*
 * Checks the favourite screen against rows marked through imageview: its list shows the marked
 * names, a tap opens imageview with that row's name and group, and coming back reloads the list.
 * The screen loads through an AsyncTask, so the tests decide when its background step runs by
 * swapping the executor.
 */
package com.obsania.formula;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class favouriteTest {

    @Before
    public void runTasksInline() {
        // Runs each AsyncTask's background step at once on the calling thread, so a screen's list
        // is filled by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static String[] names(ListView list) {
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            // Builds each row's view from the adapter and reads its item text, giving the names in
            // list order.
            names[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item)).getText().toString();
        }
        return names;
    }

    @Test
    public void listsMarkedRowsOpensOneAndReloadsOnReturn() {
        imageviewTest.open("Integration Formula", "Basic Formula").btn_fav.performClick();
        imageviewTest.open("Limit Formula", "Basic Limit Formula").btn_fav.performClick();

        ActivityController<favourite> controller = Robolectric.buildActivity(favourite.class).setup();
        favourite screen = controller.get();
        ListView list = screen.findViewById(R.id.list_item);
        assertArrayEquals(new String[]{"Basic Formula", "Basic Limit Formula"}, names(list));

        // No ad loads through the stand-in, and the tap still opens the row.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(imageview.class.getName(), opened.getComponent().getClassName());
        assertEquals("Basic Limit Formula", opened.getStringExtra("strname"));
        assertEquals("Limit Formula", opened.getStringExtra("sub_cat"));

        controller.pause().stop();
        Robolectric.buildActivity(imageview.class, opened).setup().get().btn_unfav.performClick();
        // The reload's query runs while the old rows still show: a tap in between opens the tapped row.
        List<Runnable> background = new ArrayList<>();
        // From here background steps are queued instead of run, so the test can run the query and
        // then act before its result reaches the list.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        controller.restart();
        background.remove(0).run();
        list.performItemClick(null, 1, 1);
        assertEquals("Basic Limit Formula", shadowOf(screen).getNextStartedActivity().getStringExtra("strname"));
        controller.start().resume();
        // Idling the main looper delivers the finished reload, after which the list holds only the
        // row still marked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"Basic Formula"}, names(list));
    }

    @Test
    public void listIsEmptyWithNoneMarked() {
        favourite screen = Robolectric.setupActivity(favourite.class);
        // With no row marked, the adapter has no items at all.
        assertEquals(0, ((ListView) screen.findViewById(R.id.list_item)).getAdapter().getCount());
    }
}
