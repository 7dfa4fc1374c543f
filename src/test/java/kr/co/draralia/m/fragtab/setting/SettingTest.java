/*
 * Drives the settings screen of the main activity under Robolectric and checks each row against
 * the local preferences and against the records the test server exposes over HTTP. Every test
 * first resets the preferences singleton in setUp. It then calls openSettings, which builds
 * AlbaMain, clicks drawer position 4 and stores the settings ListView in the list field. row and
 * tap use that field, so they only work after openSettings has run. Server state is read back as
 * JSON through serverRecord, and toasts are read from the text view inside the latest toast.
 */
package kr.co.draralia.m.fragtab.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.utils.AlbaInfo;

/** Settings, drawer row 4: push alerts, version check and the rows built. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Set per test: pref in setUp, main and list in openSettings; row and tap dereference list, so
     * calling them before openSettings fails with a NullPointerException.
     */
    AlbaSharedPref pref;
    AlbaMain main;
    ListView list;
    /**
     * The nanosecond clock makes the id unique, so the device and resume records this run creates
     * are not confused with rows left on the shared server; serverRecord returns only the first
     * match.
     */
    final String regid = "settings-regid-" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        // Clearing the private static _instance by reflection makes getPref build a new object on
        // this test's application instead of returning one bound to an earlier test's context.
        Field f = AlbaSharedPref.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        pref = AlbaSharedPref.getPref(RuntimeEnvironment.getApplication());
        Wait.forServer();
    }

    void openSettings() throws Exception {
        // setup() takes the activity through create, start and resume, so the drawer exists before
        // the click at position 4, with id 4, selects the settings entry.
        main = Robolectric.buildActivity(AlbaMain.class).setup().get();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
        // The fragment may be added after the click returns, so the test polls settingsList until
        // both the fragment and its view exist.
        Wait.until(() -> settingsList() != null);
        list = settingsList();
    }

    ListView settingsList() {
        // Looks the fragment up by tag and returns null both when it is not yet added and when its
        // view is not yet created, which is the condition Wait.until polls on.
        SettingMainFragment shown = (SettingMainFragment) main.getSupportFragmentManager().findFragmentByTag("SettingMainFragment");
        return shown == null || shown.getView() == null ? null : (ListView) shown.getView().findViewById(R.id.listview);
    }

    View row(int pos) {
        // Builds a new row from the adapter with a null convertView instead of reading a ListView
        // child, so the result reflects adapter state even if the list has not laid the row out.
        return list.getAdapter().getView(pos, null, list);
    }

    void tap(int pos) {
        // With a null view, performItemClick still calls the list's item click listener with this
        // position and the same number as the id.
        list.performItemClick(null, pos, pos);
    }

    static String toast() {
        // Returns null while no toast has been shown, so Wait.until callers compare with the
        // expected text through equals instead of dereferencing the result.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** The record of a table on the stand-in server whose field has the value, or null. */
    static Map<String, String> serverRecord(String table, String field, String value) throws Exception {
        // Each table is served as a JSON array of string maps at /state/<table>;
        // try-with-resources closes the stream even when parsing throws.
        try (InputStreamReader in = new InputStreamReader(new URL("http://127.0.0.1/state/" + table).openStream(), StandardCharsets.UTF_8)) {
            List<Map<String, String>> rows = new Gson().fromJson(in, new TypeToken<List<Map<String, String>>>() {}.getType());
            // value.equals is called, so value must not be null; rows lacking the field give null
            // from get and never match.
            for (Map<String, String> r : rows) if (value.equals(r.get(field))) return r;
            return null;
        }
    }

    @Test
    public void matchPushSwitchRegistersDeviceAndTurnsAlertOnAndOffOnServer() throws Exception {
        // The registration id must be stored before the screen opens, because the device record is
        // looked up by it afterwards.
        pref.setPushRegid(regid);
        openSettings();
        tap(1);
        Wait.until(() -> "맞춤알바 알람이 설정되었습니다.".equals(toast()));
        assertTrue(pref.isUsingPushMatchAlba());
        assertTrue(((CheckBox) row(1).findViewById(R.id.push_match_checkbox)).isChecked());
        Map<String, String> device = serverRecord("device", "regid", regid);
        // The key the app saved locally must equal the idx the server assigned to the device row.
        assertEquals(pref.getPushMatchAlbaRegSvrKey(), device.get("idx"));
        assertEquals("Y", device.get("useable"));

        tap(1);
        // The second tap turns the alert off; the wait also requires list.isEnabled(), so the test
        // does not finish while the list is still disabled.
        Wait.until(() -> "N".equals(serverRecord("device", "regid", regid).get("useable")) && list.isEnabled());
        assertFalse(pref.isUsingPushMatchAlba());
    }

    @Test
    public void resumeViewedPushIsSentForLoggedInUser() throws Exception {
        pref.setPushRegid(regid);
        // Stored credentials with auto-login let AlbaMain log in by itself, and the test waits for
        // isLogin before tapping so the resume alert is sent for a logged-in user.
        pref.setCurrentUserID("tester");
        pref.setUserID("tester");
        pref.setUserPW("pass1234");
        pref.setAutoLogin(true);
        openSettings();
        Wait.until(() -> pref.isLogin());
        tap(2);
        Wait.until(() -> "입사지원 이력서 열람 알림이 설정되었습니다.".equals(toast()));
        // The resumepush row is found by the same regid and must carry the logged-in user id with
        // useable set to Y.
        Map<String, String> sent = serverRecord("resumepush", "regid", regid);
        assertEquals("tester", sent.get("userid"));
        assertEquals("Y", sent.get("useable"));
        assertTrue(pref.isUsingOpenResumeStatus());
    }

    @Test
    public void versionRowShowsServerVersionAndUpdateOpensStore() throws Exception {
        openSettings();
        // The expected text below takes 4.3.0 as the latest version reported by the server, next
        // to the installed version name.
        Wait.until(() -> pref.isUpdate());
        TextView ver = (TextView) row(4).findViewById(R.id.ver_textView);
        assertEquals("현재 버전  " + AlbaInfo.getVersionName(main) + " / 최신버전 4.3.0", ver.getText().toString());
        View update = row(4).findViewById(R.id.update_btn);
        assertEquals(View.VISIBLE, update.getVisibility());

        // gotoMarket ends the process right after handing over to the store: keep this JVM.
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission check but turns System.exit into a
        // SecurityException carrying the status, so performClick returns control here and the
        // message shows the exit status was 0.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            update.performClick();
            // Reached only if performClick returned without any exit call.
            throw new AssertionError("the update button did not end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so that later tests in the same JVM run under the previous
            // manager.
            System.setSecurityManager(old);
        }
        // The store intent is started before the exit, so it is still queued on the activity's
        // shadow.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=kr.co.draralia.m", store.getDataString());
    }

    @Test
    public void listHoldsThePushAndVersionRowsTheCodeAdds() throws Exception {
        openSettings();
        // Idling the main looper runs any posted work, so the adapter count is final when it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Five rows in all; only positions 1, 2 and 4 are inspected, and row 1 must hold both the
        // match checkbox and a visible logout layout.
        assertEquals(5, list.getAdapter().getCount());
        assertNotNull(row(1).findViewById(R.id.push_match_checkbox));
        assertNotNull(row(2).findViewById(R.id.push_resume_send_status_checkbox));
        assertNotNull(row(4).findViewById(R.id.ver_textView));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.logout_linearLayout).getVisibility());
    }
}
