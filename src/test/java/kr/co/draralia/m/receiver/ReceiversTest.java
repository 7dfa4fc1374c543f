/*
 * Exercises the app's broadcast receivers by sending the intents the system or push service would
 * send to the Robolectric application, then idling the main looper so the receivers and the work
 * they post run. Results are read from the shadow toast and notification manager, from the
 * started-activity queue, from Robolectric's log and, for the start log, from the server's
 * /state/log JSON. setUp resets the preferences singleton so each test builds it on its own
 * application. The network test also clears NetWorkReceiver's static listener list, which outlives
 * a single test.
 */
package kr.co.draralia.m.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaSettingMainActivity;
import kr.co.draralia.m.fragtab.resume.ResumeRegListFragment;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.notification.AlbaNotification;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Push, notifications and the other receivers, reached by the broadcasts Android sends. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;
    /**
     * Shadow of the system notification manager, used to look notifications up by the ids
     * AlbaNotification defines and to count everything posted.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Wait.forServer();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The preferences singleton keeps the first context it saw; start from this test's application.
        ReflectionHelpers.setStaticField(AlbaSharedPref.class, "_instance", null);
    }

    /** Sends what the push service delivers to the app's manifest receiver. */
    private void push(String action, String extra, String value) {
        // The broadcast is implicit, so it reaches receivers matching the action and the
        // package-name category; idling afterwards runs them and anything they post before the
        // caller asserts.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(extra, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        // Assumes a toast has been shown: with no null check, a missing toast fails here with a
        // NullPointerException rather than a failed assertion.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private static JSONObject startLog(String regid) throws Exception {
        try (InputStream in = new URL("http://app.jobboard.example/state/log").openStream()) {
            // The \A delimiter makes next() return the whole stream as one token, which is then
            // parsed as a JSON array of log rows.
            JSONArray rows = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < rows.length(); i++) {
                // optString gives an empty string for rows without registid, so such rows never
                // match the non-empty regid.
                if (regid.equals(rows.getJSONObject(i).optString("registid"))) return rows.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void theRegistrationIdIsKeptAndSentWithTheStartLog() throws Exception {
        // A nanosecond suffix keeps this id distinct from rows earlier runs left in the server
        // log.
        final String regid = "push-reg-" + System.nanoTime();
        push("com.google.android.c2dm.intent.REGISTRATION", "registration_id", regid);
        // The stored id is checked right after the idled broadcast, while the start log reaches
        // the server later and has to be polled.
        assertEquals(regid, AlbaSharedPref.getPref(app).getPushRegid());
        Wait.until(() -> startLog(regid) != null);
        JSONObject log = startLog(regid);
        // The matching log row must record a start event for the service name the test expects.
        assertEquals("start", log.getString("kind"));
        assertEquals("smart", log.getString("servicenm"));
    }

    @Test
    public void aPushMessageShowsItsToastAndNotification() {
        String msg = "새 맞춤알바 공고가 3건 있습니다";
        push("com.google.android.c2dm.intent.RECEIVE", "msg", msg);
        assertEquals(msg, toastText());
        // The notification is looked up under the match-job id, and its title and text extras must
        // carry the pushed message.
        Notification n = notifications.getNotification(AlbaNotification.NOTIFICATION_MATCHALBA);
        assertEquals("알바천국 맞춤알바", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(msg, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pushesTheCodeDoesNotHandleAreLeftAlone() {
        // An action PushReceiver does not check: nothing is shown.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.UNREGISTER").setClass(app, PushReceiver.class)
                .putExtra("msg", "새 맞춤알바 공고가 있습니다"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        // A push with no message at all: ignored.
        push("com.google.android.c2dm.intent.RECEIVE", "other", "x");
        assertNull(ShadowToast.getLatestToast());
        // A message about neither a resume view nor a job: the toast only.
        push("com.google.android.c2dm.intent.RECEIVE", "msg", "공지사항이 등록되었습니다");
        assertEquals("공지사항이 등록되었습니다", toastText());
        // No notification of any id may be posted for this message.
        assertEquals(0, notifications.size());
    }

    @Test
    public void tappingTheNotificationOpensTheScreenThePushNames() throws Exception {
        // Logged out with auto-login on, as after a restart of the app.
        AlbaSharedPref pref = AlbaSharedPref.getPref(app);
        pref.setUserID("tester");
        pref.setUserPW("pass1234");
        pref.setAutoLogin(true);
        // An empty login key leaves the app logged out, so reaching the resume list later depends
        // on auto-login with the stored credentials.
        pref.setLoginKey("");
        push("com.google.android.c2dm.intent.RECEIVE", "msg", "기업이 회원님의 이력서를 열람했습니다");
        Notification n = notifications.getNotification(AlbaNotification.NOTIFICATION_SENDRESUME);

        // Sending the PendingIntent delivers what a tap on the notification would; the
        // notification must then be gone and an activity started whose val extra names the
        // resume-state action.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(AlbaNotification.NOTIFICATION_SENDRESUME));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbaNotificationReceiver.ACTION_SEND_RESUME_STATE, open.getStringExtra("val"));

        // Building AlbaMain with that intent checks that the extra routes it to
        // ResumeRegListFragment and that auto-login happens on the way.
        final AlbaMain main = Robolectric.buildActivity(AlbaMain.class, open).setup().get();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ResumeRegListFragment);
        assertTrue(AlbaSharedPref.getPref(app).isLogin());
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches a TextView whose text contains the search text, ignoring
        // case, so a row that shows the area among other words still counts.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void aNetworkChangeReachesTheMatchScreensWhichReload() {
        // Screens of earlier tests that were left shown would be told too.
        ReflectionHelpers.<List<?>>getStaticField(NetWorkReceiver.class, "mlisteners").clear();
        // The setting is written through the same controller and model the screens use, so the
        // match settings screen loads it when created.
        MatchAlbaSettingController saved = new MatchAlbaSettingController(new MatchAlbaSettingModel(app));
        MatchAlbaSettingModelData setting = new MatchAlbaSettingModelData();
        setting.strareacd1 = "서울";
        setting.strgugun1 = "전체";
        saved.addMatchAlbaSetting(setting);
        // The match settings screen opens on top of the main screen, which stays underneath.
        Robolectric.buildActivity(AlbaMain.class).setup().pause();
        MatchAlbaSettingMainActivity settings = Robolectric.buildActivity(MatchAlbaSettingMainActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.listview);
        // The stored setting changes while the screen is shown.
        List<MatchAlbaSettingModelData> rows = new ArrayList<MatchAlbaSettingModelData>();
        saved.getMatchAlbaSettingList(rows);
        rows.get(0).strareacd1 = "부산";
        // Updating the stored row does not refresh the shown list: after repopulating, the new
        // area is still absent, which the next assertion checks.
        saved.updateMatchAlbaSetting(rows.get(0));
        shadowOf(list).populateItems();
        assertFalse(shows(list, "부산"));

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Both wifi and mobile are set disconnected, so the app sees no network at all when it
            // handles the broadcast.
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false,
                    NetworkInfo.State.DISCONNECTED));
        }
        // After the connectivity broadcast the offline toast must appear and the shown screen must
        // reload, so the changed area becomes visible.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("네트워크에 접속할 수 없습니다.네트워크 연결상태를 확인해 주세요.", toastText());
        shadowOf(list).populateItems();
        assertTrue(shows(list, "부산"));
    }

    @Test
    public void theInstallReferrerIsTrackedWithTheManifestsAppId() throws Exception {
        // The referrer is passed still URL-encoded, and the assertions below expect it unchanged
        // inside the install URI.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dt14"));
        shadowOf(Looper.getMainLooper()).idle();
        // No upload host is named in the tree, so the tracker logs each URI it would send.
        Wait.until(() -> installUri() != null);
        // The first argument is the failure message, so a failed check prints the URI that was
        // logged.
        assertTrue(installUri(), installUri().contains("&appid=00000&"));
        assertTrue(installUri(), installUri().contains("&referrer=utm_source%3Dt14&"));
    }

    private static String installUri() {
        // Scans entries logged under tag NST for the first message containing /install?, returning
        // null until the tracker has logged one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NST")) {
            if (item.msg.contains("/install?")) return item.msg;
        }
        return null;
    }
}
