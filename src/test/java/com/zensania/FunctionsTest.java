/*
 * Robolectric tests of the Functions helpers, HttpRequest, the encrypted device data and the
 * subtitle Caption and Time types. Network calls go to TestPortal, where each test registers
 * answers by path; they run through the real request code, so these tests depend on TestPortal
 * serving those paths.
 */
package com.zensania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zensania.subtitles.Caption;
import com.zensania.subtitles.Style;
import com.zensania.subtitles.Time;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

    /**
     * The first entry is a decoy readme, so get_sub has to find the named entry rather than take
     * the first one.
     */
    static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("not this".getBytes());
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    @Test
    public void getSubReturnsTheSrtOfADownloadedZip() throws Exception {
        String srt = "1\n00:00:01,000 --> 00:00:02,500\nDéjà vu\n";
        TestPortal.answers.put("/sub.zip", zip("movie.srt", srt));
        // The same text under a .sub name has no .srt entry, so get_sub is expected to return an
        // empty string.
        TestPortal.answers.put("/none.zip", zip("movie.sub", srt));
        assertEquals(srt, Functions.get_sub(TestPortal.url("/sub.zip")));
        assertEquals("", Functions.get_sub(TestPortal.url("/none.zip")));
    }

    @Test
    public void captionDescribesItsTimesStyleAndText() {
        Caption caption = new Caption();
        caption.start = new Time("00:01:02,500");
        // One hour plus 40 ms checks the hours field and the three-digit padding of milliseconds
        // in Time.toString.
        caption.end = new Time("01:00:00,040");
        caption.content = "Hello";
        // With no style set, the style slot prints as null.
        assertEquals("Caption{00:01:02,500..01:00:00,040, null: Hello}", caption.toString());
        caption.style = new Style("Default");
        assertEquals("Caption{00:01:02,500..01:00:00,040, Default: Hello}", caption.toString());
    }

    @Test
    public void dataIsTheEncryptedDeviceWithMarkersForBase64Signs() {
        String data = Functions.data(RuntimeEnvironment.getApplication());
        // The Base64 signs +, / and = must be replaced by the markers, so only letters, digits and
        // whole markers may appear.
        assertTrue(data, data.matches("([A-Za-z0-9]|\\|plus\\||\\|slash\\||\\|equal\\|)+"));
        String base64 = data.replace("|plus|", "+").replace("|slash|", "/").replace("|equal|", "=");
        int length = Base64.decode(base64, Base64.DEFAULT).length;
        // After the markers are undone, the bytes must be a whole number of 16-byte blocks, and
        // more than one block.
        assertTrue(length > 16 && length % 16 == 0);
    }

    static class Answer extends TextHttpResponseHandler {
        String text;
        /**
         * The looper of the thread that built the handler; onSuccess compares against it to show
         * that the answer came back on that thread.
         */
        Looper looper = Looper.myLooper();

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            text = Looper.myLooper() == looper ? responseString : "answered on another thread";
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            text = "failed " + statusCode;
        }
    }

    @Test
    public void httpRequestAnswersOnTheCallingThreadOrItsLooper() throws Exception {
        TestPortal.answers.put("/page", "a\nb".getBytes());
        String url = TestPortal.url("/page");
        Answer[] answer = new Answer[1];
        // A plain thread has no Looper, and the test expects the answer to be delivered on that
        // thread before join returns.
        Thread thread = new Thread(() -> {
            answer[0] = new Answer();
            HttpRequest.get(url, null, answer[0]);
        });
        thread.start();
        thread.join();
        assertEquals("a\nb", answer[0].text);

        Answer onMain = new Answer();
        HttpRequest.post(url, null, onMain);
        // On the main looper the answer arrives later, so the test waits for it.
        TestPortal.waitFor(() -> onMain.text != null);
        assertEquals("a\nb", onMain.text);
        // getHtml is expected to drop the line break, joining "a" and "b".
        assertEquals("ab", Functions.getHtml(url));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void smallCalls() throws Exception {
        // hdpi is 1.5 pixels per dp, so 3 dp is 4.5 pixels, which is expected to come out as 5.
        assertEquals(5, Functions.dip2px(RuntimeEnvironment.getApplication(), 3));
        assertEquals("007", Functions.intToString(7, 3));
        // A number wider than the requested width is kept whole, not cut.
        assertEquals("1234", Functions.intToString(1234, 2));
        File file = File.createTempFile("text", ".txt");
        // A long line followed by a newline, so the read must keep every character and the line
        // break.
        String text = "x".repeat(1500) + "\nend";
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        assertEquals(text, Functions.loadFileAsString(file.getPath()));
    }

    @Test
    public void onCreateSetsTheStartUpState() {
        assertSame(RuntimeEnvironment.getApplication(), Functions.getAppContext());
        assertEquals("1.0", Functions.appVersion);
        assertEquals("normal", Functions.sizesc);
        Functions.pref.edit().putString("k", "v").commit();
        // Functions.pref must be the "MyPref" preferences opened in mode 0.
        assertEquals("v", RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getString("k", null));
        Functions.dbHelper.add_fav("201");
        SQLiteDatabase db = Functions.dbHelper.getReadableDatabase();
        assertTrue(Functions.dbHelper.exist_fav("201"));
        assertTrue(db.isOpen());
    }
}
