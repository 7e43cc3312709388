/*
 * Drives HeroesrushMainActivity under Robolectric and checks what it hands to the stubbed plugins,
 * to system services and to started intents. JUnit makes a new instance for each test, so the
 * field initialisers give every test a fresh activity, created and resumed from the app's launch
 * intent. Plugin and Unity calls are seen through ShadowLog, which logs() joins into newline-ended
 * text so that one assertion can match a whole sequence. Gservices values come from the stub
 * provider that gservice() registers, and intents, clipboard and permissions come from Robolectric
 * shadows.
 */
package com.norteto.heroesrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gsf.GservicesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HeroesrushMainActivityTest {

    /**
     * The Robolectric application; the launch intent, the clipboard service and the provider rows
     * all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The activity, built from the app's launch intent as Android starts it. */
    private final ActivityController<HeroesrushMainActivity> controller = Robolectric.buildActivity(
            HeroesrushMainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
            .create().resume();
    /**
     * Taken after create and resume, so each test starts from a resumed activity.
     */
    private final HeroesrushMainActivity activity = controller.get();

    private static String logs(String tag) {
        // Each message is followed by a newline in log order, so the messages onCreate and
        // onResume give "onCreate\nonResume\n".
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
    }

    @Test
    public void lifecycleReachesAndroidPlugin() {
        // Confirms that the launch intent resolved to this activity class.
        assertEquals(HeroesrushMainActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        controller.pause();
        // With landscape set before configurationChange, the new configuration's text contains
        // land, which the pattern below expects.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 7);
        // -1 is Activity.RESULT_OK, and the null data intent is expected to appear in the log as
        // null.
        shadowOf(activity).receiveResult(pick, -1, null);

        // matches() must fit the whole log, so the callbacks have to reach the plugin in exactly
        // this order, and any extra plugin call fails the test.
        assertTrue(logs(LogHelper.LOG_TAG_UNIWEBVIEW).matches(
                "onCreate\nonResume\nonPause\nonConfigurationChanged .*land.*\nonActivityResult 7 -1 null\n"));
    }

    @Test
    public void backKeyKeepsActivityRunning() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void isSetupPackageMatchesLauncherLabelCaseSensitively() {
        // The lower-case fragment is accepted but the same letters in upper case are not, so the
        // comparison is case-sensitive.
        assertTrue(activity.IsSetupPackage("roesru"));
        assertFalse(activity.IsSetupPackage("ROESRU"));
    }

    @Test
    public void goPlayStoreOpensMarketPage() {
        activity.GoPlayStore("com.example.game");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The market URI is the fixed prefix followed by the package name that was passed in.
        assertEquals("market://details?id=com.example.game", started.getDataString());
    }

    /** Registers a new gservices provider holding the one row. */
    private void gservice(String name, String value) {
        // Registering again swaps in a fresh provider for the authority, so rows from an earlier
        // call in the same test are gone.
        Robolectric.setupContentProvider(GservicesProvider.class, "com.google.android.gsf.gservices");
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("value", value);
        // The stub stores the row under its name, so a later query that gives that name as a
        // selection argument returns it.
        app.getContentResolver().insert(Uri.parse("content://com.google.android.gsf.gservices"), row);
    }

    @Test
    public void getAndroidIdReadsGservicesAsHex() {
        gservice("android_id", "255");
        // The stored value 255 is read as decimal and written back in hexadecimal: 255 = 0xff, so
        // the expected result is ff.
        assertEquals("ff", HeroesrushMainActivity.GetAndroidId(app));
    }

    @Test
    public void getAndroidIdIsNullWithoutProviderRowOrNumber() {
        // With no provider registered at all, the result is expected to be null rather than an
        // exception.
        assertNull(HeroesrushMainActivity.GetAndroidId(app));
        // A row under another name leaves the query empty, which must also give null.
        gservice("other", "1");
        assertNull(HeroesrushMainActivity.GetAndroidId(app));
        // A value that is not a decimal number must also give null.
        gservice("android_id", "abc");
        assertNull(HeroesrushMainActivity.GetAndroidId(app));
    }

    @Test
    public void clipboardHoldsTextOnceMainLooperRuns() {
        activity.ClipboardSetText("copied");
        // Runs the tasks posted to the main looper; the clip is expected to hold the text only
        // after they have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("copied", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void qaSendEmailTurnsLiteralBackslashNIntoLineBreak() {
        // The Java literal "\\n" is a backslash followed by n; the expected body shows it turned
        // into a real line break, and each field line ends with a newline.
        activity.QASendEmail("1.2\\nbeta", "15", "id-9");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("qa@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Q/A", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Game Version : 1.2\nbeta\nAndroid OS : 15\nGame Identifier : id-9\n",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storagePermissionIsCheckedRequestedAndAnsweredToUnity() {
        String[] asked = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        assertFalse(activity.IsStoragePermissionGranted());
        // A check made without the permission is expected to request it with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Per the expected messages, a granted answer sends 1, a denied answer sends 0, and empty
        // result arrays also send 0.
        activity.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED });
        activity.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_DENIED });
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        String message = "UnitySendMessage GameStarter AndroidOBBSetupFailedCallBack ";
        assertEquals(message + "1\n" + message + "0\n" + message + "0\n",
                logs(LogHelper.LOG_TAG_UNITY).replaceAll("(?m)^(?!UnitySendMessage ).*\n", ""));

        // Once the shadow application holds the permission, the same check returns true.
        shadowOf(app).grantPermissions(asked);
        assertTrue(activity.IsStoragePermissionGranted());
    }
}
