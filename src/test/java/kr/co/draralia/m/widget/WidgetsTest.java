/*
 * Drives the app's home-screen widgets under Robolectric as a launcher would: each widget is
 * created in the shadow AppWidgetManager, placed in an AppWidgetHostView and clicked, and the
 * started intents are run through the activities they name. The Host shadow sends provider-wide
 * updates to every widget id and records list reload requests for the refresh tests. The match
 * widget tests share placeMatchWidget, which stores a setting and completes the configure screen.
 * They also share showList, which builds rows from the widget's RemoteViewsService and keeps its
 * factory in rows for later reloads.
 */
package kr.co.draralia.m.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.cyvirio.logging.android.AMZLogEventAPI;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.AlbaIntro;
import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.JobAlbaMoreInfoWidgetLauncher;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.WidgetLauncher;
import kr.co.draralia.m.WidgetService;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.scrap.ScrapListFragment;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListTitleData;
import kr.co.draralia.m.widget.search.SearchWidgetOneOne;
import kr.co.draralia.m.widget.search.SearchWidgetWhiteFourOne;
import kr.co.draralia.m.widget.search.SearchWidgetWhiteTwoOne;
import kr.co.draralia.m.widget.search.SearchWidgetYellowFourOne;
import kr.co.draralia.m.widget.search.SearchWidgetYellowTwoOne;
import kr.co.draralia.m.widget.shortcut.WidgetSetting2x2;
import kr.co.draralia.m.widget.shortcut.WidgetSetting4x1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The home-screen widgets, driven the way a launcher hosts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.Host.class)
public class WidgetsTest {

    /** The launcher's part Robolectric leaves out: an update by provider reaches each of its widgets; list reloads are noted. */
    @Implements(AppWidgetManager.class)
    public static class Host extends ShadowAppWidgetManager {
        /**
         * Ids passed to notifyAppWidgetViewDataChanged, in call order and with repeats, so a test
         * can check membership and count calls; it must be cleared before counting.
         */
        final List<Integer> listReloads = new ArrayList<Integer>();

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Expands the provider to its widget ids and uses the shadow's per-id update, so every
            // widget of that provider gets the views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int id, int viewId) {
            // Only the id is recorded; viewId is dropped and no list data is reloaded here.
            listReloads.add(id);
        }
    }

    private Application app;
    private Host host;

    @Before
    public void setUp() throws Exception {
        Wait.forServer();
        app = RuntimeEnvironment.getApplication();
        // The cast holds because the class-level Config installs Host as the shadow of
        // AppWidgetManager.
        host = (Host) shadowOf(AppWidgetManager.getInstance(app));
        // The preferences singleton keeps the first context it saw; start from this test's application.
        ReflectionHelpers.setStaticField(AlbaSharedPref.class, "_instance", null);
    }

    /** Places the widget inside a host view, as the launcher does, and taps one of its views. */
    private Intent tap(Class<? extends AppWidgetProvider> provider, int layout, int view) {
        // createWidget allocates a new id on every call, so repeated taps on the same provider use
        // separate widgets.
        int id = host.createWidget(provider, layout);
        // The inflated widget view is given an AppWidgetHostView parent, matching how a launcher
        // places it before a click.
        new AppWidgetHostView(app).addView(host.getViewFor(id));
        host.getViewFor(id).findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click's PendingIntent starts the activity through the application, so the started
        // intent is taken from the application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs WidgetLauncher with what the widget sent and returns what it hands to AlbaMain. */
    private Intent launch(Intent fromWidget) {
        // Every widget tap must go through WidgetLauncher, which must finish at once and forward a
        // single intent to AlbaMain.
        assertEquals(WidgetLauncher.class.getName(), fromWidget.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(WidgetLauncher.class, fromWidget).setup().get();
        assertTrue(launcher.isFinishing());
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AlbaMain.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /**
     * Depth-first walk over the whole view tree that returns the first SearchView found, or null
     * when none exists.
     */
    private static SearchView findSearchView(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchWidgetsOpenTheAppWithTheSearchBoxOpen() throws Exception {
        Object[][] widgets = {
                {SearchWidgetOneOne.class, R.layout.search_widget_layout_one_one},
                {SearchWidgetWhiteTwoOne.class, R.layout.search_widget_layout_white_twoone},
                {SearchWidgetYellowTwoOne.class, R.layout.search_widget_layout1},
                {SearchWidgetWhiteFourOne.class, R.layout.search_widget_layout_white_fourone},
                {SearchWidgetYellowFourOne.class, R.layout.search_widget_layout_yellow_fourone}};
        Intent main = null;
        for (Object[] w : widgets) {
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) w[0];
            // Each pass creates a new widget; only the last launch intent stays in main for the
            // app check after the loop, which relies on all five carrying the same search extra.
            main = launch(tap(provider, (Integer) w[1], R.id.search_widget));
            assertTrue(provider.getSimpleName(), main.getBooleanExtra("search", false));
        }
        AlbaMain albaMain = Robolectric.buildActivity(AlbaMain.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = findSearchView(albaMain.getWindow().getDecorView());
        assertTrue(search != null && search.isShown());
        // Not iconified means the search box is expanded, not only shown as an icon.
        assertFalse(search.isIconified());
    }

    @Test
    public void shortcutWidgetsOpenTheRowsTheyName() throws Exception {
        int[] buttons = {R.id.shortcut_btn00, R.id.shortcut_btn01, R.id.shortcut_btn02, R.id.shortcut_btn03};
        // Parallel arrays pair each button with the extra and value it must send: buttons 00 and
        // 01 set tabpos to 2 and 3, buttons 02 and 03 set mainPos to 1 and 2; the default 0 makes
        // a missing extra fail.
        String[] extras = {"tabpos", "tabpos", "mainPos", "mainPos"};
        int[] values = {2, 3, 1, 2};
        Intent scrap = null;
        for (int i = 0; i < buttons.length; i++) {
            Intent main2x2 = launch(tap(WidgetSetting2x2.class, R.layout.widget_shortcut_2x2, buttons[i]));
            Intent main4x1 = launch(tap(WidgetSetting4x1.class, R.layout.widget_shortcut_4x1, buttons[i]));
            // The 2x2 and 4x1 shortcut widgets must send the same extra and value for the same
            // button.
            assertEquals(values[i], main2x2.getIntExtra(extras[i], 0));
            assertEquals(values[i], main4x1.getIntExtra(extras[i], 0));
            // The 4x1 intent of button 02, mainPos 1, is kept to check below that it opens
            // ScrapListFragment.
            if (buttons[i] == R.id.shortcut_btn02) scrap = main4x1;
        }
        final AlbaMain albaMain = Robolectric.buildActivity(AlbaMain.class, scrap).setup().get();
        Wait.until(() -> albaMain.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ScrapListFragment);
    }

    /** Places the customised-job widget and picks a setting on its configure screen. */
    private int placeMatchWidget() throws Exception {
        MatchAlbaSettingModelData setting = new MatchAlbaSettingModelData();
        setting.strareacd1 = "부산";
        setting.strgugun1 = "전체";
        // The stored setting gives the configure screen a row to pick; every job row the widget
        // lists later must start with its area.
        new MatchAlbaSettingController(new MatchAlbaSettingModel(app)).addMatchAlbaSetting(setting);

        int id = host.createWidget(MatchSettingWidgetProvider.class, R.layout.widget_layout);
        new AppWidgetHostView(app).addView(host.getViewFor(id));
        final MatchWidgetSetting configure = Robolectric.buildActivity(MatchWidgetSetting.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // The count comes from the server; the setting can be picked once it is there.
        Wait.until(() -> !"0".equals(((MatchAlbaSettingModelListTitleData) configure.mitems.get(1)).strcounter));
        ListView settings = (ListView) configure.findViewById(R.id.match_list);
        shadowOf(settings).populateItems();
        // Picking a setting must end configuration as the widget framework expects: RESULT_OK, the
        // widget id in the result intent, and the activity finishing.
        settings.getChildAt(1).findViewById(R.id.match_select).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(configure.isFinishing());
        return id;
    }

    @Test
    public void configuringTheWidgetShowsTheChosenSettingsCount() throws Exception {
        int id = placeMatchWidget();
        // The configure step stores the count in the prefs file under mcount: followed by the
        // widget id; the default 0 makes a missing key fail the positive-count check.
        int count = app.getSharedPreferences("prefs", 0).getInt("mcount:" + id, 0);
        assertTrue(count > 0);
        // For example, a stored count of 12 must appear in the gun text view as (12건).
        assertEquals("(" + count + "건)", ((TextView) host.getViewFor(id).findViewById(R.id.gun)).getText().toString());
    }

    /** The launcher's part for the list: rows come from the RemoteViewsService the widget names. */
    private RemoteViewsFactory rows;

    private ListView showList(int id) {
        ListView list = (ListView) host.getViewFor(id).findViewById(R.id.listViewWidget);
        // The list's remote adapter sits in a private field; its service intent is what a launcher
        // would bind to, so the test starts WidgetService with that intent directly.
        Intent service = ((RemoteViewsAdapter) ReflectionHelpers.getField(list, "mRemoteAdapter")).getRemoteViewsServiceIntent();
        rows = Robolectric.buildService(WidgetService.class, service).create().get()
                .onGetViewFactory(service);
        // onCreate then onDataSetChanged is the order a host uses before asking a factory for
        // rows; getCount and getViewAt return what this call loaded.
        rows.onCreate();
        rows.onDataSetChanged();
        list.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return rows.getCount(); }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return rows.getItemId(position); }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = rows.getViewAt(position);
                // The flag marks the row as a child of a widget collection, as rows from a
                // RemoteViewsService are, so RemoteViews applies it under the rules for list
                // children.
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(parent.getContext(), parent);
            }
        });
        // populateItems creates the list children, so getChildAt works without a real layout pass.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void theWidgetListsTheSettingsJobsAndRefreshes() throws Exception {
        int id = placeMatchWidget();
        ListView list = showList(id);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertFalse(((TextView) row.findViewById(R.id.title_textview)).getText().toString().isEmpty());
            // "addr | pay | term", the address from the chosen setting's area
            assertTrue(((TextView) row.findViewById(R.id.term_textview)).getText().toString().startsWith("부산 "));
        }

        // A tap on refresh must ask the host to reload this widget's list, seen as its id in
        // listReloads.
        host.getViewFor(id).findViewById(R.id.refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.listReloads.contains(id));

        // Offline, the reload that the provider asks for asks for no other.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false,
                    NetworkInfo.State.DISCONNECTED));
        // Cleared so that only notifies from the offline passes below are counted.
        host.listReloads.clear();
        // Each pass reloads the factory and drains the main looper; across both passes exactly one
        // recorded notify is expected.
        for (int i = 0; i < 2; i++) {
            rows.onDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, host.listReloads.size());
    }

    @Test
    public void aRowOpensItsJobAndTheLogoOpensTheApp() throws Exception {
        int id = placeMatchWidget();
        ListView list = showList(id);
        // Clicking the first row must start JobAlbaMoreInfoWidgetLauncher, which forwards to
        // JobMoreInfoActivity with a non-empty adid and the widget flag set.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent fromWidget = shadowOf(app).getNextStartedActivity();
        assertEquals(JobAlbaMoreInfoWidgetLauncher.class.getName(), fromWidget.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(JobAlbaMoreInfoWidgetLauncher.class, fromWidget).setup().get();
        Intent detail = shadowOf(launcher).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getStringExtra("adid").isEmpty());
        assertTrue(detail.getBooleanExtra("widget", false));

        // The logo in the widget's title opens AlbaIntro with the matchWidgetAction flag instead
        // of the main screen.
        host.getViewFor(id).findViewById(R.id.widget_logo_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent logo = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbaIntro.class.getName(), logo.getComponent().getClassName());
        assertTrue(logo.getBooleanExtra("matchWidgetAction", false));
    }

    @Test
    public void theRefreshButtonSendsTheRefreshLog() throws Exception {
        int id = placeMatchWidget();
        host.getViewFor(id).findViewById(R.id.refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh tap also starts WidgetRefreshAceCountCheck, which must finish at once after
        // setting log parameters that begin with page=W.3.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetRefreshAceCountCheck.class.getName(), started.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(WidgetRefreshAceCountCheck.class, started).setup().get();
        assertTrue(check.isFinishing());
        assertTrue(AMZLogEventAPI.getInstance(app).getParameters(check).startsWith("page=W.3"));
    }
}
