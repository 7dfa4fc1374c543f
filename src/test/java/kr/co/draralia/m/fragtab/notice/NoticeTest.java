/*
 * Exercises the notice screens of drawer row 5 against the server's notice data. setUp clears the
 * shared-preferences singleton, waits for the server, opens the list from the drawer and keeps its
 * ListView once it has rows. The tests check that scrolling to the end appends the next page, that
 * opening a notice shows its body and records its idx, and that the controller's new-notice lookup
 * returns the idx of the first listed notice.
 */
package kr.co.draralia.m.fragtab.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.controller.NoticeController;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.model.notice.NoticeModel;
import kr.co.draralia.m.model.notice.NoticeModelData;

/** Notices, drawer row 5: the list and its paging, one notice, the new-notice check. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    AlbaMain main;
    /**
     * Filled once in setUp; title() and every test read rows from it.
     */
    ListView list;

    @Before
    public void setUp() throws Exception {
        // The static _instance is set to null by reflection, so no preferences object from an
        // earlier test carries over to this one.
        Field f = AlbaSharedPref.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        Wait.forServer();
        main = Robolectric.buildActivity(AlbaMain.class).setup().get();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 5, 5);
        // The list fills only after the server answers, so the wait needs both a shown fragment
        // with a view and a non-empty list.
        Wait.until(() -> noticeList() != null && noticeList().getCount() > 0);
        list = noticeList();
    }

    ListView noticeList() {
        // Returns null while the fragment is not shown or its view is not yet created, which the
        // wait in setUp treats as not ready.
        NoticeListFragment shown = (NoticeListFragment) main.getSupportFragmentManager().findFragmentByTag("NoticeListFragment");
        return shown == null || shown.getView() == null ? null : (ListView) shown.getView().findViewById(R.id.listview);
    }

    String title(int row) {
        return ((NoticeModelData) list.getItemAtPosition(row)).strTitle;
    }

    @Test
    public void listShowsFirstPageAndScrollingToItsEndAppendsTheNext() throws Exception {
        // The first page holds 20 notices.
        assertEquals(20, list.getCount());
        assertEquals("설 연휴 고객센터 운영 안내", title(0));

        // Selecting the last row and idling lays the list out with its end in view.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll listener is called by hand with the idle state, as if a scroll had come to
        // rest at the end; the idle that follows runs what it posts.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        // 25 rows means the next page's 5 notices were added after the first 20.
        Wait.until(() -> list.getCount() == 25);
        assertEquals("설 연휴 고객센터 운영 안내", title(0));
        // Row 20 is the first notice of the second page, and row 0 is unchanged, so the page was
        // appended rather than replacing the list.
        assertEquals("청소년 근로 보호 안내", title(20));
        assertTrue(((NoticeModelData) list.getItemAtPosition(24)).isItem());
    }

    @Test
    public void tappingANoticeShowsItsBodyAndRemembersItAsRead() throws Exception {
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeViewActivity.class.getName(), open.getComponent().getClassName());
        // The idx extra is kept so that it can be compared with the idx the view screen stores.
        String idx = open.getStringExtra("idx");

        NoticeViewActivity view = Robolectric.buildActivity(NoticeViewActivity.class, open).setup().get();
        // The action bar title turns to the notice's title once its data has loaded.
        Wait.until(() -> title(1).equals(String.valueOf(view.getSupportActionBar().getTitle())));
        WebView body = (WebView) view.findViewById(R.id.notice_contents);
        // The body is read from the last loadDataWithBaseURL call on the WebView.
        assertEquals("<p>맞춤알바 푸시 알림이 더 빨라졌습니다.</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        // Opening the notice stores its idx as the old notice idx in the preferences.
        assertEquals(idx, AlbaSharedPref.getPref(view).getOldNoticeIdx());
    }

    /** Nothing in the app calls the check (its settings row is never added): the controller as written. */
    @Test
    public void newNoticeCheckReportsTheNewestIdx() throws Exception {
        // An AtomicReference lets the listener publish the idx to the waiting test thread safely.
        AtomicReference<String> newest = new AtomicReference<>();
        NoticeModel model = new NoticeModel();
        model.addListener(new NoticeModel.NoticeListener() {
            @Override public void onNoticeCompleted(NoticeModel m) {}
            @Override public void onNoticeFailed(String error) {}
            @Override public void onFindNoticeCompleted(String idx) { newest.set(idx); }
            // A failure also sets a value, so the wait ends and the assertion shows "failed".
            @Override public void onFindNoticeFailed(String error) { newest.set("failed"); }
        });
        new NoticeController(model).findNewNoticeList("101");
        Wait.until(() -> newest.get() != null);
        // The newest idx is expected to be that of row 0 of the shown list.
        assertEquals(((NoticeModelData) list.getItemAtPosition(0)).strIdx, newest.get());
    }
}
