/*
 * Shows movie or series genres from Functions in one grid and, on a genre tap, fetches that
 * genre's titles from Functions.host plus "vod" or "series", then swaps the grid over to them. The
 * titles flag tells the two modes apart: taps are ignored while titles are showing, and Back
 * returns to the genres before leaving the screen. Titles are not kept, so each genre tap sends a
 * new request.
 */
package com.zensania;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Movies, or series with the extra "series": the genres, then a genre's titles from the portal.
 */
public class Vod extends Activity {
    GridView grid;
    ArrayList<ObjectItem> genres;
    String kind;
    boolean titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean series = getIntent().getBooleanExtra("series", false);
        // The genre list is the same list object held in Functions, and grid positions index it
        // directly.
        genres = series ? Functions.tvseries_listgen : Functions.vod_listgen;
        kind = series ? "series" : "vod";
        grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        // Columns are 120 dp wide, and their count adapts to the screen width.
        grid.setColumnWidth(Functions.dip2px(this, 120));
        setContentView(grid);
        show_genres();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!titles) {
                    load(position);
                }
            }
        });
    }

    void show_genres() {
        titles = false;
        grid.setAdapter(new VodGridviewAdapter_cate(this, genres));
    }

    void load(int position) {
        // Stored before the request is sent, so it is set even when the request fails.
        Functions.sel_vod = position;
        RequestParams params = new RequestParams();
        params.put("user", Functions.user);
        params.put("pass", Functions.pass);
        params.put("category_id", genres.get(position).id);
        HttpRequest.get(Functions.host + kind, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ArrayList<ObjectItem> list = new ArrayList<ObjectItem>();
                try {
                    JSONArray answer = new JSONArray(new String(responseBody));
                    for (int i = 0; i < answer.length(); i++) {
                        JSONObject d = answer.getJSONObject(i);
                        ObjectItem item = new ObjectItem();
                        item.Title = d.getString("Title");
                        // optString gives "" when Poster is missing, which is the ObjectItem mark
                        // for an item without a picture.
                        item.Poster = d.optString("Poster");
                        list.add(item);
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or an entry without Title, is handled like a failed request:
                    // a toast appears and the grid stays on the genres.
                    onFailure(statusCode, headers, responseBody, e);
                    return;
                }
                // Poster height of 160 dp, set before the adapter is built; the tests expect it as
                // each poster's layout height.
                Functions.img_height = Functions.dip2px(Vod.this, 160);
                titles = true;
                grid.setAdapter(new VodGridviewAdapter(Vod.this, list));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Vod.this, R.string.failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (titles) {
            show_genres();
        } else {
            super.onBackPressed();
        }
    }
}
