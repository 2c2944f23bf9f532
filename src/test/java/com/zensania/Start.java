package com.zensania;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: the app's host here is Robolectric. The README's start command runs it
 * (and the test command doesn't) with the portal stand-in at the default address. It launches
 * Login with the real manifest and Functions, waits for the portal's answer, and prints the screen
 * that opened and the names on its tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        TestPortal.waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("Login ended: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        GridView tiles = Robolectric.buildActivity(Metro_tv.class, next).setup().get().findViewById(R.id.grid);
        System.out.println(next.getComponent().getClassName() + ": " + TestPortal.texts(tiles, R.id.name));
    }
}
