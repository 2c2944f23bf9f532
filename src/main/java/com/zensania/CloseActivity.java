package com.zensania;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

/**
 * Starts Login with the EXIT extra, clearing the activities above it, then opens the app's store
 * listing through a market URI and finishes itself.
 */
public class CloseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.close);


        getPackageName();
        Intent intent_login = new Intent(CloseActivity.this, Login.class);
        intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_login.putExtra("EXIT", true);
        startActivity(intent_login);



        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.zensania"));
        finish();
        startActivity(intent);


    }
}
