/*
 * Builds a list of view-mode entries from the view_modes string array and marks the one saved
 * under "view_mode". A tap saves the matching value from modes, moves the mark and redraws the
 * list.
 */
package com.zensania;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Chooses the view mode of Tv's channel list, saved under the key that Adapter_ProgramChannel
 * reads.
 */
public class Settings extends Activity {
    /**
     * Stored values in the same order as the view_modes array, so a row's position is also its
     * index here.
     */
    static final String[] modes = {"one", "multi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getResources().getStringArray(R.array.view_modes);
        ArrayList<ObjectItem> items = new ArrayList<ObjectItem>();
        for (String name : names) {
            ObjectItem item = new ObjectItem();
            item.name = name;
            item.icon = android.R.drawable.ic_menu_view;
            items.add(item);
        }
        final sett_listmenu_Adapter adapter = new sett_listmenu_Adapter(this, items);
        // With nothing stored, "one" is assumed, which marks row 0; a stored value that is not in
        // modes gives -1.
        sett_listmenu_Adapter.set_sel(Arrays.asList(modes).indexOf(Functions.pref.getString("view_mode", "one")));
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so the new mode is saved before the row is
                // re-marked and before any screen opened next reads it.
                Functions.prefEditor.putString("view_mode", modes[position]).commit();
                sett_listmenu_Adapter.set_sel(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
