// Stand-in for the UniWebView plugin, a web-view renderer for Unity: logs each lifecycle call.
package com.onevcat.uniwebview;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public class AndroidPlugin {

    private static final String TAG = "UniWebView";
    private static final AndroidPlugin INSTANCE = new AndroidPlugin();

    public static AndroidPlugin getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub, each lifecycle hook only writes a debug log line and drives no web view.
     */
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + intent);
    }
}
