/*
 * Logs a page view with CyviRioLog on a bare Robolectric Activity, then checks that a new
 * AndroidBridge for the same activity returns, from sendLog, text that contains the logged page's
 * code.
 */
package com.cyvirio.logging.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import kr.co.draralia.m.log.CyviRioLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bridge hands back the parameters of the page the app logged last. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {

    @Test
    public void sendLogReturnsLoggedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyviRioLog.sendViewPageLog(activity, activity, CyviRioLog.A008001);

        String params = new AndroidBridge(activity).sendLog();
        assertTrue(params, params.contains(CyviRioLog.A008001));
    }
}
