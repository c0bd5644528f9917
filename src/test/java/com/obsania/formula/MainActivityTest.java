/*
 * Checks the start screen under Robolectric: its list shows exactly the groups and names from
 * ExpandableListDataPump.getData, and its taps start the right screens with the right extras. tap
 * performs a real child click found by matching texts rather than positions, since group order
 * comes from a HashMap; imageviewTest reuses it to open its screens the same way.
 */
package com.obsania.formula;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Taps the child title under the group title on the start screen, and returns what it starts. */
    static Intent tap(String sub_cat, String strname) {
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        ExpandableListView list = start.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            TextView group = (TextView) adapter.getGroupView(g, false, null, list);
            // The group's text is tested in the loop condition, so a group with another title
            // skips its children entirely.
            for (int c = 0; group.getText().toString().equals(sub_cat) && c < adapter.getChildrenCount(g); c++) {
                TextView child = (TextView) adapter.getChildView(g, c, false, null, list);
                if (child.getText().toString().equals(strname)) {
                    // Expanding first gives the child a flat list position, which performItemClick
                    // needs to reach the child-click listener.
                    list.expandGroup(g);
                    list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return shadowOf(start).getNextStartedActivity();
                }
            }
        }
        // Reached only when no group with this text holds a child with this text.
        throw new AssertionError(strname + " is not listed under " + sub_cat);
    }

    @Test
    public void listsEveryGroupAndTitle() {
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        ExpandableListView list = start.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, List<String>> data = ExpandableListDataPump.getData();
        assertEquals(5, adapter.getGroupCount());
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            String title = ((TextView) adapter.getGroupView(g, false, null, list)).getText().toString();
            // Each key is removed as it is matched, so a title shown twice would find null here,
            // and the final size check proves every key was shown.
            List<String> children = data.remove(title);
            assertEquals(children.size(), adapter.getChildrenCount(g));
            for (int c = 0; c < children.size(); c++) {
                assertEquals(children.get(c), ((TextView) adapter.getChildView(g, c, false, null, list)).getText().toString());
            }
        }
        assertEquals(0, data.size());
    }

    @Test
    public void childOpensImageviewWithItsPairAndButtonOpensFavourite() {
        // Basic Formula sits under both groups, so the loop checks that sub_cat, not the name,
        // tells which row was tapped.
        for (String sub_cat : new String[]{"Integration Formula", "Trigonometric Formula"}) {
            Intent started = tap(sub_cat, "Basic Formula");
            assertEquals(imageview.class.getName(), started.getComponent().getClassName());
            assertEquals("Basic Formula", started.getStringExtra("strname"));
            assertEquals(sub_cat, started.getStringExtra("sub_cat"));
        }
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        start.findViewById(R.id.btn_favourite).performClick();
        assertEquals(favourite.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
