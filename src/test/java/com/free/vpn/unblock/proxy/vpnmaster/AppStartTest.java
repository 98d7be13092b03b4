/*
 * Checks start-up: that the running application is the MyApplication instance, that the default
 * serif typeface was replaced with Lato-Regular, and that an app-open ad load starts each time the
 * process comes to the foreground.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.free.vpn.unblock.proxy.vpnmaster.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsTheFontAndOffersTheAppOpenAdOnEachReturnToTheForeground() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, MyApplication.getInstance());
        // Robolectric's shadow typeface records the asset it was made from, which shows the swap
        // took place.
        assertTrue(shadowOf(Typeface.SERIF).getFontDescription().getFamilyName().contains("Lato-Regular.ttf"));

        // Installs the process lifecycle tracking, so ProcessLifecycleOwner sends ON_START when
        // the first activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Right after the screen starts, a load is pending.
        assertTrue(app.appOpenManager.isLoadingAd);
        AppHost.idleFor(1000);
        // One second of looper time lets the load fail with no fill, which clears the flag.
        assertFalse(app.appOpenManager.isLoadingAd);

        // Stopping the only activity sends the process to the background once
        // ProcessLifecycleOwner's delay passes, which the idle below covers.
        main.pause().stop();
        AppHost.idleFor(1000);
        // Coming back raises ON_START again and, since no ad was cached, a new load starts.
        main.restart().resume();
        assertTrue(app.appOpenManager.isLoadingAd);
    }
}
