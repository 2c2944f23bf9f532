/*
 * Robolectric tests that drive the screens from start to exit over the sample account from
 * TestPortal. Before each test the sample JSON is loaded through Functions.get_data, and the
 * statics that screens pass between them (unlock, sel_tv, groupIndex) are reset along with the
 * request counter, since they would otherwise carry over from one test to the next. Screens are
 * opened from the intents that earlier screens started, so the tests check each handoff as well as
 * each screen.
 */
package com.zensania;

import static com.zensania.TestPortal.row;
import static com.zensania.TestPortal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void loadSample() throws Exception {
        Functions.reader = new JSONObject(TestPortal.sample());
        Functions.get_data(RuntimeEnvironment.getApplication());
        Functions.unlock = false;
        Functions.sel_tv = 0;
        Tv.groupIndex = 0;
        TestPortal.requests = 0;
    }

    /**
     * Points the portal preference at the test server and starts Login, then waits until Login
     * either finishes or starts a screen, since the answer comes back asynchronously.
     */
    Login login(String answer) throws Exception {
        TestPortal.answers.put("/portal", answer.getBytes());
        Functions.pref.edit().putString("portal", TestPortal.url("/portal")).commit();
        Login login = Robolectric.setupActivity(Login.class);
        TestPortal.waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    @Test
    public void startOpensHomeWithPortalGroupsOrEndsOnBadAnswers() throws Exception {
        // Clears the groups, so the home grid can only show what Login's own answer loaded.
        Functions.tv_fav = null;
        Intent home = shadowOf(login(TestPortal.sample())).getNextStartedActivity();
        assertEquals(Metro_tv.class.getName(), home.getComponent().getClassName());
        GridView grid = Robolectric.buildActivity(Metro_tv.class, home).setup().get().findViewById(R.id.grid);
        assertEquals(Arrays.asList("ALL", "Favorite", "News", "Sport", "Adult"), texts(grid, R.id.name));

        // An answer that parses as JSON but lacks the expected account data must end Login with
        // the error toast.
        assertTrue(login("{\"user\": \"demo\"}").isFinishing());
        assertEquals("erorr 007", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes Login stop at once, and the counter staying at 0 shows
        // that no request was sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestPortal.requests = 0;
        assertTrue(Robolectric.setupActivity(Login.class).isFinishing());
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestPortal.requests);
    }

    @Test
    public void homeShowsGroupThenItsChannelsAndTvPlaysOne() {
        Metro_tv home = Robolectric.setupActivity(Metro_tv.class);
        GridView grid = home.findViewById(R.id.grid);
        // Tile 2 is the News group in the sample, so the grid switches to its two channels.
        shadowOf(grid).performItemClick(2);
        assertEquals(Arrays.asList("AR: News HD", "World News"), texts(grid, R.id.name));
        // Channel position 1 has id 202, so the started Tv must play url_play followed by that id.
        shadowOf(grid).performItemClick(1);
        Tv tv = Robolectric.buildActivity(Tv.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Functions.url_play + "202", shadowOf((VideoView) tv.findViewById(R.id.video)).getVideoURIString());

        ListView list = tv.findViewById(R.id.list);
        assertEquals(Arrays.asList("1", "2"), texts(list, R.id.tv_program_position));
        // The playing row is drawn black and the others white; tapping row 0 moves the black to
        // it.
        assertEquals(Color.BLACK, ((TextView) row(list, 1).findViewById(R.id.tv_program_channel_name)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) row(list, 0).findViewById(R.id.tv_program_channel_name)).getCurrentTextColor());
        shadowOf(list).performItemClick(0);
        assertEquals(Functions.url_play + "201", shadowOf((VideoView) tv.findViewById(R.id.video)).getVideoURIString());
        assertEquals(Color.BLACK, ((TextView) row(list, 0).findViewById(R.id.tv_program_channel_name)).getCurrentTextColor());
        // A tap inside Tv plays in place instead of starting another Tv.
        assertNull(shadowOf(tv).getNextStartedActivity());

        // Back on a channel list returns to the group tiles without leaving the screen.
        home.onBackPressed();
        assertEquals(Arrays.asList("ALL", "Favorite", "News", "Sport", "Adult"), texts(grid, R.id.name));
    }

    @Test
    public void lockedChannelAsksForThePinOnce() {
        Metro_tv home = Robolectric.setupActivity(Metro_tv.class);
        GridView grid = home.findViewById(R.id.grid);
        // Group 4 is Adult, whose first channel shows the lock icon.
        shadowOf(grid).performItemClick(4);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.lock_icon).getVisibility());
        shadowOf(grid).performItemClick(0);
        EditText pass = Functions.dlg.findViewById(R.id.pass);
        // A wrong PIN leaves the dialog open with an error and starts nothing; the right one
        // starts Tv and closes the dialog.
        pass.setText("4321");
        Functions.dlg.findViewById(R.id.enter).performClick();
        assertEquals("Wrong password.", ((TextView) Functions.dlg.findViewById(R.id.er_txt)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        pass.setText("1234");
        Functions.dlg.findViewById(R.id.enter).performClick();
        assertEquals(Tv.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Functions.dlg.isShowing());
        // After one correct PIN, the next tap in the group starts Tv directly, with sel_tv set to
        // its position.
        shadowOf(grid).performItemClick(1);
        assertEquals(1, Functions.sel_tv);
        assertEquals(Tv.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longTapInTvTogglesFavouritesThatTheFavoriteGroupLists() {
        Tv tv = Robolectric.setupActivity(Tv.class);
        ListView list = tv.findViewById(R.id.list);
        // Long taps on rows 4 and 2 of the ALL list add those channels to the favourites; the
        // listener is called directly with a null view, which it does not use.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.fav_icon).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.fav_icon).getVisibility());

        GridView grid = Robolectric.setupActivity(Metro_tv.class).findViewById(R.id.grid);
        shadowOf(grid).performItemClick(1);
        // The Favorite group lists the channels in the order they were added: row 4's channel
        // before row 2's.
        assertEquals(Arrays.asList("Night Show", "Sport 1"), texts(grid, R.id.name));

        // A second long tap on row 4 removes it, leaving only channel 203.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 0);
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.fav_icon).getVisibility());
        assertEquals(Arrays.asList(203), Functions.dbHelper.getall_fav());
    }

    @Test
    public void setsortFavChangesTheFavouritesOrder() {
        // Adds every channel, then saves the reversed list through setsort_fav; getall_fav must
        // then return the ids in that new order.
        for (ObjectItem item : Functions.tv_list) {
            Functions.dbHelper.add_fav(item.id.toString());
        }
        ArrayList<ObjectItem> favourites = Metro_tv.group_channels(1);
        Collections.reverse(favourites);
        Functions.dbHelper.setsort_fav(favourites);
        assertEquals(Arrays.asList(306, 305, 203, 202, 201), Functions.dbHelper.getall_fav());
    }

    @Test
    public void vodShowsGenresThenAGenresTitles() throws Exception {
        TestPortal.answers.put("/vod", "[{\"Title\": \"Night Run\", \"Poster\": \"http://localhost:1/1.jpg\"}, {\"Title\": \"Iron Bay\"}]".getBytes());
        Metro_tv home = Robolectric.setupActivity(Metro_tv.class);
        home.findViewById(R.id.movies).performClick();
        Vod vod = Robolectric.buildActivity(Vod.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("ALL", "Action", "Comedy"), texts(vod.grid, R.id.name));
        // Genre position 1 must send its category id of 1 in the query.
        shadowOf(vod.grid).performItemClick(1);
        TestPortal.waitFor(() -> vod.titles);
        assertTrue(TestPortal.query.contains("category_id=1"));
        assertEquals(Arrays.asList("Night Run", "Iron Bay"), texts(vod.grid, R.id.name));
        // The second title has no Poster, so its tile falls back to the vod_empty picture.
        ImageView poster = row(vod.grid, 1).findViewById(R.id.img);
        assertEquals(R.mipmap.vod_empty, shadowOf(poster.getDrawable()).getCreatedFromResId());
        assertEquals(Functions.dip2px(vod, 160), poster.getLayoutParams().height);

        vod.onBackPressed();
        // With the /vod answer removed, the request fails: the toast appears and the grid stays on
        // the genres.
        TestPortal.answers.remove("/vod");
        shadowOf(vod.grid).performItemClick(2);
        TestPortal.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Arrays.asList("ALL", "Action", "Comedy"), texts(vod.grid, R.id.name));

        home.findViewById(R.id.series).performClick();
        Vod series = Robolectric.buildActivity(Vod.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("ALL", "Drama", "Crime"), texts(series.grid, R.id.name));
    }

    /**
     * Settings sets a bare ListView as its content, so that list is the first child of the content
     * frame.
     */
    ListView settingsMenu() {
        return (ListView) ((ViewGroup) Robolectric.setupActivity(Settings.class).findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void settingsChoosesTheChannelListsViewMode() {
        ListView channels = Robolectric.setupActivity(Tv.class).findViewById(R.id.list);
        // The default view mode gives horizontal channel rows; choosing row 1, "multi", makes them
        // vertical in a newly opened Tv.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) row(channels, 0)).getOrientation());
        ListView menu = settingsMenu();
        assertEquals(Arrays.asList("One list", "Multi list"), texts(menu, R.id.name));
        shadowOf(menu).performItemClick(1);

        channels = Robolectric.setupActivity(Tv.class).findViewById(R.id.list);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row(channels, 0)).getOrientation());
        menu = settingsMenu();
        // The chosen row is drawn in the highlight colour and the others in white.
        assertEquals(Color.parseColor("#d5edf4"), ((TextView) row(menu, 1).findViewById(R.id.name)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) row(menu, 0).findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void backOnTheGroupsExitsThroughCloseActivity() {
        Metro_tv home = Robolectric.setupActivity(Metro_tv.class);
        // Back on the group tiles starts CloseActivity, which starts two screens in order: first
        // one with a data URI, then Login with EXIT and CLEAR_TOP.
        home.onBackPressed();
        Intent close = shadowOf(home).getNextStartedActivity();
        CloseActivity closing = Robolectric.buildActivity(CloseActivity.class, close).setup().get();
        assertEquals("market://details?id=com.zensania", shadowOf(closing).getNextStartedActivity().getDataString());
        Intent login = shadowOf(closing).getNextStartedActivity();
        assertTrue(login.getBooleanExtra("EXIT", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Login started with EXIT finishes at once, before any portal request.
        assertTrue(Robolectric.buildActivity(Login.class, login).setup().get().isFinishing());
        assertEquals(0, TestPortal.requests);
    }
}
