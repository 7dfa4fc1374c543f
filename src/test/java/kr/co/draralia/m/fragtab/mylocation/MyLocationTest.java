/*
 * Drives the location tab and its maps end to end under Robolectric. Each test starts the main
 * activity, opens tab 3, feeds the location screen one position through the shadowed
 * LocationManager, and then reads the job ids that the list or map shows. The helpers run in a
 * fixed order: locating() builds the screen the caller asked for while the caller is paused, fix()
 * waits until that screen registers a network listener and then simulates one fix, and back()
 * hands the finished screen's result to the caller and resumes it. jobs() waits for the count text
 * to differ from the value the caller passes in.
 */
package kr.co.draralia.m.fragtab.mylocation;

import static kr.co.draralia.m.fragtab.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.fragtab.job.CompanyMapActivity;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.mylocation.mapoverlay.adapter.MapOnTabListModel;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;

/** Jobs near the device's position (drawer row 0, tab 3 현위치알바) and the workplace map. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {
    /**
     * Controller of the main activity from the latest tab3() call; fix() and back() pause and
     * resume it around the location screen.
     */
    private ActivityController<AlbaMain> main;

    @Before
    public void setUp() throws Exception {
        freshStart();
        // A fresh process has no fix yet.
        GoogleMapController.setGpsState(1000);
        // Together with the GPS state above, this leaves the map controller's static state as on a
        // first start, so no position carries over from an earlier test.
        GoogleMapController.setLocation(null);
        // Both providers start enabled, so tab 3 goes straight to the location screen; a test that
        // wants location off must switch it after this.
        location(true);
    }

    /**
     * The shadow of this service holds the provider switches, the listener lists and the simulated
     * fixes that the helpers below read and write.
     */
    private static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's location services, as the user switches them in the settings. */
    private static void location(boolean on) {
        // Network and GPS are switched together, so the app sees location services as wholly on or
        // wholly off.
        shadowOf(manager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        shadowOf(manager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Searches depth first through fm's fragments and each fragment's child manager, and returns
     * the first instance of type, or null if there is none.
     */
    private static <T> T fragment(FragmentManager fm, Class<T> type) {
        // The guard covers a manager whose fragment list is null.
        if (fm.getFragments() != null)
            for (Fragment f : fm.getFragments()) {
                // Null slots in the fragment list are skipped rather than searched.
                if (f == null) continue;
                if (type.isInstance(f)) return type.cast(f);
                T inner = fragment(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        return null;
    }

    /** Starts the app and chooses tab 3 in the tab strip. */
    private MyLocationMainListFragment tab3() throws Exception {
        // setup() runs the activity through create, start, resume and visible, so the tab strip
        // exists before it is clicked.
        main = Robolectric.buildActivity(AlbaMain.class).setup();
        ((ViewGroup) ((ViewGroup) main.get().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
        // The tab's fragment shows up only after the transaction runs, so the lookup is retried
        // until it finds the list fragment.
        Wait.until(() -> fragment(main.get().getSupportFragmentManager(), MyLocationMainListFragment.class) != null);
        return fragment(main.get().getSupportFragmentManager(), MyLocationMainListFragment.class);
    }

    /** Starts the location screen the given activity asked for; the caller goes to the back meanwhile. */
    private static GoogleMapTwoFragmentActivity locating(ActivityController<? extends Activity> from) {
        // Robolectric removes the intent it returns here, so this reads the start request that is
        // still pending from the caller.
        Intent asked = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(GoogleMapTwoFragmentActivity.class.getName(), asked.getComponent().getClassName());
        // The caller goes to the back before the new screen is built, as on a device; back()
        // resumes it.
        from.pause();
        // The screen is built from the exact intent the caller sent, so it gets the caller's
        // extras.
        return Robolectric.buildActivity(GoogleMapTwoFragmentActivity.class, asked).setup().get();
    }

    /** Once the screen has finished, its result goes back and the caller comes to the front again. */
    private static void back(ActivityController<? extends Activity> from, GoogleMapTwoFragmentActivity locating) throws Exception {
        // The screen finishes itself once it settles on a position, so the helper waits for that
        // instead of finishing it.
        Wait.until(locating::isFinishing);
        // Hands the screen's result code and data to the caller's onActivityResult for the
        // original request, as the platform does when a started-for-result screen closes.
        shadowOf(from.get()).receiveResult(locating.getIntent(), shadowOf(locating).getResultCode(), shadowOf(locating).getResultIntent());
        from.resume();
    }

    /** The location screen gets one fix at (lat, lon) from the network provider, as a device delivers it. */
    private static void fix(ActivityController<? extends Activity> from, double lat, double lon) throws Exception {
        // Counts the network listeners before the screen starts, so the wait below can see when
        // the new screen has registered its own.
        int asking = shadowOf(manager()).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size();
        GoogleMapTwoFragmentActivity locating = locating(from);
        // A fix simulated before the screen registers would reach no listener, so the count has to
        // grow first.
        Wait.until(() -> shadowOf(manager()).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size() > asking);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // A Location without both a time and an elapsed-realtime stamp is incomplete on the
        // platform, so both are stamped with the current time.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivers the fix to every listener registered for the network provider.
        shadowOf(manager()).simulateLocation(l);
        back(from, locating);
    }

    private static ListView list(MyLocationMainListFragment tab) {
        return (ListView) tab.getView().findViewById(R.id.listview);
    }

    private static String count(MyLocationMainListFragment tab) {
        return ((TextView) tab.getView().findViewById(R.id.mylocation_count_textview)).getText().toString();
    }

    /** The jobs the list shows, once the answer for the given position has arrived. */
    private static Set<String> jobs(MyLocationMainListFragment tab, String before) throws Exception {
        // The count text changes once the answer for the new position is shown. Passing "" waits
        // for any count at all, and passing the previous count waits for a different one.
        Wait.until(() -> !count(tab).equals(before));
        Set<String> adids = new TreeSet<String>();
        // Only MyLocationAlbaModelData items are collected, and any other adapter item is skipped.
        // The TreeSet sorts the ids and drops duplicates, so comparisons with set() ignore row
        // order.
        for (int i = 0; i < list(tab).getAdapter().getCount(); i++) {
            Object o = list(tab).getAdapter().getItem(i);
            if (o instanceof MyLocationAlbaModelData) adids.add(((MyLocationAlbaModelData) o).stradid);
        }
        return adids;
    }

    /**
     * Builds a sorted set with duplicates removed, in the same form jobs() returns, so equals
     * compares contents only.
     */
    private static Set<String> set(String... adids) {
        return new TreeSet<String>(java.util.Arrays.asList(adids));
    }

    @Test
    public void locationOffWarnsAndBackFromTheSettingsWithoutAFixTheDefaultPositionIsUsed() throws Exception {
        // The 3 km radius is stored before the tab opens, so the default-position answer is
        // already filtered by it.
        AlbaSharedPref.getPref(RuntimeEnvironment.getApplication()).setMyLocationDistanceKey("3000");
        // Turns off the providers that setUp turned on, so opening the tab meets the location-off
        // warning.
        location(false);
        MyLocationMainListFragment tab = tab3();
        assertTrue(dialogMessage().contains("'위치 서비스'사용을 허용해 주세요"));
        answerYes();
        // Answering yes opens the system location settings rather than the location screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main.get()).getNextStartedActivity().getAction());

        // The user turns location on in the settings and comes back: the tab locates the device.
        main.pause();
        // Pausing, switching location on and resuming replays the user coming back from the
        // settings; on resume the tab asks for the location screen.
        location(true);
        main.resume();
        // No fix arrives: after about 7 s the screen settles on Seoul City Hall, and the list shows the jobs within 3 km of it.
        back(main, locating(main));
        // Seoul City Hall at 3 km gives these two jobs; "" is the before-value because no count
        // has been shown yet.
        assertEquals(set("100301", "100303"), jobs(tab, ""));
    }

    @Test
    public void twoPositionsGiveTheirOwnNearbyJobsAndTheRadiusChangesTheList() throws Exception {
        MyLocationMainListFragment tab = tab3();
        // The first fix in this test: 강남역 at 37.4979, 127.0276.
        fix(main, 37.4979, 127.0276); // 강남역
        assertEquals(set("100101", "100102", "100105", "100106", "100107"), jobs(tab, ""));
        assertEquals("총 5건", count(tab));

        // Refresh makes the tab ask for the location screen again, and the next fix() takes that
        // request.
        tab.getView().findViewById(R.id.mylocation_refresh_btn).performClick();
        fix(main, 37.5563, 126.9236); // 홍대입구
        // The "총 5건" of the first answer is the before-value, so the wait ends only when the 홍대입구
        // answer shows.
        assertEquals(set("100201", "100202", "100205", "100206"), jobs(tab, "총 5건"));

        tab.getView().findViewById(R.id.mylocation_distance_btn).performClick();
        ListView radii = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Item 5 of the radius dialog list is the 3 km choice, as the button label checked next
        // confirms.
        radii.performItemClick(null, 5, 5); // 3km
        assertEquals("3km", ((TextView) tab.getView().findViewById(R.id.mylocation_distance_btn)).getText().toString());
        // Widening the radius adds 100203 and 100204 to the four 홍대입구 jobs; "총 4건" was the count
        // at the narrower radius.
        assertEquals(set("100201", "100202", "100203", "100204", "100205", "100206"), jobs(tab, "총 4건"));

        // Taps the last row; its adid must be among the listed jobs.
        list(tab).performItemClick(null, list(tab).getAdapter().getCount() - 1, 0);
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The count is already non-empty, so with "" jobs() reads the current list at once.
        assertTrue(jobs(tab, "").contains(detail.getStringExtra("adid")));
    }

    /** Tab 3 located at (lat, lon), then its map icon: the map once it shows the given number of job pins. */
    private MyLocationMapActivity map(double lat, double lon, int pins) throws Exception {
        MyLocationMainListFragment tab = tab3();
        fix(main, lat, lon);
        // Waits for the list answer before tapping the map icon, so the map has jobs to place.
        jobs(tab, "");
        tapMenu(main.get(), R.id.icon1);
        MyLocationMapActivity map = next(main.get(), MyLocationMapActivity.class).get();
        // The job pins are counted on the overlay at index 1. The wait ends when it holds exactly
        // pins items, for example 5 near 강남역.
        Wait.until(() -> ((ItemizedOverlay<?>) mapView(map).getOverlays().get(1)).size() == pins);
        return map;
    }

    private static MapView mapView(Activity a) {
        return (MapView) a.findViewById(R.id.mapview);
    }

    /** Taps the map just above the given point, on the pin standing there; returns the balloon it shows. */
    private static View tapPin(MapView mapView, int latE6, int lonE6) {
        // Converts the micro-degree point to screen pixels with the map view's current projection.
        Point p = mapView.getProjection().toPixels(new GeoPoint(latE6, lonE6), null);
        // Taps 4 pixels above the point, on the pin that stands over it.
        tap(mapView, p.x, p.y - 4);
        // The balloon is taken to be the map view's last child.
        View balloon = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals(View.VISIBLE, balloon.getVisibility());
        return balloon;
    }

    private static void tap(View v, float x, float y) {
        // Both events share down time t, and the up comes 50 ms later, so the pair reads as a
        // short tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mapIconShowsTheNearbyJobsAsPinsAndABalloonOpensTheDetail() throws Exception {
        MyLocationMapActivity map = map(37.4979, 127.0276, 5);
        // The pin of 100106 (강남 도시락, 37.4950/127.0300) stands alone: its balloon loads that job.
        View balloon = tapPin(mapView(map), 37495000, 127030000);
        // The balloon fills in its job after it shows, so the company name is awaited.
        Wait.until(() -> "강남 도시락".equals(((TextView) balloon.findViewById(R.id.company_textview)).getText().toString()));

        // A tap inside the balloon's inner layout opens the job detail.
        tap(balloon.findViewById(R.id.balloon_inner_layout), 5, 5);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100106", detail.getStringExtra("adid"));
    }

    @Test
    public void pinsOnOnePointShowAListBalloonWhoseRowOpensTheDetail() throws Exception {
        MyLocationMapActivity map = map(36.4800, 127.2600, 2); // 세종: 100701 and 100702 share one building
        View balloon = tapPin(mapView(map), 36480000, 127260000);
        // Two pins on one point open a list balloon whose title gives the count.
        assertEquals("현위치 공고 (2건)", ((TextView) balloon.findViewById(R.id.title)).getText().toString());
        ListView rows = (ListView) balloon.findViewById(R.id.listview);
        // Both sides are sets, so the check holds whatever order the balloon lists the rows in.
        assertEquals(set("100701", "100702"), set(row(rows, 0).mAdid, row(rows, 1).mAdid));

        // Taps row 1; the detail must open for that row's adid.
        rows.performItemClick(null, 1, 1);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row(rows, 1).mAdid, detail.getStringExtra("adid"));
    }

    private static MapOnTabListModel row(ListView rows, int i) {
        return (MapOnTabListModel) rows.getAdapter().getItem(i);
    }

    @Test
    public void workplaceButtonOfTheDetailShowsItsPinOnTheMap() throws Exception {
        // The detail screen is opened directly for 100201, without going through the tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobMoreInfoActivity.class).putExtra("adid", "100201");
        JobMoreInfoActivity detail = Robolectric.buildActivity(JobMoreInfoActivity.class, intent).setup().get();
        // The scroll view turns visible once the job has loaded, and only then does the address
        // button have a job to map.
        Wait.until(() -> detail.findViewById(R.id.data_scrollview).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_addr).performClick();
        CompanyMapActivity company = next(detail, CompanyMapActivity.class).get();

        MapView mapView = mapView(company);
        // The job's lat/lon (37.5563, 126.9236) in micro-degrees, centred at zoom 16 under one pin.
        assertEquals(37556300, mapView.getMapCenter().getLatitudeE6(), 1);
        assertEquals(126923600, mapView.getMapCenter().getLongitudeE6(), 1);
        // On the company map the single pin sits on the overlay at index 0, unlike the location
        // map's index 1.
        assertEquals(1, ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).size());
    }
}
