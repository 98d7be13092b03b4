/*
 * Boots the app the way a device launch would, reading the launcher activity from the manifest
 * rather than naming it, and prints the text of five views on the resulting screen.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the app in its host, Robolectric, which creates the manifest's
 * Application; plays the host's part that Robolectric leaves out (the lifecycle-process
 * provider), launches the launcher activity, lets the main looper run and prints the main screen.
 * Run with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Must come before the activity is built, so whatever the app hooks onto the process
        // lifecycle during setup finds it initialized.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the start then fails here with a NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the main-looper tasks already due, so posted UI updates land before printing; it
        // does not move the clock past delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.connectionStatus, R.id.text_countryname, R.id.timerTextView, R.id.upload_speed, R.id.download_speed}) {
            System.out.println(main.getResources().getResourceEntryName(id) + ": " + ((TextView) main.findViewById(id)).getText());
        }
    }
}
