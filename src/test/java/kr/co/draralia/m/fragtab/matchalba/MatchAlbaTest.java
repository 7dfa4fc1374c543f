/*
 * Tests the customised-job tab under Robolectric. Settings are saved straight through
 * MatchAlbaSettingController, then read back through the tab's cards, the result list, the add and
 * edit screens and the area picker. Reflection helpers map "sido/gugun/dong" strings onto the
 * numbered public fields strareacd, strgugun and strdong of MatchAlbaSettingModelData, and back
 * again. Screen helpers click views and hand each started intent to the next activity, with waits
 * on adapter contents between steps that load later. One test reads the server's device list over
 * HTTP to check what a push registration sent.
 */
package kr.co.draralia.m.fragtab.matchalba;

import static kr.co.draralia.m.fragtab.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.db.ZoneDataBaseHelper;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.matchalba.grid.LocManager;
import kr.co.draralia.m.fragtab.matchalba.grid.MatchLocationSelectActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.model.matchalba.MatchAlbaGroupGridModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultItemData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListTitleData;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.receiver.NetWorkReceiver;

/** Customised jobs and the push registration of a setting: drawer row 0, tab 2 맞춤알바. */
@RunWith(RobolectricTestRunner.class)
public class MatchAlbaTest {
    @Before
    public void setUp() throws Exception {
        freshStart();
        // The launcher copies the zone DB before AlbaMain opens; the picker's LocManager is made anew per process.
        new ZoneDataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        // Nulling the static instance makes the picker build its LocManager again, over the zone
        // database just created.
        Field f = LocManager.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A new controller and model on the application context per call, so each read and write goes
     * through the model.
     */
    private static MatchAlbaSettingController settings() {
        return new MatchAlbaSettingController(new MatchAlbaSettingModel(RuntimeEnvironment.getApplication()));
    }

    /** Saves a setting as the add screen does, one area per "sido/gugun/dong" (an empty level is the whole). */
    private static void saved(String... areas) throws Exception {
        // Area n fills the fields numbered n+1.
        MatchAlbaSettingModelData d = new MatchAlbaSettingModelData();
        for (int n = 0; n < areas.length; n++)
            for (int k = 0; k < 3; k++) area(n + 1, k).set(d, (areas[n] + "//").split("/", -1)[k]);
        settings().addMatchAlbaSetting(d);
    }

    private static Field area(int n, int level) throws Exception {
        // Level 0, 1 and 2 select strareacd, strgugun and strdong. getField sees only public
        // fields.
        return MatchAlbaSettingModelData.class.getField("str" + new String[] {"areacd", "gugun", "dong"}[level] + n);
    }

    /** The setting's areas as "sido gugun dong,…". */
    private static String areas(MatchAlbaSettingModelData d) throws Exception {
        List<String> l = new ArrayList<String>();
        for (int n = 1; n <= 5; n++) {
            // Levels are joined with spaces and trimmed, so "부산" with empty gugun and dong becomes
            // "부산". Slots whose levels are all empty are skipped.
            String a = (area(n, 0).get(d) + " " + area(n, 1).get(d) + " " + area(n, 2).get(d)).trim();
            if (!a.isEmpty()) l.add(a);
        }
        return String.join(",", l);
    }

    private static MatchAlbaSettingModelData stored() {
        List<MatchAlbaSettingModelData> l = new ArrayList<MatchAlbaSettingModelData>();
        settings().getMatchAlbaSettingList(l);
        // Fails unless exactly one setting is stored, so callers use it only when one is expected.
        assertEquals(1, l.size());
        return l.get(0);
    }

    /**
     * Depth-first search through each fragment and its child fragments, returning the first
     * instance of the type. Null entries are skipped.
     */
    private static <T> T fragment(FragmentManager fm, Class<T> type) {
        if (fm.getFragments() != null)
            for (Fragment f : fm.getFragments()) {
                if (f == null) continue;
                if (type.isInstance(f)) return type.cast(f);
                T inner = fragment(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        return null;
    }

    /** Opens tab 2 and returns the fragment's view. */
    private static View matchTab(AlbaMain main) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        // The third cell of the tab strip is clicked, and the fragment appears only after the
        // transaction runs.
        Wait.until(() -> fragment(main.getSupportFragmentManager(), MatchAlbaMainFragment.class) != null);
        return fragment(main.getSupportFragmentManager(), MatchAlbaMainFragment.class).getView();
    }

    /** The list of a settings screen once it shows n settings and every count has come back. */
    private static ListView cards(ListView list, int n) throws Exception {
        Wait.until(() -> {
            int settings = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object o = list.getAdapter().getItem(i);
                // Any title row still loading its count holds the wait open, even when the setting
                // count already matches.
                if (o instanceof MatchAlbaSettingModelListTitleData && ((MatchAlbaSettingModelListTitleData) o).bloading) return false;
                if (o instanceof MatchAlbaSettingModelData) settings++;
            }
            return settings == n;
        });
        return list;
    }

    /**
     * Returns the adapter position of the first setting whose first sido equals the argument, or
     * fails the test.
     */
    private static int card(ListView list, String sido) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof MatchAlbaSettingModelData
                    && ((MatchAlbaSettingModelData) list.getAdapter().getItem(i)).strareacd1.equals(sido)) return i;
        throw new AssertionError("no card " + sido);
    }

    /** The "( N건)" the card's title row shows. */
    private static int count(ListView list, String sido) {
        // The count sits in the title row just before the card. Non-digits are dropped, so "(
        // 12건)" becomes 12.
        String s = ((TextView) row(list, card(list, sido) - 1).findViewById(R.id.gun_textView)).getText().toString();
        return Integer.parseInt(s.replaceAll("\\D", ""));
    }

    /**
     * Keeps only result rows, skipping headers and other row types.
     */
    private static List<MatchAlbaModelResultItemData> jobs(ListView list) {
        List<MatchAlbaModelResultItemData> l = new ArrayList<MatchAlbaModelResultItemData>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof MatchAlbaModelResultItemData) l.add((MatchAlbaModelResultItemData) list.getAdapter().getItem(i));
        return l;
    }

    /** Taps a card and opens its result list; its count travels along. */
    private static MatchAlbaResultListActivity results(AlbaMain main, ListView cards, String sido) throws Exception {
        cards.performItemClick(null, card(cards, sido), 0);
        // Peeking leaves the intent queued for next() to consume. The "count" extra must equal the
        // card's count as text.
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals(String.valueOf(count(cards, sido)), next.getStringExtra("count"));
        MatchAlbaResultListActivity res = next(main, MatchAlbaResultListActivity.class).get();
        Wait.until(() -> jobs((ListView) res.findViewById(R.id.listview)).size() > 0);
        return res;
    }

    private static MatchAlbaSettingAddActivity addScreen(AlbaMain main) throws Exception {
        matchTab(main).findViewById(R.id.match_setting_add).performClick();
        // Request code 6 opens the add screen, and the same code opens it from edit mode.
        assertEquals(6, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        return next(main, MatchAlbaSettingAddActivity.class).get();
    }

    /** Opens the area picker of the add screen. */
    private static MatchLocationSelectActivity picker(MatchAlbaSettingAddActivity add) {
        add.findViewById(R.id.location_select).performClick();
        ShadowActivity.IntentForResult req = shadowOf(add).peekNextStartedActivityForResult();
        // Request code 10 is the picker. The intent is peeked for the code, then taken to build
        // the picker.
        assertEquals(10, req.requestCode);
        return Robolectric.buildActivity(MatchLocationSelectActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
    }

    /** Taps the picker's cells of these titles, one after another. */
    private static void tap(MatchLocationSelectActivity loc, String... titles) {
        GridView grid = (GridView) loc.findViewById(R.id.gridview);
        for (String title : titles) {
            int i = 0;
            while (!((EntryJobItem) grid.getAdapter().getItem(i)).title.equals(title)) i++;
            grid.performItemClick(null, i, i);
        }
    }

    /** Taps 선택완료 and hands the picker's answer back to the add screen. */
    private static void complete(MatchAlbaSettingAddActivity add, MatchLocationSelectActivity loc) {
        loc.findViewById(R.id.complete_btn).performClick();
        assertTrue(loc.isFinishing());
        // The picker's own intent serves as the request, and its result code and data reach the
        // add screen the way onActivityResult would.
        shadowOf(add).receiveResult(loc.getIntent(), shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
    }

    /**
     * Three settings are stored: two whose counts must differ and be non-zero, and one with no
     * jobs. The empty one only shows a dialog. Each of the others opens a list whose size and
     * address prefix match its card, and no ad id appears in both lists.
     */
    @Test
    public void cardsCountEachSettingOnTheServerAndOpenTheirOwnResults() throws Exception {
        saved("서울/마포구");
        saved("부산");
        saved("인천/연수구");
        AlbaMain main = main().get();
        ListView cards = cards((ListView) matchTab(main).findViewById(R.id.match_list), 3);
        int mapo = count(cards, "서울"), busan = count(cards, "부산");
        assertTrue(mapo + " / " + busan, mapo > 0 && busan > 0 && mapo != busan);
        assertEquals(0, count(cards, "인천"));

        cards.performItemClick(null, card(cards, "인천"), 0);
        assertEquals("맞춤알바 검색결과가 없습니다. 조건을 수정하세요.", dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
        answerYes();

        List<String> seen = new ArrayList<String>();
        // The trailing space in "부산 " requires the address to start with that whole sido.
        for (String[] s : new String[][] {{"서울", "서울 마포구"}, {"부산", "부산 "}}) {
            MatchAlbaResultListActivity res = results(main, cards, s[0]);
            List<MatchAlbaModelResultItemData> jobs = jobs((ListView) res.findViewById(R.id.listview));
            assertEquals(count(cards, s[0]), jobs.size());
            assertEquals("총 " + jobs.size() + "건", ((TextView) res.findViewById(R.id.match_result_count_textview)).getText().toString());
            for (MatchAlbaModelResultItemData j : jobs) {
                assertTrue(j.straddr, j.straddr.startsWith(s[1]));
                // The seen list spans both settings, so it checks that the two result lists share
                // no ad id.
                assertFalse(seen.contains(j.stradid));
                seen.add(j.stradid);
            }
        }
    }

    /**
     * Picks two dongs under one gugun and saves them. Each is stored as an area of its own, and
     * the tab's card lists both and counts their jobs.
     */
    @Test
    public void addScreenSavesThePickedDongsAndTheTabCountsThem() throws Exception {
        ActivityController<AlbaMain> c = main();
        MatchAlbaSettingAddActivity add = addScreen(c.get());
        MatchLocationSelectActivity loc = picker(add);
        tap(loc, "서울", "마포구", "서교동", "합정동");
        complete(add, loc);
        tapMenu(add, R.id.icon0);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("서울 마포구 서교동,서울 마포구 합정동", areas(stored()));

        // Pausing and resuming AlbaMain makes the tab reload, so the card reflects the new
        // setting.
        c.pause().resume();
        ListView cards = cards((ListView) matchTab(c.get()).findViewById(R.id.match_list), 1);
        // On the card, each area's levels are joined with " > ", and areas are separated by a
        // newline.
        assertEquals("서울 > 마포구 > 서교동\n서울 > 마포구 > 합정동",
                ((TextView) row(cards, card(cards, "서울")).findViewById(R.id.locations_textview)).getText().toString());
        assertTrue(count(cards, "서울") > 0);
    }

    @Test
    public void addScreenRefusesNoRegionAndMoreThanFive() throws Exception {
        MatchAlbaSettingAddActivity add = addScreen(main().get());
        tapMenu(add, R.id.icon0);
        assertEquals("근무지역을 선택해주세요.", toast());
        assertFalse(add.isFinishing());

        MatchLocationSelectActivity loc = picker(add);
        loc.findViewById(R.id.gugun_btn).performClick();
        assertEquals("시를 선택해 주세요", toast());
        tap(loc, "서울", "마포구");
        loc.findViewById(R.id.complete_btn).performClick();
        assertEquals("동을 선택해 주세요.", toast());
        tap(loc, "공덕동", "상암동", "서교동", "합정동");
        complete(add, loc);

        loc = picker(add);
        // The picker receives the number of areas already chosen, so it can enforce the limit of
        // five together with the new picks.
        assertEquals(4, loc.getIntent().getIntExtra("matchSize", 0));
        // With four areas already chosen, 우동 makes five and 중동 is refused with a toast, so only 우동
        // is added.
        tap(loc, "부산", "해운대구", "우동", "중동");
        assertEquals("근무지역은 최대 5개까지 선택하실 수 있습니다.", toast());
        complete(add, loc);
        tapMenu(add, R.id.icon0);
        assertTrue(add.isFinishing());
        assertEquals("서울 마포구 공덕동,서울 마포구 상암동,서울 마포구 서교동,서울 마포구 합정동,부산 해운대구 우동", areas(stored()));
    }

    @Test
    public void editModeEditsOneCheckedSettingAndDeletesTheChecked() throws Exception {
        saved("서울/마포구", "부산/해운대구");
        saved("인천/남동구");
        AlbaMain main = main().get();
        cards((ListView) matchTab(main).findViewById(R.id.match_list), 2);
        tapMenu(main, R.id.icon1);
        // The edit screen is started through the application rather than AlbaMain, so it is read
        // from the application's shadow.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchAlbaSettingMainActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<MatchAlbaSettingMainActivity> ec = Robolectric.buildActivity(MatchAlbaSettingMainActivity.class, start).setup();
        MatchAlbaSettingMainActivity edit = ec.get();
        ListView list = cards((ListView) edit.findViewById(R.id.listview), 2);

        list.performItemClick(null, card(list, "서울"), 0);
        list.performItemClick(null, card(list, "인천"), 0);
        tapMenu(edit, R.id.icon0);
        assertEquals("1개만 선택해주세요!!", toast());
        // A second click on the same card unchecks it, leaving only 서울 checked.
        list.performItemClick(null, card(list, "인천"), 0);
        tapMenu(edit, R.id.icon0);
        ShadowActivity.IntentForResult req = shadowOf(edit).peekNextStartedActivityForResult();
        assertEquals(6, req.requestCode);
        MatchAlbaSettingAddActivity add = next(edit, MatchAlbaSettingAddActivity.class).get();
        ViewGroup rows = (ViewGroup) add.findViewById(R.id.match_location_linearLayout);
        // The first area row, 서울 마포구, is removed, leaving 부산 해운대구.
        rows.getChildAt(0).findViewById(R.id.remove_location).performClick();
        tapMenu(add, R.id.icon0);
        assertTrue(add.isFinishing());

        // The result is delivered between pause and resume, as on a device when a started activity
        // returns.
        ec.pause();
        shadowOf(edit).receiveResult(req.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ec.resume();
        list = cards(list, 2);
        assertEquals("부산 해운대구", areas((MatchAlbaSettingModelData) list.getAdapter().getItem(card(list, "부산"))));
        // The reload clears the checks: check the edited row again and delete it.
        list.performItemClick(null, card(list, "부산"), 0);
        tapMenu(edit, R.id.icon1);
        assertEquals("선택한 맞춤알바를 삭제하시겠습니까?", dialogMessage());
        answerYes();
        assertEquals("인천 남동구", areas(stored()));
        assertFalse(edit.isFinishing());
    }

    /**
     * The result list starts with a group-grid row and a first page shorter than the card's count.
     * Clicking the last row loads the rest up to that count. A job from the second page can be
     * scrapped and opens its detail screen with its ad id.
     */
    @Test
    public void resultsListShowsPaidJobsPagesToTheCountAndOpensAJob() throws Exception {
        saved("서울");
        AlbaMain main = main().get();
        ListView cards = cards((ListView) matchTab(main).findViewById(R.id.match_list), 1);
        int total = count(cards, "서울");
        MatchAlbaResultListActivity res = results(main, cards, "서울");
        ListView list = (ListView) res.findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter().getItem(0) instanceof MatchAlbaGroupGridModelData);
        assertTrue(((ViewGroup) row(list, 0).findViewById(R.id.dotLayout)).getChildCount() > 0);
        int firstPage = jobs(list).size();
        assertTrue(firstPage + " of " + total, firstPage < total);

        // The last row is the one that triggers loading the next page.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        Wait.until(() -> jobs(list).size() > firstPage);
        assertEquals(total, jobs(list).size());
        assertEquals("총 " + total + "건", ((TextView) res.findViewById(R.id.match_result_count_textview)).getText().toString());

        MatchAlbaModelResultItemData job = jobs(list).get(firstPage);
        // The row position is found by identity, since the list also holds non-job rows.
        int pos = 0;
        while (list.getAdapter().getItem(pos) != job) pos++;
        row(list, pos).findViewById(R.id.scrap_checkbox).performClick();
        // A ScrapController on the result activity must report the ad as scrapped.
        Wait.until(() -> new ScrapController(new ScrapModel(res)).isCheck(job.stradid));
        list.performItemClick(null, pos, 0);
        Intent detail = shadowOf(res).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(job.stradid, detail.getStringExtra("adid"));
    }

    @Test
    public void pushAlarmSendsTheNewestSettingToTheServer() throws Exception {
        saved("서울/마포구/서교동");
        // nanoTime makes the regid unique, so the device lookup below can only match this run's
        // registration.
        String regid = "t9-regid-" + System.nanoTime();
        AlbaSharedPref.getPref(RuntimeEnvironment.getApplication()).setPushRegid(regid);
        AlbaMain main = main().get();
        drawerRow(main, 4);
        ListView rows = (ListView) main.findViewById(R.id.listview);
        // Row 1 of the screen opened from drawer row 4 switches the alarm on.
        rows.performItemClick(null, 1, 1);
        Wait.until(() -> "맞춤알바 알람이 설정되었습니다.".equals(toast()));

        Map<String, String> device = null;
        try (InputStreamReader in = new InputStreamReader(new URL("http://app.jobboard.example/state/device").openStream(), StandardCharsets.UTF_8)) {
            List<Map<String, String>> all = new Gson().fromJson(in, new TypeToken<List<Map<String, String>>>() {}.getType());
            // The last entry with the regid wins, though the unique regid should match only one.
            for (Map<String, String> d : all) if (regid.equals(d.get("regid"))) device = d;
        }
        assertNotNull(device);
        // The newest setting's first area must be sent, with useable set to Y.
        assertEquals("서울 마포구 서교동 Y", device.get("area1") + " " + device.get("gugun1") + " " + device.get("dong1") + " " + device.get("useable"));
        // The server's idx for the device is kept in the preferences as the registration key.
        assertEquals(device.get("idx"), AlbaSharedPref.getPref(main).getPushMatchAlbaRegSvrKey());
    }

    @Test
    public void aLeftMatchScreenNoLongerFollowsTheNetwork() throws Exception {
        // Screens of earlier tests that were left shown would be told too.
        ReflectionHelpers.<List<?>>getStaticField(NetWorkReceiver.class, "mlisteners").clear();
        // The tab loads one card, then drawer row 2 moves away from it before a connectivity
        // broadcast is sent.
        saved("부산");
        AlbaMain main = main().get();
        cards((ListView) matchTab(main).findViewById(R.id.match_list), 1);
        drawerRow(main, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after leaving the screen, so only logs caused by the broadcast are checked.
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A screen that is gone logs no page view (4.x) of its own.
        assertTrue(ShadowLog.getLogsForTag("GAV2").isEmpty());
    }
}
