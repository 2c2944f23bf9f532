package com.zensania;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The start: asks the portal for the account, hands its JSON to Functions.get_data and opens the
 * home screen. It stays below the screens it opens, so CloseActivity's EXIT reaches it.
 */
public class Login extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        if (!Functions.checkInternet(this)) {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        HttpRequest.setCookieStore(new PersistentCookieStore(this));
        RequestParams params = new RequestParams("data", Functions.data(this));
        HttpRequest.post(Functions.pref.getString("portal", getString(R.string.portal)), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An answer that is no JSON object is read as an empty one, which get_data refuses.
                try {
                    Functions.reader = new JSONObject(new String(responseBody));
                } catch (JSONException e) {
                    Functions.reader = new JSONObject();
                }
                Functions.get_data(Login.this);
                if (!isFinishing()) {
                    startActivity(new Intent(Login.this, Metro_tv.class));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Login.this, R.string.failed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
