/*
 * Builds its channel list from Metro_tv.group_channels for the static groupIndex and starts by
 * playing Functions.sel_tv, so both must be set before the activity is created. play marks the
 * row, builds the stream URL from Functions.url_play plus the channel id, stores it in
 * Functions.urlplay and starts the VideoView. Taps go back through Metro_tv.show_play, so locked
 * channels still ask for the PIN; long taps toggle the channel in the favourites table.
 */
package com.zensania;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * Plays a channel of group groupIndex beside the list of that group's channels.
 */
public class Tv extends Activity {
    /**
     * Static so that Metro_tv.show_play can set it before it starts this screen.
     */
    public static int groupIndex;
    ArrayList<ObjectItem> channels;
    Adapter_ProgramChannel adapter;
    VideoView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv);
        video = (VideoView) findViewById(R.id.video);
        ListView list = (ListView) findViewById(R.id.list);
        channels = Metro_tv.group_channels(groupIndex);
        adapter = new Adapter_ProgramChannel(this, channels);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Metro_tv.show_play(channels.get(position), position, groupIndex, Tv.this);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String channel = channels.get(position).id.toString();
                if (Functions.dbHelper.exist_fav(channel)) {
                    Functions.dbHelper.delete_fav(channel);
                } else {
                    Functions.dbHelper.add_fav(channel);
                }
                // Redraws so that the row's favourite mark follows the change in the database.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        play(Functions.sel_tv);
    }

    void play(int index) {
        Adapter_ProgramChannel.set_sel(index);
        // For a channel with id 202, the URL is url_play followed by "202".
        Functions.urlplay = Functions.url_play + channels.get(index).id;
        video.setVideoURI(Uri.parse(Functions.urlplay));
        video.start();
        adapter.notifyDataSetChanged();
    }
}
