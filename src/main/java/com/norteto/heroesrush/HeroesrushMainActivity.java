/*
 * Hosts the Unity player and exposes helper methods that Unity script calls by name: matching an
 * installed app's launcher label, opening a store page, reading the device's Google services id,
 * setting clipboard text, composing a support email and requesting storage permission. Each
 * lifecycle callback first runs the Unity activity's own handling and then forwards to the
 * web-view plugin singleton. A permission request started by IsStoragePermissionGranted finishes
 * in onRequestPermissionsResult, which reports the outcome to a Unity object as a string.
 */
package com.norteto.heroesrush;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.util.Log;

import com.onevcat.uniwebview.AndroidPlugin;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class HeroesrushMainActivity extends UnityPlayerActivity {

    /**
     * Content provider queried by GetAndroidId, with ID_KEY passed as the only selection argument.
     */
    private static final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
    private static final String ID_KEY = "android_id";



    /**
     * Calling super first lets the Unity activity finish its setup before the plugin's onCreate
     * runs.
     */
    @Override
    protected void onCreate (Bundle bundle) {
      super.onCreate (bundle);
      AndroidPlugin.getInstance().onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidPlugin.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidPlugin.getInstance().onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AndroidPlugin.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        AndroidPlugin.getInstance().onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    public void setContext(Context context)
    {
    }


    /**
     * Left empty with no super call, so the back key does nothing instead of finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Matches against launcher labels, not package ids. It returns true at the first launchable
     * app whose label contains name as a substring, so "Rush" matches a label of "Heroes Rush".
     */
    public boolean IsSetupPackage(String name){
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> packageList =packageManager.queryIntentActivities(intent, 0);

        boolean isFindPackage=false;
        for(final ResolveInfo resolveInfo: packageList){
            Log.d("Unity",resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString());
            if(resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString().contains(name)){
                isFindPackage=true;
                break;
            }
        }

        return isFindPackage;
    }

    public void GoPlayStore(String packageId){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("market://details?id="+packageId));
        startActivity(i);
    }

    /**
     * Reads the second column of the first row and returns it as lowercase hex, so "255" becomes
     * "ff". It returns null when the query gives no cursor, there is no row, there are fewer than
     * two columns, or the value does not parse as a long.
     */
    static String GetAndroidId(Context context) {
        String[] params = { ID_KEY };
        Cursor cursor = context.getContentResolver().query(URI, null, null, params, null);

        // The gservices provider is missing on devices without Google services
        if (cursor == null) {
            return null;
        }

        // Column index 1 holds the value, so a row with fewer than two columns cannot be read.
        if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
            cursor.close();
            return null;
        }

        try {
            Log.i("Unity", "GetAndroidID() : " +Long.toHexString(Long.parseLong(cursor.getString(1))));
            return Long.toHexString(Long.parseLong(cursor.getString(1)));
        } catch (NumberFormatException e) {
            // A null or non-numeric value ends here, and the finally block still closes the
            // cursor.
            return null;
        } finally {
            cursor.close();
        }
    }

    public void ClipboardSetText(final String text){
        Log.d("Unity", "Set Text is = " + text );
        // Posting to the main looper runs the clipboard write on the UI thread, whatever thread
        // calls this method. A delay of 0 means it runs on the next pass of the main queue.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }
        }, 0);
    }

    public void QASendEmail(String gameVersion,String androidVersion,String uuid){
        final Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        String[] tos = { "qa@mail.example" };
        it.putExtra(Intent.EXTRA_EMAIL, tos);
        it.putExtra(Intent.EXTRA_SUBJECT, "Q/A");
        String information="Game Version : "+gameVersion+"\nAndroid OS : "+androidVersion+"\nGame Identifier : "+uuid+"\n";
        // The replace turns literal backslash-n sequences inside the passed-in arguments into real
        // line breaks.
        it.putExtra(Intent.EXTRA_TEXT, information.replace("\\n","\n"));
        startActivity(it);
    }


    public  boolean IsStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Unity","Permission is granted");
                return true;
            } else {

                Log.v("Unity","Permission is revoked");
                // Returning false only means the dialog was requested. The user's answer arrives
                // later in onRequestPermissionsResult, which does not check this request code.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Unity","Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String result="0";
        // Only the first result is read. "1" means granted, and "0" covers a denial or an empty
        // result array. The message is sent to the same Unity callback in both cases.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
            Log.v("Unity","Permission: "+permissions[0]+ " was "+grantResults[0]);
            result="1";
        }else {
            Log.v("Unity","Permission request is failed");
        }
        UnityPlayer.UnitySendMessage("GameStarter", "AndroidOBBSetupFailedCallBack", result);
    }

}
