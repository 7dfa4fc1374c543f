/*
 * Drives the job tabs and the keyword search from the app's launcher onward, and compares what the
 * lists show with the server's own JSON for the same requests. fromIntro builds AlbaIntro from the
 * launch intent, accepts its dialog if one shows, and builds AlbaMain from the intent the intro
 * starts. list moves the view pager to a tab and returns that tab's ListView once the tab's view
 * exists. server posts a form as the app does and parses the answer with Gson, so the expected
 * adids come from the same server. ManifestSearchService replaces SearchManager's lookup of
 * searchable metadata, which lets the search tests resolve the app's searchable configuration.
 */
package kr.co.draralia.m.fragtab;

import static kr.co.draralia.m.fragtab.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import kr.co.draralia.m.AlbaIntro;
import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.ResultActivity;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.common.AlbaSearchEngine;
import kr.co.draralia.m.common.TradeItem;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.fragtab.employinfo.EmployInfoMainFragment;
import kr.co.draralia.m.fragtab.employinfo.EmployLocManager;
import kr.co.draralia.m.fragtab.employinfo.EmployLocationSelectActivity;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.payjob.PayEmployFragment;
import kr.co.draralia.m.model.employalba.EmployAlbaModelBaseData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelData;
import kr.co.draralia.m.model.payjob.HotGrandRecruitAlbaModelData;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.model.search.SearchAlbaModelBaseData;
import kr.co.draralia.m.model.search.SearchAlbaModelData;

/** Drawer row 0, its recommended grid, the all-jobs list (region, sort, scrap) and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class JobInfoTabsTest {
    /**
     * The endpoint the all-jobs tab posts to; serverList posts the same form fields here to get
     * the expected order.
     */
    private static final String LIST = "http://app.jobsite.example/smart/app_4.0/job/JobListDataLoader_V6_3.asp";

    @Before
    public void setUp() throws Exception {
        freshStart();
        // A fresh process: the picker's manager has not yet kept a screen's context.
        Field f = EmployLocManager.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        // This static flag is set before every test so that a value left by an earlier test in the
        // same JVM does not change how the tab starts.
        EmployInfoMainFragment.gscreenControll = true;
        // Under Robolectric, the first answer of a JVM can get lost while the app's first screen
        // still loads its classes: one request beforehand loads the HTTP client's classes.
        final boolean[] answered = {false};
        // loopj calls onFinish after success or failure alike, so the wait ends once the request
        // completes either way; the answer itself is ignored.
        new AsyncHttpClient().post("http://app.jobboard.example/ping", new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                answered[0] = true;
            }
        });
        // Wait.until idles the main looper, which is where loopj delivers onFinish.
        Wait.until(() -> answered[0]);
    }

    /** The app's start: the launcher (AlbaIntro) runs its checks, the promotion is closed, AlbaMain opens. */
    private static ActivityController<AlbaMain> fromIntro() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the intro through create, start and resume, so its start-up checks begin.
        Activity intro = Robolectric.buildActivity(AlbaIntro.class, launch).setup().get();
        // Either a dialog appears first or the intro moves straight on. The wait accepts both, so
        // the test runs with or without the promotion.
        Wait.until(() -> showing() || shadowOf(intro).peekNextStartedActivity() != null);
        // Accepting the dialog lets the intro go on to start its next activity.
        if (showing()) answerYes();
        Wait.until(() -> shadowOf(intro).peekNextStartedActivity() != null);
        // The started intent is consumed here and used to build AlbaMain, so its extras reach the
        // main screen as they would on a device.
        return Robolectric.buildActivity(AlbaMain.class, shadowOf(intro).getNextStartedActivity()).setup();
    }

    private static boolean showing() {
        // There is no latest dialog before any has been built, hence the null check; a dismissed
        // dialog fails isShowing.
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    private static <T extends Fragment> T tab(AlbaMain main, Class<T> type) {
        // The tab fragments are children of the sliding tab fragment, so they are looked up in its
        // child fragment manager.
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag(AlbaInfoSlidingTabFragment.TAG);
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    /** Chooses the tab the way its title strip does, then waits for the tab's list. */
    private static ListView list(AlbaMain main, Class<? extends Fragment> type) throws Exception {
        AlbaInfoSlidingTabFragment tabs = (AlbaInfoSlidingTabFragment) main.getSupportFragmentManager()
                .findFragmentByTag(AlbaInfoSlidingTabFragment.TAG);
        // The pay tab is page 0, and every other tab type passed here is taken to be page 1.
        tabs.getViewPager().setCurrentItem(type == PayEmployFragment.class ? 0 : 1);
        Wait.until(() -> tab(main, type) != null);
        return (ListView) tab(main, type).getView().findViewById(R.id.listview);
    }

    /**
     * Gives a row item's adid when the item is a job model, and null for any other item type.
     */
    private static final Function<Object, String> JOB = o -> o instanceof EmployAlbaModelData ? ((EmployAlbaModelData) o).stradid : null;

    private static List<String> adids(ListView list) {
        return rows(list, JOB);
    }

    /** The server's answer to a request the app makes, as its JSON. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> server(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Varargs come in name and value pairs. Each pair is appended as &name=value, with the
        // value URL-encoded as UTF-8. For ("pg", "1", "sort", "0") the builder holds &pg=1&sort=0,
        // and substring(1) below drops the leading ampersand.
        for (int i = 0; i < form.length; i += 2) body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        // setDoOutput turns the request into a POST, like the app's loopj posts. Reading the input
        // stream afterwards sends the request and waits for the answer.
        c.getOutputStream().write(body.substring(1).getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Untyped parsing yields nested Maps and Lists, so callers cast the parts they read.
            return new Gson().fromJson(in, Map.class);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> adids(Map<String, Object> answer, String key) {
        List<String> l = new ArrayList<String>();
        // Each element under the key is a JSON object whose adid is read as a string, and the
        // server's order is kept.
        for (Map<String, Object> job : (List<Map<String, Object>>) answer.get(key)) l.add((String) job.get("adid"));
        return l;
    }

    private static List<String> serverList(String page, String sido, String gugun, String sort) throws Exception {
        // Sends the same fields as the app's list request: the page, the region names, an empty
        // dong and task, and a sort code. The tests compare the tab's first load against sort 0.
        return adids(server(LIST, "pg", page, "areacd1", sido, "gugun1", gugun, "dong1", "", "task", "", "sort", sort), "result");
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected, so the app sees no network whichever type
        // it checks.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false,
                    NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void recommendedGridShowsThePaidJobsAndOpensAJobOrTheProductGuide() throws Exception {
        AlbaMain main = fromIntro().get();
        ListView rows = list(main, PayEmployFragment.class);
        // The wait needs three adapter rows and at least one laid-out child, because the first
        // child holds the recommended pager.
        Wait.until(() -> rows.getAdapter().getCount() == 3 && rows.getChildCount() > 0);
        ViewPager pages = (ViewPager) rows.getChildAt(0).findViewById(R.id.hsview);
        GridView grid = (GridView) ((ViewGroup) pages.getChildAt(0)).findViewById(R.id.gridview);

        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            shown.add(((HotGrandRecruitAlbaModelData) grid.getAdapter().getItem(i)).adid);
        List<String> paid = adids(server("http://app.jobboard.example/smart/app_4.0/job/JobPayListDataLoader.asp",
                "productcd", "64,65,62"), "PRODUCT_64");
        // The grid must start with the server's PRODUCT_64 adids, in the server's order.
        assertEquals(paid, shown.subList(0, paid.size()));
        // Position 7 is the eighth and last cell of a two-row, four-column page.
        assertEquals("the page is filled up to 2x4 with empty cells", "", shown.get(7));
        HotGrandRecruitAlbaModelData first = (HotGrandRecruitAlbaModelData) grid.getAdapter().getItem(0);
        assertEquals(first.getTitle(), ((TextView) grid.getChildAt(0).findViewById(R.id.title_textview)).getText().toString());

        // Tapping a real job starts JobMoreInfoActivity with that job's adid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paid.get(0), detail.getStringExtra("adid"));

        // Tapping the empty last cell instead opens the product guide for code 64 through a view
        // intent.
        grid.performItemClick(null, 7, 7);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("http://m.jobsite.example/serviceguide/GoodsGuide.asp?prcd=64", guide.getDataString());
    }

    @Test
    public void allJobsPageOnWithTheFooterRowAndATapOpensTheJob() throws Exception {
        AlbaMain main = fromIntro().get();
        ListView list = list(main, EmployInfoMainFragment.class);
        Wait.until(() -> !adids(list).isEmpty());
        // First page, no region, sort 0: the request the tab makes on its first load.
        Map<String, Object> first = server(LIST, "pg", "1", "areacd1", "", "gugun1", "", "dong1", "", "task", "", "sort", "0");
        assertEquals(adids(first, "result"), adids(list));
        TextView count = (TextView) tab(main, EmployInfoMainFragment.class).getView().findViewById(R.id.employ_count_textview);
        // The count text wraps the answer's cnt value.
        assertEquals("총 " + first.get("cnt") + "건", count.getText().toString());
        Wait.until(() -> list.getChildCount() > 0);
        // The list's first child carries the recommended grid, whose first cell must open the
        // first adid under resultpay in the same answer.
        GridView recommended = (GridView) list.getChildAt(0).findViewById(R.id.gridview);
        recommended.performItemClick(null, 0, 0);
        assertEquals(adids(first, "resultpay").get(0), shadowOf(main).getNextStartedActivity().getStringExtra("adid"));

        // The last adapter position is the footer row. Tapping it asks for page 2 and appends
        // those jobs after page 1's.
        int footer = list.getAdapter().getCount() - 1;
        assertTrue(((EmployAlbaModelBaseData) list.getAdapter().getItem(footer)).isfooter());
        list.performItemClick(null, footer, footer);
        // More than ten adids shows that page 2 has arrived; the exact list is compared next.
        Wait.until(() -> adids(list).size() > 10);
        List<String> both = new ArrayList<String>(adids(first, "result"));
        both.addAll(serverList("2", "", "", "0"));
        assertEquals(both, adids(list));

        String adid = both.get(11);
        // position maps the adid to its adapter position, which need not equal its index in the
        // adid list.
        list.performItemClick(null, position(list, JOB, adid), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adid, detail.getStringExtra("adid"));
        // The flag is read from the adapter's item after the tap, so the tap must mark the model
        // itself as read.
        assertTrue("a read job turns grey", ((EmployAlbaModelData) list.getAdapter().getItem(position(list, JOB, adid))).bread);
    }

    @Test
    public void sortAsksTheServerAgainAndTheScrapCheckboxKeepsTheJob() throws Exception {
        AlbaMain main = fromIntro().get();
        ListView list = list(main, EmployInfoMainFragment.class);
        Wait.until(() -> !adids(list).isEmpty());
        View tab = tab(main, EmployInfoMainFragment.class).getView();

        tab.findViewById(R.id.employ_sort_btn).performClick();
        ListView sorts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // In the sort dialog's list, position 3 is the sort that the expected list below requests
        // with code I04.
        sorts.performItemClick(null, 3, 3);
        List<String> monthly = serverList("1", "", "", "I04");
        // The wait passes only when the tab shows exactly the server's first I04 page, which shows
        // that the sort sent a new request.
        Wait.until(() -> adids(list).equals(monthly));
        assertEquals("월급높은순", ((TextView) tab.findViewById(R.id.employ_sort_btn)).getText().toString());

        // This controller reads the scrap store apart from the list, so isCheck reports what was
        // actually saved.
        ScrapController scraps = new ScrapController(new ScrapModel(main));
        String adid = monthly.get(0);
        CheckBox box = (CheckBox) row(list, position(list, JOB, adid)).findViewById(R.id.scrap_checkbox);
        // The first click stores the scrap and the second removes it. Each state is polled because
        // the store can change after the click returns.
        box.performClick();
        Wait.until(() -> scraps.isCheck(adid));
        box.performClick();
        Wait.until(() -> !scraps.isCheck(adid));
    }

    @Test
    public void aPickedRegionFiltersTheList() throws Exception {
        ActivityController<AlbaMain> c = fromIntro();
        AlbaMain main = c.get();
        ListView list = list(main, EmployInfoMainFragment.class);
        Wait.until(() -> !adids(list).isEmpty());
        TextView where = (TextView) tab(main, EmployInfoMainFragment.class).getView().findViewById(R.id.employ_location_btn);

        List<List<String>> lists = new ArrayList<List<String>>();
        for (String[] region : new String[][] {{"서울", "강남구", "전체"}, {"부산", "전체"}}) {
            where.performClick();
            // Pausing AlbaMain matches leaving it for the picker. The resume after the picker
            // finishes lets the tab react to the new region.
            c.pause();
            EmployLocationSelectActivity pick = next(main, EmployLocationSelectActivity.class).get();
            GridView grid = (GridView) pick.findViewById(R.id.gridview);
            pick.findViewById(R.id.gugun_btn).performClick();
            assertEquals("a 구/군 before a 시/도 is refused", "시를 선택해 주세요", toast());
            for (String name : region) {
                int pos = 0;
                while (!((EntryJobItem) grid.getAdapter().getItem(pos)).title.trim().equals(name)) pos++;
                // Each pick moves the picker on, and after the last name of a region the picker
                // must be finishing.
                grid.performItemClick(null, pos, pos);
            }
            assertTrue(pick.isFinishing());
            c.resume();
            // A three-name region sends its middle name as gugun1, while a two-name region sends
            // an empty gugun1.
            List<String> expected = serverList("1", region[0], region.length == 3 ? region[1] : "", "0");
            Wait.until(() -> adids(list).equals(expected));
            lists.add(expected);
        }
        // After both rounds, the location button shows the top-level name of the last region
        // picked.
        assertEquals("부산", where.getText().toString());
        assertFalse(lists.get(0).isEmpty() || lists.get(1).isEmpty());
        assertNotEquals(lists.get(0), lists.get(1));
    }

    @Test
    public void offlineTheFooterAndARowAskForTheNetwork() throws Exception {
        AlbaMain main = fromIntro().get();
        ListView list = list(main, EmployInfoMainFragment.class);
        Wait.until(() -> !adids(list).isEmpty());
        int rows = list.getAdapter().getCount();
        offline();

        // rows - 1 is the footer position; the click still goes through the list's item listener.
        list.performItemClick(null, rows - 1, 0);
        assertEquals("네트워크에 접속할 수 없습니다.네트워크 연결상태를 확인해 주세요.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        list.performItemClick(null, position(list, JOB, adids(list).get(0)), 0);
        assertEquals("네트워크에 접속할 수 없습니다.네트워크 연결상태를 확인해 주세요.", dialogMessage());
        // While offline, a tapped job starts no activity and the footer adds no rows.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(rows, list.getAdapter().getCount());
    }

    /**
     * The platform's search service, which Robolectric leaves out: an activity's searchable is found
     * through its manifest meta-data (default_searchable, then that activity's searchable XML).
     */
    @Implements(SearchManager.class)
    public static class ManifestSearchService {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            ActivityInfo a = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
            // metaData is null when the activity declares none; the component passed in must then
            // carry the searchable XML itself.
            String searchable = a.metaData == null ? null : a.metaData.getString("android.app.default_searchable");
            if (searchable != null) a = pm.getActivityInfo(new ComponentName(component.getPackageName(), searchable), PackageManager.GET_META_DATA);
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(XmlPullParser.class, a.loadXmlMetaData(pm, "android.app.searchable")),
                    ClassParameter.from(ComponentName.class, new ComponentName(a.packageName, a.name)));
        }
    }

    private static SearchView searchView(AlbaMain main) {
        // The menu item's action view is a container whose first child is the SearchView.
        return (SearchView) ((ViewGroup) menu(main).findItem(R.id.menu_search).getActionView()).getChildAt(0);
    }

    private static final String SEARCH = "http://app.jobboard.example/smart/app_4.0/job/SearchJobListDataLoader.asp";
    private static final Function<Object, String> FOUND = o -> o instanceof SearchAlbaModelData ? ((SearchAlbaModelData) o).stradid : null;

    private static List<String> searched(String query, String page) throws Exception {
        // Matches the result screen's request: the keyword, the page, the all-region name and rank
        // 0.
        return adids(server(SEARCH, "wquery", query, "pg", page, "areanm", "전지역", "rank", "0"), "result");
    }

    @Test
    @Config(shadows = ManifestSearchService.class)
    public void aKeywordFromTheActionBarListsItsJobs() throws Exception {
        AlbaMain main = fromIntro().get();
        SearchView search = searchView(main);

        // A query of only spaces, even with submit set, must not start anything.
        search.setQuery("   ", true);
        assertNull("a blank keyword is not submitted", shadowOf(main).getNextStartedActivity());

        search.setQuery("서울", true);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, sent.getAction());
        // The intent the SearchView started is handed to ResultActivity, as the platform would
        // deliver it.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, sent).setup().get();
        assertEquals("서울", ((TextView) result.findViewById(R.id.tv)).getText().toString());
        ListView list = (ListView) result.findViewById(R.id.listview);
        List<String> first = searched("서울", "1");
        Wait.until(() -> rows(list, FOUND).equals(first));

        // The footer row pages on; a tapped row opens its job.
        int footer = list.getAdapter().getCount() - 1;
        assertTrue(((SearchAlbaModelBaseData) list.getAdapter().getItem(footer)).isFooter());
        // Tapping the footer appends page 2 after page 1.
        list.performItemClick(null, footer, footer);
        List<String> both = new ArrayList<String>(first);
        both.addAll(searched("서울", "2"));
        Wait.until(() -> rows(list, FOUND).equals(both));
        // The last job of page 2 is chosen so that the tap lands on an appended row.
        String adid = both.get(both.size() - 1);
        list.performItemClick(null, position(list, FOUND, adid), 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adid, detail.getStringExtra("adid"));

        // A row's scrap checkbox keeps the job in the scrap DB, and takes it out again.
        ScrapController scraps = new ScrapController(new ScrapModel(result));
        CheckBox box = (CheckBox) row(list, position(list, FOUND, adid)).findViewById(R.id.scrap_checkbox);
        box.performClick();
        Wait.until(() -> scraps.isCheck(adid));
        box.performClick();
        Wait.until(() -> !scraps.isCheck(adid));

        // A search intent without a keyword shows an empty result line.
        result = Robolectric.buildActivity(ResultActivity.class, new Intent(Intent.ACTION_SEARCH)).setup().get();
        // Without SearchManager.QUERY, the result line is empty.
        assertEquals("", ((TextView) result.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void aKeywordThatFindsNothingLeavesNoRowsOfTheLastSearch() throws Exception {
        // The result screen is built straight from a search intent that carries the keyword,
        // without going through the main screen.
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "카페")).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.listview);
        List<String> cafes = searched("카페", "1");
        Wait.until(() -> rows(list, FOUND).equals(cafes));
        View empty = screen.get().findViewById(R.id.search_empty_textview);
        // A search with results keeps the empty message hidden.
        assertEquals(View.GONE, empty.getVisibility());

        // The running screen gets the next search.
        screen.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "카페 우주정거장"));
        // A keyword with no results shows the empty message, and the rows of the earlier search
        // must be gone.
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("카페 우주정거장", ((TextView) screen.get().findViewById(R.id.tv)).getText().toString());
    }

    @Test
    @Config(shadows = ManifestSearchService.class)
    public void suggestionsComeFromTheSearchHistory() throws Exception {
        AlbaMain main = fromIntro().get();
        // Goes through the SEARCH_SERVICE, which ManifestSearchService answers in this test.
        SearchableInfo searchable = ((SearchManager) main.getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(main.getComponentName());
        assertEquals("[]", shown(suggest(searchable, "")));

        // Each submitted search reaches ResultActivity, which keeps it in the history.
        for (String q : new String[] {"카페", "편의점", "카페 주말", "편의점"})
            Robolectric.buildActivity(ResultActivity.class, new Intent(Intent.ACTION_SEARCH)
                    .putExtra(SearchManager.QUERY, q).setComponent(searchable.getSearchActivity())).setup();
        // The later search for 편의점 puts it first, and it appears only once, while 카페, searched
        // first, comes last.
        assertEquals("[편의점, 카페 주말, 카페]", shown(suggest(searchable, "")));
        // A typed text keeps only entries that contain it; 주말 below likewise matches 카페 주말 in the
        // middle.
        assertEquals("[카페, 카페 주말]", shown(suggest(searchable, "카페")));
        assertEquals("[]", shown(suggest(searchable, "주유소")));

        // Choosing a row searches its text: the row names the intent's action and data.
        Cursor row = suggest(searchable, "주말");
        row.moveToFirst();
        // The row's intent action and data columns make up the intent a chosen suggestion sends,
        // and its data carries the row's text.
        Intent chosen = new Intent(row.getString(row.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)),
                Uri.parse(row.getString(row.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA))))
                .setComponent(searchable.getSearchActivity());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, chosen).setup().get();
        assertEquals("카페 주말", ((TextView) result.findViewById(R.id.tv)).getText().toString());
    }

    /** What the SearchView asks the searchable's suggestion provider for while the user types. */
    private static Cursor suggest(SearchableInfo searchable, String typed) {
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(searchable.getSuggestAuthority())
                .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).appendQueryParameter("limit", "50").build();
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, searchable.getSuggestSelection(), new String[] {typed}, null);
    }

    private static String shown(Cursor rows) {
        List<String> l = new ArrayList<String>();
        while (rows.moveToNext()) l.add(rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The cursor is closed after its rows are read, so a cursor passed here cannot be read
        // again.
        rows.close();
        return l.toString();
    }

    @Test
    public void initialConsonantSearch() throws Exception {
        AlbaSearchEngine engine = AlbaSearchEngine.getInstance(RuntimeEnvironment.getApplication());
        engine.start();
        // The engine is started and given its file data; searches are then polled until the loaded
        // data answers.
        engine.loadFileData();
        try {
            Wait.until(() -> engine.searchByKey("ㅇ").length > 0);
            // A lone initial consonant matches every name whose first syllable begins with it.
            assertEquals("[안녕, 알, 알바]", names(engine.searchByKey("ㅇ")));
            // Two consonants match names whose first two syllables begin with them in order.
            assertEquals("[알바]", names(engine.searchByKey("ㅇㅂ")));
            assertEquals("[안녕]", names(engine.searchByKey("안녕")));
            assertEquals("[]", names(engine.searchByKey("ㄱㅂ")));
            // An empty key gives null, not an empty array.
            assertNull(engine.searchByKey(""));
        } finally {
            // Stopping the engine in finally keeps it from running past a failed assertion.
            engine.destory();
        }
    }

    private static String names(TradeItem[] items) {
        List<String> l = new ArrayList<String>();
        for (TradeItem t : items) l.add(t.getName());
        return l.toString();
    }
}
