/*
 * Holds app-wide static state for the application process and the helpers that fill and read it.
 * onCreate runs first: it records the instance, opens the shared preferences and the writable
 * database, and notes the screen size and version name. Once the server's JSON response is stored
 * in reader, get_data turns it into channel, favorite-category, VOD-genre and series-genre lists,
 * and get_item and the grid adapters read those lists. check_pass gates a channel behind the
 * numeric PIN from that same response. The remaining methods are network, file, unit and device-id
 * helpers.
 */
package com.zensania;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensania.subtitles.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class Functions extends Application {
    /**
     * Built once at class load from the external storage root plus "/Download/".
     */
    static String downloadPath = Environment.getExternalStorageDirectory() + "/Download/";
    static String appName = "Example TV";
    static String tempText = "";
    static String statusMessage;
    static String cachedState;
    static String cachedStatus;
    /**
     * Returns the constant false on every call.
     */
    static boolean isFeatureOff() {
        return false;
    }
    static Boolean  isLoading = false;
    static Boolean connectedToInternet = false;
    public static Dialog dlg;
    public static JSONObject reader;
    public static JSONObject reader_;
    public static JSONObject sys;
    public static int dotai = 0;
    static Boolean isPlaying = false;
    public static SharedPreferences pref;
    static SharedPreferences.Editor prefEditor;

    public static ArrayList<ObjectItem> tv_list;
    public static ArrayList<ObjectItem> tv_listorg;
    public static ArrayList<ObjectItem> tv_fav_list;
    public static ArrayList<ObjectItem> vod_listgen;
    public static ArrayList<ObjectItem> tv_fav;
    public static ArrayList<ObjectItem> tv_favorg;
    public static ArrayList<ObjectItem> vod_lng;

    public static ArrayList<ObjectItem> tvseries_listgen;
    public static ArrayList<ObjectItem> tvseries_lng;

    /**
     * get_data only adds to this map, so ids from an earlier load stay. Within one load, a
     * repeated id keeps the later item.
     */
    public static Map<Integer, ObjectItem> tvlistbyids = new HashMap<Integer, ObjectItem>();

    public static String host = "";
    public static String user = "";
    public static String pass = "";
    /**
     * Stays 0 until get_data reads it from the response. check_pass compares the typed digits
     * against it as a number.
     */
    public static Integer pincode = 0;
    public static int img_height;
    public static String sel_name;
    public static int sel_position;
    public static String[] pac_lock;
    public static String url_play;
    public static String sizesc;
    public static Boolean unlock = false;
    public static String action;
    public static String result = "";
    public static String urlp = "";
    public static String dom;
    public static String uptxt;
    public static int vip;
    public static int allow_reset;
    public static String adam;
    public static int seltvindex;
    public static int seltvfavindex;
    public static String date_now;
    public static int tv_position;
    public static int sel_vod;
    public static int sel_tv;
    public static String iptv_run;
    public static String satip_run;
    public static String urlplay = "";
    public static String tv_cha;
    /**
     * Set at the start of onCreate; getAppContext returns null before that.
     */
    private static Functions sInstance;
    static String pendingTag = "";
    private void checkIfAlreadyhavePermission() {
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     * Each call builds a new dialog and stores it in dlg, replacing the earlier reference. The
     * enter button is enabled only while exactly four characters are typed. A correct PIN with tag
     * "metro_tv" sets unlock and opens playback for the given item; every other tag only dismisses
     * the dialog.
     */
    public static void check_pass(final ObjectItem item, final int index, final int group, final String tag, final String text, final Context context){

                dlg = new Dialog(context);
                dlg.setContentView(R.layout.putpass);
                dlg.setTitle("Enter Password");
                final Button button = (Button) dlg.findViewById(R.id.enter);
                final EditText passField = (EditText) dlg.findViewById(R.id.pass);
                final TextView errorText = (TextView) dlg.findViewById(R.id.er_txt);
                final LinearLayout errorFrame = (LinearLayout) dlg.findViewById(R.id.er_frm);

                button.setEnabled(false);

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The comparison is numeric, so leading zeros make no difference: typing
                        // 0042 matches a pincode of 42.
                        if (Functions.pincode == Integer.parseInt(passField.getText().toString())) {


                            // Only this branch sets unlock and passes the same item, index and
                            // group on to Metro_tv.show_play.
                            if (tag.equals("metro_tv")) {
                                Functions.unlock = true;
                                Metro_tv.show_play(item, index, group, context);
                            } else if (tag.equals("play") || tag.equals("tv_play") || tag.equals("vod_play")) {

                            } else if (tag.equals("fac_defa")) {

                            }

                            // Dismisses the dialog, then resets the error line so it starts hidden
                            // the next time.
                            dlg.dismiss();
                            errorText.setText("");
                            errorFrame.setVisibility(View.GONE);
                        } else {
                            // Clearing the field fires afterTextChanged, which disables the button
                            // and hides the error. The error is therefore set after this line, or
                            // the watcher would hide it again.
                            passField.setText("");
                            errorText.setText("Wrong password.");
                            errorFrame.setVisibility(View.VISIBLE);
                        }
                    }
                });


                passField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // A null event is the soft keyboard's action button; a hardware Enter acts
                        // on its key down only. Both paths consume the action by returning true.
                        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) || (event == null)) {
                            //Enter action
                            try {

                                ((Activity) context).getCurrentFocus().postDelayed(new Runnable() {
                                    // Runs 50 ms later on the focused view: it hides the keyboard,
                                    // then submits only if four characters are present. If no view
                                    // has focus the call throws, the catch swallows it, and the
                                    // action is still consumed.
                                    public void run() {
                                        InputMethodManager input = (InputMethodManager) ((Activity) context).getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        input.hideSoftInputFromWindow(passField.getWindowToken(), 0);
                                        if (passField.length() == 4) {
                                            button.performClick();
                                        }
                                    }
                                }, 50);
                            } catch (Exception e) {
                            }
                            return true;
                        }
                        return false;

                    }
                });


                // Runs on every edit. It keeps the button enabled only at exactly four characters
                // and clears any earlier error.
                passField.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                        button.setEnabled(passField.length() == 4);
                        errorText.setText("");
                        errorFrame.setVisibility(View.GONE);

                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                });

                // Handles remote keys on key down only. DPAD_CENTER submits when four characters
                // are present, and both DPAD_CENTER and Enter are consumed. Key-up events and
                // other keys pass on to default handling.
                passField.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    if (passField.length() == 4) {
                                        button.performClick();
                                    }
                                    return true;
                                case KeyEvent.KEYCODE_ENTER:
                                    //enter
                                    return true;
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });
                dlg.show();

    }
    /**
     * Both are set in onCreate before any activity runs.
     */
    static SQLiteDatabase database = null;
    static DBHelper dbHelper = null;
    static String cipherKey = "dbc1fc5ef87a91196460e51fe4f8a0622842b75641b5f39a765f218f17faf433a8bc9ef2c740e5c09b9fc6b2342c1339d1aed03098bd172e667bb37f0864bbf7836df89758a8498af7cc2a4665ee07bc";
    static String cipherIv = "d63965bea25e3381faa1dbdbec998b17";
    static String signKey = "ad5a8e6556dda21482638ce4b79e7205";
    static String signSalt = "0abfd898418f2bd161130e80d1d4e456";
    static String appVersion = "";




    /**
     * Joins ANDROID_ID, serial, brand, model, build ID and CPU ABI with '|' and encrypts the
     * result through Security.encrypt. It then swaps '+', '/' and '=' for word tokens, so "ab+c="
     * becomes "ab|plus|c|equal|".
     */
    public static String data(Context c){
        return Security.encrypt(Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID) + "|"+ Build.SERIAL+ "|"+ Build.BRAND+ "|"+ Build.MODEL+ "|"+ Build.ID+ "|"+ Build.CPU_ABI
        ).replace("+", "|plus|").replace("/", "|slash|").replace("=", "|equal|").trim();
    }

    /**
     * Multiplies by the screen density, then adds 0.5 before the int cast truncates, which rounds
     * the result. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
     */
    public static int dip2px(Context c, float dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Also stores the result in connectedToInternet as a side effect.
     */
    static boolean checkInternet(Context c) {
        ConnectionDetector cd = new ConnectionDetector(c);
        connectedToInternet = cd.isConnectingToInternet();
        if (connectedToInternet) {
            return true;
        } else {
            return false;

        }
    }
    public static Context getAppContext() {
        return Functions.sInstance;
    }

    /**
     * Uses 5-second connect and read timeouts, and throws IOException on failure or timeout.
     * readLine drops line breaks, so the lines are joined with no separator. Bytes are decoded
     * with the platform default charset.
     */
    public static String getHtml(String address) throws IOException {

        URL url = new URL(address);
        URLConnection con = url.openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        con.connect();
        try (InputStream in = con.getInputStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder buffer = new StringBuilder();

            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        }
    }

    /**
     * Precondition: reader holds the parsed response. Each call replaces every list, but
     * tvlistbyids is only added to. Any missing key or bad number shows a toast and finishes c,
     * which must be an Activity. Lists filled before the failure stay partly built.
     */
    public static void get_data(Context c) {
        try {
            tv_list = new ArrayList<ObjectItem>();
            tv_listorg = new ArrayList<ObjectItem>();
            vod_listgen = new ArrayList<ObjectItem>();
            tv_fav = new ArrayList<ObjectItem>();
            tv_favorg = new ArrayList<ObjectItem>();
            vod_lng = new ArrayList<ObjectItem>();
            tvseries_listgen = new ArrayList<ObjectItem>();
            tvseries_lng = new ArrayList<ObjectItem>();

            user = reader.getString("user");
            pass = reader.getString("pass");
            host = reader.getString("host");
            pincode = reader.getInt("pincode");
            // "".split(",") gives one empty element, and every category contains "". The check
            // further down stops an empty pac_lock from locking every channel.
            pac_lock = reader.getString("pac_lock").split(",");
            url_play = reader.getString("url_play");
            vip = reader.getInt("vip");
            allow_reset = reader.getInt("allow_reset");

            // list
            JSONArray ds = new JSONArray(reader.getString("list"));
            // "list" is a JSON string that holds an array, so it is parsed a second time. Each
            // element is then re-parsed from its own text.
            for (int i = 0; i < ds.length(); i++) {
                JSONObject d = new JSONObject(ds.get(i).toString());
                ObjectItem item = new ObjectItem();
                item.sel = 0;
                // index and index_org both start as the position in the server array.
                item.index = i;
                item.index_org = i;
                item.ondata = false;
                item.id = Integer.parseInt(d.getString("idcha"));
                item.name = d.getString("name");
                item.cate = d.getString("cate");
                // The "AR_" and "AR-" prefixes become "AR: " before the remaining hyphens and
                // underscores become spaces. For example, "AR_Sport-HD" becomes "AR: Sport-HD" and
                // then "AR: Sport HD".
                item.name = item.name.replaceAll("AR_", "AR: ");
                item.name = item.name.replaceAll("AR-", "AR: ");
                item.name = item.name.replaceAll("-", " ");
                item.name = item.name.replaceAll("_", " ");
                item.lock = 0;
                item.sel = 0;
                item.dele = 0;

                item.img = d.getString("img");
                item.lock = 0;
                if (!reader.getString("pac_lock").equals("")) {
                    for (String pl : pac_lock) {
                        // This is a substring match, so a pac_lock entry "ad" also locks a
                        // category named "Radio".
                        if (item.cate.contains(pl)) {
                            item.lock = 1;
                            break;
                        }
                    }
                }

                tvlistbyids.put(item.id, item);
                tv_list.add(item);
            }
            // tv_listorg keeps a clone_tv copy of each channel in the same order, separate from
            // tv_list.
            for (ObjectItem s : tv_list) {
                tv_listorg.add(s.clone_tv(s));
            }


            // favs
            ObjectItem all = new ObjectItem();
            // The fixed entries "ALL" (id 0) and "Favorite" (id 1) come first. A server category's
            // index i is therefore two less than its position in tv_fav.
            all.id = 0;
            all.name = "ALL";
            tv_fav.add(all);

            ObjectItem fav = new ObjectItem();
            fav.id = 1;
            fav.name = "Favorite";
            tv_fav.add(fav);

            JSONArray favs = new JSONArray(reader.getString("cate"));
            for (int i = 0; i < favs.length(); i++) {
                JSONObject d = new JSONObject(favs.get(i).toString());
                ObjectItem item = new ObjectItem();
                item.index = i;
                // Category ids arrive as strings. The channel ids in "list" are trimmed before
                // parsing, so " 12" reads as 12.
                item.id = Integer.parseInt(d.getString("id"));
                item.name = d.getString("name");
                item.img = d.getString("img");
                item.channelIds = new ArrayList<Integer>();

                JSONArray favlist = new JSONArray(d.getString("list"));
                for (int j = 0; j < favlist.length(); j++) {
                    item.channelIds.add(Integer.valueOf(favlist.get(j).toString().trim()));
                }
                tv_fav.add(item);
            }


            // tv_favorg keeps clone_tv copies of every tv_fav entry, including the two fixed ones.
            for (ObjectItem s : tv_fav) {
                tv_favorg.add(s.clone_tv(s));
            }

            // VOD category
            {
                // "ALL" sits at index 0, and server genres get i+1, so each genre's index equals
                // its position in vod_listgen.
                ObjectItem item= new ObjectItem();
                item.index = 0;
                item.id = 0;
                item.name = "ALL";
                vod_listgen.add(item);
            }
            JSONArray ds_gen = new JSONArray(reader.getString("vod_genres"));
            for (int i = 0; i < ds_gen.length(); i++) {
                JSONObject d = new JSONObject(ds_gen.get(i).toString());
                ObjectItem item = new ObjectItem();
                item.index = i+1;
                item.id = Integer.parseInt(d.getString("category_id"));
                item.name = d.getString("category_name");  vod_listgen.add(item);
            }

            // Series Category
            {
                // Same layout as the VOD genres: "ALL" at index 0, server genres from index 1.
                ObjectItem item= new ObjectItem();
                item.index = 0;
                item.id = 0;
                item.name = "ALL";
                tvseries_listgen.add(item);
            }
            JSONArray ds_genseries = new JSONArray(reader.getString("series_genres"));
            for (int i = 0; i < ds_genseries.length(); i++) {
                JSONObject d = new JSONObject(ds_genseries.get(i).toString());
                ObjectItem item = new ObjectItem();
                item.index = i+1;
                item.id = Integer.parseInt(d.getString("category_id"));
                item.name = d.getString("category_name");
                tvseries_listgen.add(item);
            }
        } catch (Exception e) {
            Toast.makeText(c, "erorr 007", Toast.LENGTH_SHORT).show(); ((Activity) c).finish();
        }
    }

    /**
     * Scans tv_list in order and returns the first channel whose boxed id equals id. When nothing
     * matches, it returns a new empty ObjectItem rather than null.
     */
    public static ObjectItem get_item(Integer id, String tag) {
        ObjectItem item = new ObjectItem();
        for (final ObjectItem m : tv_list) {
            if (m.id.equals(id)) {
                item = m;
                break;
            }

        }
        return item;
    }


    /**
     * Downloads the archive to sub.zip at the storage root, then returns the text of the first
     * entry whose name contains ".srt" anywhere, so "a.srt.txt" also counts. Any exception returns
     * "".
     */
    public static String get_sub(String ur) {
        String outputPath = "";


        String basePath = Environment.getExternalStorageDirectory() + "";

        try {
            File fil = new File(basePath, "sub.zip");
            URL url = new URL(ur);

            try (BufferedInputStream bis = new BufferedInputStream(url.openStream());
                 FileOutputStream fis = new FileOutputStream(fil)) {
                // Copies the stream in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = bis.read(buffer, 0, 1024)) != -1) {
                    fis.write(buffer, 0, count);
                }
            }

            try (FileInputStream isr = new FileInputStream(fil);
                 ZipInputStream zis = new ZipInputStream(isr)) {
                ZipEntry entry;

                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.getName().contains(".srt")) {
                        outputPath = FileUtils.inputstreamToCharsetString(zis, "");
                        break;

                    }

                }
            }

            // Reached only when both the download and the unzip succeed; an exception skips the
            // delete.
            fil.delete();
        } catch (Exception e) {

        }

        return outputPath;
    }

    /**
     * Left-pads with zeros to the given width: (7, 3) gives "007". A number already that long or
     * longer is returned unchanged.
     */
    public static String intToString(int num, int digits) {
        String output = Integer.toString(num);
        while (output.length() < digits) output = "0" + output;
        return output;
    }

    /**
     * Reads 1024 characters at a time. Unlike getHtml, it keeps the line breaks.
     */
    public static String loadFileAsString(String fileName) throws java.io.IOException {
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefEditor = pref.edit();

        cachedState = "";
        cachedStatus = "";


        dbHelper = new DBHelper(this);
        database = dbHelper.getWritableDatabase();

        // Only small, normal and large are matched, so any other screen size keeps "aa".
        String sizes = "aa";
        switch (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                sizes = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                sizes = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                sizes = "large";
                break;
        }
        sizesc = sizes;
        PackageInfo pInfo;
        try {
            // If the package lookup fails, appVersion stays "".
            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
    }
}
