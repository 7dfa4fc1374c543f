/*
 * Drives the app's launch path under Robolectric: the manifest's launcher activity runs its
 * start-up checks, shows an alert for a forced upgrade, changed terms or a promotion, and then
 * starts AlbaMain, which the helpers build from the intent the launcher fired. setUp waits on
 * Wait.forServer and resets the AlbaSharedPref singleton so preferences belong to the current
 * application. The helpers read the drawer by rendering adapter rows and collecting visible texts,
 * check selection by background color and the home icon by resource id, and advance the main
 * looper while drawing so the drawer's slide moves. Tests cover local database cleanup, version
 * and terms checks, promotion skipping, ad rates, auto-login, drawer contents and the exit prompt.
 */
package kr.co.draralia.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.fragtab.AlbaInfoSlidingTabFragment;
import kr.co.draralia.m.fragtab.payjob.PayEmployFragment;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.global.Config;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;
import kr.co.draralia.m.model.scrap.ScrapModelData;
import kr.co.draralia.m.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher, its start-up checks, AlbaMain's auto-login, drawer and exit. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AlbaSharedPref pref;

    @Before
    public void setUp() throws Exception {
        Wait.forServer();
        pref = freshPref();
    }

    /** The singleton keeps the first context it saw; start from this test's application. */
    static AlbaSharedPref freshPref() throws Exception {
        Field instance = AlbaSharedPref.class.getDeclaredField("_instance");
        // setAccessible is needed because _instance is private; once it is null, getPref builds a
        // new instance.
        instance.setAccessible(true);
        instance.set(null, null);
        return AlbaSharedPref.getPref(RuntimeEnvironment.getApplication());
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    static Activity startLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The class name is loaded by reflection, so the test follows whatever class the manifest
        // marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    static AlertDialog dialog() throws Exception {
        // The latest dialog must also be showing, so a dialog closed earlier can't end the wait.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static AlbaMain main(Activity intro) throws Exception {
        Wait.until(() -> shadowOf(intro).peekNextStartedActivity() != null);
        // peek only waits; getNextStartedActivity consumes the intent, so a later launch doesn't
        // find this one.
        return Robolectric.buildActivity(AlbaMain.class, shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    /** Launcher → start-up checks → the promotion closed with 닫기 → AlbaMain. */
    static AlbaMain launch() throws Exception {
        Activity intro = startLauncher();
        // Takes the first dialog to be the promotion and closes it with its positive button.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return main(intro);
    }

    static List<String> texts(View v, List<String> out) {
        // Only VISIBLE views count, so a hidden or invisible badge and everything under it add no
        // text.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Depth-first in child order, so a row's title comes before its badge: index 0 then index
        // 1 in row's result.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Drawer row as AlbaMainAdapter draws it: its title and badge as shown, nothing when hidden. */
    static List<String> row(AlbaMain main, int pos) {
        // A null convertView makes the adapter build a fresh row, so it reflects the adapter's
        // current data.
        View row = main.mDrawerList.getAdapter().getView(pos, null, main.mDrawerList);
        List<String> shown = new ArrayList<String>();
        texts(row.findViewById(R.id.drawer_item_parent), shown);
        return shown;
    }

    /** Lets the screen draw for a while, as the display would: drawing runs the drawer's slide. */
    static void frames(Activity activity, int ms) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the activity must already be laid
        // out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 16 ms steps, about 60 frames a second; 1000 ms gives 63 steps (0 through 992).
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    static boolean selected(AlbaMain main, int pos) {
        View row = main.mDrawerList.getAdapter().getView(pos, null, main.mDrawerList);
        // A row counts as selected only when its background is a ColorDrawable of exactly this
        // color; another drawable type throws ClassCastException.
        return ((ColorDrawable) row.findViewById(R.id.drawer_item_parent).getBackground()).getColor() == 0xffffeb7f;
    }

    static int icon(AlbaMain main) {
        ImageView home = (ImageView) main.getWindow().getDecorView().findViewById(android.R.id.home);
        // Compares icons by the resource id the home drawable was created from.
        return shadowOf(home.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensMainOnRecommendedJobs() throws Exception {
        AlbaMain main = launch();
        // Launch lands on drawer row 0 with the albalogo icon and the first tab.
        assertTrue(selected(main, 0));
        assertEquals(R.drawable.albalogo, icon(main));
        AlbaInfoSlidingTabFragment tabs = (AlbaInfoSlidingTabFragment) main.getSupportFragmentManager()
                .findFragmentByTag(AlbaInfoSlidingTabFragment.TAG);
        assertEquals(0, tabs.getViewPager().getCurrentItem());
        PayEmployFragment pay = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
            if (f instanceof PayEmployFragment) pay = (PayEmployFragment) f;
        // pay stays null, and getView throws, if no PayEmployFragment is among the tab fragments.
        final View jobs = pay.getView();
        // The listing appears after launch, so its text is polled rather than checked once.
        Wait.until(() -> texts(jobs, new ArrayList<String>()).contains("강남역 카페 바리스타 주말 알바"));
    }

    @Test
    public void launchPreparesLocalDatabases() throws Exception {
        ScrapModelData scrap = new ScrapModelData();
        scrap.stradid = "100101";
        scrap.strregtime = "2020-01-01 10:00:00";
        new ScrapDataBaseHandler(app).addScrapData(Collections.singletonList(scrap));
        PhoneCallDataBaseHandler calls = new PhoneCallDataBaseHandler(app);
        PhoneCallModelData call = new PhoneCallModelData();
        call.stradid = "100102";
        calls.addPhoneCallData(call);
        // Rewrites the stored regtime directly, since addPhoneCallData sets its own; the row now
        // carries an old date.
        calls.getWritableDatabase().execSQL("update tb_phonecall set regtime = ?", new Object[] {"2020-01-01"});

        startLauncher();

        // After the launcher starts, both the old scrap and the old call are expected gone.
        assertEquals(0, new ScrapDataBaseHandler(app).getScrapCount());
        assertEquals(0, new PhoneCallDataBaseHandler(app).getPhoneCallCount());
        // length() is 0 for a missing file, so a positive size means the zone database file exists
        // with content.
        assertTrue(app.getDatabasePath(Config.ZONE_DB_NAME).length() > 0);
        dialog(); // the checks' answers end here, not in the next test
    }

    @Test
    public void serviceCheckHoldsStartUntilServerAnswers() throws Exception {
        Activity intro = startLauncher();
        // Right after start there is neither a dialog nor a started activity: start waits for the
        // check's answer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(intro).peekNextStartedActivity());
        dialog();
        assertEquals("2", pref.getUseClauseVersion());
    }

    @Test
    public void oldVersionMeetsForcedUpgradeAlert() throws Exception {
        // Lowers versionName before start, so the launcher reads the old version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9";
        Activity intro = startLauncher();
        AlertDialog alert = dialog();
        assertEquals("업데이트 알림", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("업데이트해 주세요"));
        // The upgrade alert can't be cancelled, nothing starts, and the terms version stays ""
        // because start stops before saving it.
        assertFalse(shadowOf(alert).isCancelable());
        assertNull(shadowOf(intro).peekNextStartedActivity());
        assertEquals("", pref.getUseClauseVersion());
    }

    @Test
    public void changedTermsVersionIsAnnouncedThenStartGoesOn() throws Exception {
        // A stored "1" differs from the version the check expects, so the terms notice shows; "2"
        // is saved by the time it appears.
        pref.setUseClauseVersion("1");
        Activity intro = startLauncher();
        AlertDialog terms = dialog();
        assertTrue(shadowOf(terms).getMessage().toString().startsWith("이용약관이 변경되었습니다"));
        assertEquals("2", pref.getUseClauseVersion());
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until a different dialog is latest, so the next click reaches the promotion and
        // not the terms notice.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != terms);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main(intro);
    }

    @Test
    public void promotionTodayNotAgainSkipsItOnNextLaunch() throws Exception {
        Activity intro = startLauncher();
        AlertDialog promotion = dialog();
        // The promotion's positive button is the close button; the negative one is the skip
        // choice, after which promotion index "3" is stored.
        assertEquals("닫기", promotion.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        promotion.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        main(intro);
        assertEquals("3", pref.getPromotionIdx());

        Activity again = startLauncher();
        main(again);
        // The second launch reaches AlbaMain while the latest dialog is still the first promotion,
        // so no new alert was made.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == promotion);
    }

    @Test
    public void adRatesComeFromServer() throws Exception {
        // Setting -1 first keeps values from an earlier test from passing the check; the expected
        // text lists naver, cauly and daum rates in that order.
        CommonUtil.daumRate = CommonUtil.naverRate = CommonUtil.caulyRate = -1;
        launch();
        assertEquals("50/30/20", CommonUtil.naverRate + "/" + CommonUtil.caulyRate + "/" + CommonUtil.daumRate);
    }

    @Test
    public void autoLoginWithStoredIdAndPassword() throws Exception {
        pref.setAutoLogin(true);
        pref.setUserID("hong");
        pref.setUserPW("hong5678");
        launch();
        Wait.until(() -> pref.isLogin());
        assertEquals("loginkey", pref.getLoginKey());

        // The second launch must not stay logged in from the first; with the wrong password the
        // loop checks about 100 times, 20 ms apart, that login never turns true.
        pref.setUserPW("wrong");
        launch();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            assertFalse(pref.isLogin());
        }
        // With auto-login off, launch leaves the user logged out and clears the stored password.
        pref.setAutoLogin(false);
        launch();
        assertFalse(pref.isLogin());
        assertEquals("", pref.getUserPW());
    }

    @Test
    public void drawerShowsRowsIconsAndCounters() throws Exception {
        ScrapModelData scrap = new ScrapModelData();
        scrap.stradid = "100101";
        // One stored scrap gives the expected badge "1" on row 1.
        new ScrapDataBaseHandler(app).addScrapData(scrap);
        pref.setAutoLogin(true);
        pref.setUserID("lee");
        pref.setUserPW("lee5678");
        AlbaMain main = launch();
        Wait.until(() -> pref.isLogin());

        // Clicking home opens the drawer; frames lets its slide finish before isDrawerOpen is
        // checked.
        shadowOf(main).clickMenuItem(android.R.id.home);
        frames(main, 1000);
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.mDrawerList));
        String[] titles = app.getResources().getStringArray(R.array.planets_array);
        // Eleven rows: nine titles from planets_array, the user id on row 9, and a row 10 with no
        // visible text.
        assertEquals(11, main.mDrawerList.getAdapter().getCount());
        // Rows 1 and 3 must show badge "1" and row 2 a second text, which must be a number.
        Wait.until(() -> row(main, 1).get(1).equals("1") && row(main, 3).get(1).equals("1") && row(main, 2).size() == 2);
        assertTrue(row(main, 2).get(1).matches("\\d+"));
        for (int i = 0; i < 9; i++) assertEquals(titles[i], row(main, i).get(0));
        assertEquals("lee", row(main, 9).get(0));
        assertTrue(row(main, 10).isEmpty());

        shadowOf(main.mDrawerList).performItemClick(5);
        assertTrue(selected(main, 5));
        // The expected icon for row 5 is the resource id five past albalogo.
        assertEquals(R.drawable.albalogo + 5, icon(main));
        frames(main, 1000);
        // After the click the drawer slides shut, seen once frames has run.
        assertFalse(main.mDrawerLayout.isDrawerOpen(main.mDrawerList));
    }

    @Test
    public void backOnFirstRowAsksBeforeExit() throws Exception {
        AlbaMain main = launch();
        shadowOf(main.mDrawerList).performItemClick(5);
        main.onBackPressed();
        // Back from row 5 returns to row 0 without a prompt.
        assertTrue(selected(main, 0));
        // The latest dialog is still the promotion closed during launch, so no prompt is showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        main.onBackPressed();
        AlertDialog ask = dialog();
        assertEquals("종료 하시겠습니까?", shadowOf(ask).getMessage().toString());
        assertEquals("예", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The neutral button closes the prompt, leaving the activity running on row 0.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(selected(main, 0));
    }
}
