/*
 * Opens drawer rows by simulated clicks on the left drawer list of a newly built AlbaMain, and
 * checks what each row shows against what the server serves. openRow clicks a row and waits until
 * the fragment with the given tag is added and has a view. fetch asserts status 200 and the
 * content type before it returns the body. Before every test, setUp clears two singletons so state
 * from an earlier test in the same JVM does not carry over.
 */
package kr.co.draralia.m.fragtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.fragtab.member.MemberShipFragment;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.tab.more.appDownload.AppDownloadUtil;

/** Drawer rows 6, 7, 8 and 10: terms, family apps, location help, sign-up. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

    AlbaMain main;

    @Before
    public void setUp() throws Exception {
        // Clearing the static preference instance through reflection makes the next access build a
        // new one for this test's application. AppDownloadUtil.instance is cleared for the same
        // reason.
        Field f = AlbaSharedPref.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        AppDownloadUtil.instance = null;
        Wait.forServer();
        main = Robolectric.buildActivity(AlbaMain.class).setup().get();
    }

    Fragment openRow(int row, String tag) throws Exception {
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, row, row);
        // Finding the tag alone is not enough, because a fragment can be added before its view
        // exists, and callers read the view right away.
        Wait.until(() -> shown(tag) != null && shown(tag).getView() != null);
        return shown(tag);
    }

    Fragment shown(String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is found by tag but is no longer added counts as not shown.
        return f != null && f.isAdded() ? f : null;
    }

    /** Body of a page from the stand-in server, which must answer 200 with the given content type. */
    static String fetch(String url, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The URL doubles as the assertion message, so a failure names the page.
        assertEquals(url, 200, c.getResponseCode());
        // startsWith accepts a charset suffix after the media type.
        assertTrue(url, c.getContentType().startsWith(type));
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 so that the Korean text in the page matches the
            // literals in the tests.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static WebView webView(Fragment f) {
        return (WebView) f.getView().findViewById(R.id.webView1);
    }

    @Test
    public void termsRowShowsTheServersTermsPage() throws Exception {
        WebView web = webView(openRow(6, "Agreement"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetch(url, "text/html").contains("<title>이용약관</title>"));
    }

    @Test
    public void locationHelpRowShowsTheGuideImage() throws Exception {
        WebView web = webView(openRow(8, "LocationErrorDeleteInfoFragment"));
        // This page is loaded as data with a base URL, not from a URL, so the image address is
        // taken from the first img src in that HTML.
        Matcher img = Pattern.compile("<img [^>]*src=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(img.find());
        assertTrue(fetch(img.group(1), "image/png").length() > 0);
        // The client must claim the imglink URL by returning true, which keeps the WebView from
        // loading it itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "imglink"));
    }

    @Test
    public void signUpRowShowsJoinPageAndBackWalksItsHistoryBeforeLeaving() throws Exception {
        openRow(10, "MemberShipFragment");
        WebView web = MemberShipFragment.webView;
        String joinUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetch(joinUrl, "text/html").contains("<form"));

        // The WebView's own history after the form was sent: the join page, then the form's answer.
        shadowOf(web).pushEntryToHistory(joinUrl);
        // The history now holds the join page and then its processing page. The first back must
        // step the WebView back to the join page and keep the sign-up fragment shown.
        shadowOf(web).pushEntryToHistory(joinUrl.replace("JoinApp.asp", "JoinProc.asp"));
        main.onBackPressed();
        assertEquals(joinUrl, web.getUrl());
        assertTrue(shown("MemberShipFragment") != null);

        // Once the WebView cannot go back any further, back leaves the sign-up page, and the
        // sliding tab fragment returns.
        main.onBackPressed();
        Wait.until(() -> shown(AlbaInfoSlidingTabFragment.TAG) != null);
    }

    @Test
    public void appRowListsFamilyAppsByTabAndItsButtonOpensTheStore() throws Exception {
        Fragment apps = openRow(7, "AppDownloadFragment");
        ListView list = (ListView) apps.getView().findViewById(R.id.listview);
        // The first tab lists five apps once the download list has loaded.
        Wait.until(() -> list.getCount() == 5);
        // This app is installed in an older version than the server's: one update.
        assertEquals("1", ((Button) apps.getView().findViewById(R.id.all_update_icon_count)).getText().toString());

        // The row is built straight from the adapter, so the check works whether or not the
        // ListView has laid out its children.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("단기알바", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        Button button = (Button) row.findViewById(R.id.function_btn);
        assertEquals("다운로드", button.getText().toString());
        // This app is not installed, so its button starts a market view intent with the app's
        // package id.
        button.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=kr.co.draralia.daily", store.getDataString());

        // Choosing the other tab reloads the list, which then holds two apps.
        apps.getView().findViewById(R.id.top_select_tab_etc).performClick();
        Wait.until(() -> list.getCount() == 2);
        assertEquals("이력서 도우미", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_tv)).getText().toString());
    }
}
