/*
 * Runs the launcher activity once through create, resume, pause and destroy. ShadowLog.stream is
 * set to standard output, so each log line, including the stub plugin and Unity messages, is
 * printed as well as stored.
 */
package com.norteto.heroesrush;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start (mvn -q test -Dtest=Launch): Android's part, launching the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HeroesrushMainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .create().resume().pause().destroy();
    }
}
