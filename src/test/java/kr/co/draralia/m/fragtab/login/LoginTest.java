/*
 * Tests login and logout under Robolectric. The login form is reached two ways: through AlbaMain's
 * drawer row 9, or through the LoginActivity intent that AlbaMain starts from setScrapSync. setUp
 * nulls AlbaSharedPref's static instance, so each test works with a preference object built anew
 * by getPref. The static helpers fill the id and password fields and click the button, read the
 * text of the latest custom toast, and open the drawer frame by frame so its rows can be
 * inspected. Each test then checks the stored preferences, the toast or dialog text, and the
 * button and drawer row states.
 */
package kr.co.draralia.m.fragtab.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.global.AlbaSharedPref;

/** Log in and log out, from AlbaMain's drawer row 9 and from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set in every setUp after the singleton is cleared, so it never carries a login from an
     * earlier test.
     */
    AlbaSharedPref pref;

    @Before
    public void setUp() throws Exception {
        // The field is private and static, so the reflective set below takes a null target.
        Field f = AlbaSharedPref.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        pref = AlbaSharedPref.getPref(RuntimeEnvironment.getApplication());
        Wait.forServer();
    }

    /** Drawer row 9 of a started AlbaMain (after its auto-login, when one is stored). */
    AlbaMain startAtLogin() throws Exception {
        AlbaMain main = Robolectric.buildActivity(AlbaMain.class).setup().get();
        // True as soon as no auto-login is stored, or once a stored one has finished, so the
        // drawer click below does not overlap an auto-login still in progress.
        Wait.until(() -> pref.isLogin() || !pref.isAutoLogin());
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 9, 9);
        Wait.until(() -> main.findViewById(R.id.login_button) != null);
        return main;
    }

    /**
     * Serves both AlbaMain and LoginActivity, because both lay out the same three ids. The text is
     * set directly, without key events.
     */
    static void submit(Activity screen, String id, String pw) {
        ((EditText) screen.findViewById(R.id.user_id_editText)).setText(id);
        ((EditText) screen.findViewById(R.id.user_pw_editText)).setText(pw);
        screen.findViewById(R.id.login_button).performClick();
    }

    /**
     * Returns null before any toast has been shown. Otherwise it reads the toast's toast_msg
     * TextView, because the toast carries a custom view.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** Opens the drawer as the home icon does; each step is what a drawn frame does for its slide. */
    static ListView openDrawer(AlbaMain main) {
        // Opening the drawer only starts a settle animation, which the loop then drives.
        DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        ListView list = (ListView) main.findViewById(R.id.left_drawer);
        layout.openDrawer(list);
        // At most 100 rounds of 20 ms, i.e. 2 s of main-looper time. computeScroll stands in for
        // the frame callback that would move the drawer.
        for (int i = 0; i < 100 && !layout.isDrawerOpen(list); i++) {
            layout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(layout.isDrawerOpen(list));
        return list;
    }

    /**
     * Builds a new row view with no convert view, so the row reflects the adapter's state at call
     * time.
     */
    static View drawerRow(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    /**
     * Checks a drawer login with auto-login checked. The session and account are stored, the
     * stored password is not kept in plain form, and the drawer shows the id. A second start then
     * logs in again.
     */
    @Test
    public void drawerLoginKeepsEncryptedAccountForAutoLoginAndShowsIdInDrawer() throws Exception {
        AlbaMain main = startAtLogin();
        ((CheckBox) main.findViewById(R.id.autologin_checkBox)).setChecked(true);
        submit(main, "tester", "pass1234");
        Wait.until(() -> "로그인되었습니다.".equals(toast()));

        assertTrue(pref.isLogin());
        assertTrue(pref.isAutoLogin());
        assertEquals("tester", pref.getUserID());
        assertEquals("pass1234", pref.getUserPW());
        // Mode 0 is MODE_PRIVATE. getUserPW above returns the plain password while the raw stored
        // value must differ, so the preference transforms the value on write and on read.
        String raw = RuntimeEnvironment.getApplication().getSharedPreferences("kr.co.draralia.m", 0).getString("USER_PASSWORD", "");
        assertFalse(raw.isEmpty() || raw.contains("pass1234"));

        ListView drawer = openDrawer(main);
        assertEquals("tester", ((TextView) drawerRow(drawer, 9).findViewById(R.id.drawer_title)).getText().toString());
        // Once logged in, row 10's item is hidden.
        assertEquals(View.GONE, drawerRow(drawer, 10).findViewById(R.id.drawer_item_parent).getVisibility());

        // A new start drops the session key and logs in again with the stored id and password.
        Robolectric.buildActivity(AlbaMain.class).setup();
        Wait.until(() -> pref.isLogin());
    }

    @Test
    public void logoutClearsSessionAndPasswordButKeepsId() throws Exception {
        // Seeding the account with auto-login on before startAtLogin makes AlbaMain log in on its
        // own, so the button already reads logout.
        pref.setCurrentUserID("hong");
        pref.setUserID("hong");
        pref.setUserPW("hong5678");
        pref.setAutoLogin(true);
        pref.setUsingOpenResumeStatus(true);
        AlbaMain main = startAtLogin();
        assertTrue(pref.isLogin());
        Button button = (Button) main.findViewById(R.id.login_button);
        assertEquals("로그아웃", button.getText().toString());

        button.performClick();
        // No wait is used here, so the logout toast and the preference changes must happen within
        // the click itself.
        assertEquals("로그아웃되었습니다.", toast());
        assertFalse(pref.isLogin());
        assertFalse(pref.isAutoLogin());
        assertFalse(pref.isUsingOpenResumeStatus());
        assertEquals("", pref.getUserPW());
        assertEquals("hong", pref.getUserID());
        assertEquals("hong", ((EditText) main.findViewById(R.id.user_id_editText)).getText().toString());
        assertEquals("로그인", button.getText().toString());
        // Row 10 comes back after logout, the reverse of the login test.
        assertEquals(View.VISIBLE, drawerRow(openDrawer(main), 10).findViewById(R.id.drawer_item_parent).getVisibility());
    }

    @Test
    public void eachRefusalShowsItsMessageAndLeavesUserLoggedOut() throws Exception {
        AlbaMain main = startAtLogin();
        // Each row holds an id, a password and the expected dialog message: two empty-field cases
        // checked on the device, then four refusals by the server.
        String[][] cases = {
                {"", "pass1234", "아이디를 입력해 주세요"},
                {"tester", "", "비밀번호를 입력해 주세요"},
                {"nobody", "pass1234", "입력하신 아이디 또는 비밀번호가 일치하지 않습니다."},
                {"tester", "wrong", "입력하신 아이디 또는 비밀번호가 일치하지 않습니다."},
                {"bizcorp", "biz1234", "개인회원 전용페이지입니다. 개인회원으로 로그인 해주세요"},
                {"sleeper", "sleep1234", "회원님은 서비스 중지 상태입니다. 고객센터에 문의 바랍니다."},
        };
        for (String[] c : cases) {
            // The previous dialog is kept, so the wait spots a new dialog by identity even when
            // two cases show the same message.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            submit(main, c[0], c[1]);
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            // The id/password prefix names the failing case in the assertion message.
            assertEquals(c[0] + "/" + c[1], c[2], shadowOf(shown).getMessage().toString());
            // Dismissed before the next case, so the next new dialog is distinguishable.
            shown.dismiss();
            assertFalse(pref.isLogin());
            // The loader the button opened is gone with the refusal.
            for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(c[0] + "/" + c[1], d.isShowing());
        }
    }

    @Test
    public void loginActivityOpenedByScrapSyncLogsInAndReturnsOk() throws Exception {
        // Opens drawer row 1 before calling setScrapSync; the test expects that call, made while
        // logged out, to start LoginActivity.
        AlbaMain main = Robolectric.buildActivity(AlbaMain.class).setup().get();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        main.setScrapSync();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is passed on, so LoginActivity receives the extras AlbaMain put in
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        submit(login, "lee", "lee5678");
        // Finishing marks the end of a successful login; its result code must be RESULT_OK.
        Wait.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("로그인되었습니다.", toast());
        assertTrue(pref.isLogin());
        assertEquals("lee", pref.getCurrentUserID());
    }
}
