/*
 * Builds the start screen's two-level list from the map that ExpandableListDataPump.getData
 * returns: each key becomes a group, and its list of names becomes that group's children. Key
 * order is fixed once in expandableListTitle, and both the adapter and the child-click handler
 * index by that list, so a tapped group position maps back to the key it shows. A child tap sends
 * its name and group key to imageview.
 */
package com.obsania.formula;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Start screen: lists the formula groups and their titles. A title opens imageview for that row,
 * and the button opens favourite.
 */
public class MainActivity extends AppCompatActivity {

    ExpandableListView expandableListView;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        expandableListView = findViewById(R.id.expandableListView);
        expandableListDetail = ExpandableListDataPump.getData();
        // HashMap keys come out in no set order, so groups appear in whatever order this copy
        // takes; only this list, never the map, turns positions back into keys.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());

        // SimpleExpandableListAdapter takes one map per row, keyed by the names in the from
        // arrays; each row here has a single "title" entry bound to text1.
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
        for (String title : expandableListTitle) {
            groups.add(Collections.singletonMap("title", title));
            List<Map<String, String>> child = new ArrayList<Map<String, String>>();
            for (String name : expandableListDetail.get(title)) {
                child.add(Collections.singletonMap("title", name));
            }
            // Added in the same pass as its group, so children.get(i) always belongs to
            // groups.get(i).
            children.add(child);
        }
        expandableListView.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1}));

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String sub_cat = expandableListTitle.get(groupPosition);
                Intent imageview = new Intent(MainActivity.this, imageview.class);
                // Both extras are needed, since one name, such as Basic Formula, can sit under
                // more than one group and only sub_cat tells those rows apart.
                imageview.putExtra("strname", expandableListDetail.get(sub_cat).get(childPosition));
                imageview.putExtra("sub_cat", sub_cat);
                startActivity(imageview);
                // Returning true marks the click as handled.
                return true;
            }
        });

        Button btn_favourite = findViewById(R.id.btn_favourite);
        btn_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, favourite.class));
            }
        });
    }
}
