/*
 * Shows the channel groups of Functions.tv_fav as grid tiles and, after a tile is tapped, swaps
 * the same grid over to that group's channels. Whether the channels field is null is what tells
 * the two modes apart. A channel tap goes through show_play, which checks the lock, stores the
 * group and index in Tv.groupIndex and Functions.sel_tv, and then either starts Tv or has the
 * running Tv play. Back goes from channels to groups, and from groups it opens CloseActivity.
 * Three buttons open Vod for movies, Vod with "series" set, and Settings.
 */
package com.zensania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The home screen: the channel groups of Functions.tv_fav as tiles, then a group's channels.
 */
public class Metro_tv extends Activity {
    GridView grid;
    ArrayList<ObjectItem> channels;
    /**
     * Position of the tapped group tile, kept so that later channel taps can hand it to show_play.
     */
    int group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metro_tv);
        grid = (GridView) findViewById(R.id.grid);
        show_groups();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (channels == null) {
                    group = position;
                    channels = group_channels(position);
                    grid.setAdapter(new GridviewAdapter(Metro_tv.this, channels));
                } else {
                    show_play(channels.get(position), position, group, Metro_tv.this);
                }
            }
        });
        open(R.id.movies, new Intent(this, Vod.class));
        open(R.id.series, new Intent(this, Vod.class).putExtra("series", true));
        open(R.id.settings, new Intent(this, Settings.class));
    }

    void open(int button, final Intent screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(screen);
            }
        });
    }

    void show_groups() {
        channels = null;
        grid.setAdapter(new GridviewAdapter(this, Functions.tv_fav));
    }

    @Override
    public void onBackPressed() {
        if (channels != null) {
            show_groups();
        } else {
            startActivity(new Intent(this, CloseActivity.class));
        }
    }

    /**
     * Group 0 is every channel, group 1 the favourites in their order, any other group its
     * category's channels.
     */
    static ArrayList<ObjectItem> group_channels(int group) {
        if (group == 0) {
            return Functions.tv_list;
        }
        // Group 1 reads favourite ids from the database in their stored order, and other groups
        // use the ids held on their tile; each id then becomes an item through Functions.get_item.
        ArrayList<Integer> ids = group == 1 ? Functions.dbHelper.getall_fav() : Functions.tv_fav.get(group).channelIds;
        ArrayList<ObjectItem> list = new ArrayList<ObjectItem>();
        for (Integer id : ids) {
            list.add(Functions.get_item(id, ""));
        }
        return list;
    }

    /**
     * A locked channel asks for the PIN first, until it has been given once. Called from Tv, the
     * same Tv plays the channel.
     */
    public static void show_play(ObjectItem item, int index, int group, Context context) {
        if (item.lock == 1 && !Functions.unlock) {
            Functions.check_pass(item, index, group, "metro_tv", "", context);
            return;
        }
        // These statics must be set before Tv starts, because Tv.onCreate reads them to build its
        // list and to pick the first channel it plays.
        Tv.groupIndex = group;
        Functions.sel_tv = index;
        if (context instanceof Tv) {
            ((Tv) context).play(index);
        } else {
            context.startActivity(new Intent(context, Tv.class));
        }
    }
}
