/*
 * Exercises the scrap screens of drawer row 1: the list read from the local scrap database, the
 * search, the edit screen and the sync with the web site after a login. scraps() writes rows
 * straight into the database before the app starts; the names make "카페" match two of them and "합정"
 * one. listed() waits until a screen lists exactly the given number of scrap rows, then returns
 * their ids sorted. The round trips to the job detail and login screens are played by hand with
 * pause, next(), receiveResult and resume.
 */
package kr.co.draralia.m.fragtab.scrap;

import static kr.co.draralia.m.fragtab.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;

import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.login.LoginActivity;
import kr.co.draralia.m.model.scrap.ScrapModelData;

/** Drawer row 1, the scraps kept in scrap.db. */
@RunWith(RobolectricTestRunner.class)
public class ScrapJobsTest {
    private static final int SCRAP_ROW = 1;
    /**
     * Maps scrap items to their stradid and any other adapter item to null, so listed() and
     * position() count and find scrap rows only.
     */
    private static final Function<Object, String> ADID = o -> o instanceof ScrapModelData ? ((ScrapModelData) o).stradid : null;

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /** Scraps as the job screens store them: 100101 카페, 100201 카페, 100203 패스트푸드. */
    private static void scraps(String... adids) {
        for (String adid : adids) {
            ScrapModelData d = new ScrapModelData();
            d.stradid = adid;
            // Only 100203 gets a name and title without "카페"; the search test relies on this to
            // split the three scraps.
            d.strworkcomnm = adid.equals("100203") ? "버거하우스 합정점" : "카페 " + adid;
            d.strtitle = adid.equals("100203") ? "합정역 패스트푸드 크루" : "카페 스태프 " + adid;
            // The other displayed fields are set to empty strings rather than left null.
            d.strposition = d.strpaycd = d.strpay = d.strjobstate = "";
            new ScrapDataBaseHandler(RuntimeEnvironment.getApplication()).addScrapData(d);
        }
    }

    /** The scraps a screen lists, in id order, once it lists the given number. */
    private static List<String> listed(Activity a, int count) throws Exception {
        // The wait first needs a list view to exist, since the drawer screen may not have built it
        // yet.
        Wait.until(() -> a.findViewById(R.id.listview) != null && rows((ListView) a.findViewById(R.id.listview), ADID).size() == count);
        List<String> l = rows((ListView) a.findViewById(R.id.listview), ADID);
        // Sorting in natural order makes the result independent of the order the screen shows.
        l.sort(null);
        return l;
    }

    @Test
    public void listShowsLocalScrapsAndATapOpensTheJobDetail() throws Exception {
        scraps("100101", "100203");
        ActivityController<AlbaMain> c = main();
        AlbaMain main = c.get();
        drawerRow(main, SCRAP_ROW);
        assertEquals("[100101, 100203]", listed(main, 2).toString());
        // The scrap count label matches the two stored rows.
        assertEquals("2", ((TextView) main.findViewById(R.id.scrapcount_textView)).getText().toString());

        ListView list = (ListView) main.findViewById(R.id.listview);
        list.performItemClick(null, position(list, ADID, "100101"), 0);
        ShadowActivity.IntentForResult detail = shadowOf(main).peekNextStartedActivityForResult();
        // The job detail is started for a result with request code 8.
        assertEquals(8, detail.requestCode);
        // On the job detail the user takes the scrap off and goes back: the list drops the row.
        c.pause();
        JobMoreInfoActivity job = next(main, JobMoreInfoActivity.class).get();
        // The navigation title fills once the job has loaded, and only then is the scrap toggle
        // tapped.
        Wait.until(() -> ((TextView) job.findViewById(R.id.navigation_title)).getText().length() > 0);
        ((CheckBox) job.findViewById(R.id.navigation_btn_right)).performClick();
        job.onBackPressed();
        // Going back reports the change through the scrapchange extra, which the list needs in
        // order to reload.
        assertTrue(shadowOf(job).getResultIntent().getBooleanExtra("scrapchange", false));
        shadowOf(main).receiveResult(detail.intent, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        c.resume();
        // After the result and the resume, only 100203 remains.
        assertEquals("[100203]", listed(main, 1).toString());
    }

    @Test
    public void searchViewKeepsOnlyMatchingScraps() throws Exception {
        scraps("100101", "100201", "100203");
        AlbaMain main = main().get();
        drawerRow(main, SCRAP_ROW);
        listed(main, 3);
        // The screen counts its scraps twice (on create and on resume): let the second count land too.
        Thread.sleep(500);
        // Idling the main looper runs the count that the sleep let arrive, so it cannot land
        // during the search below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The search view is the first child of the menu item's action view.
        SearchView search = (SearchView) ((ViewGroup) menu(main).findItem(R.id.icon0).getActionView()).getChildAt(0);
        // Passing false to setQuery filters as the user types, without submitting.
        search.setQuery("카페", false);
        assertEquals("[100101, 100201]", listed(main, 2).toString());
        search.setQuery("합정", false);
        assertEquals("[100203]", listed(main, 1).toString());
        // No scrap matches, so listed() waits for zero rows.
        search.setQuery("편의점", false);
        listed(main, 0);
        // Clearing the query brings back all three.
        search.setQuery("", false);
        listed(main, 3);
    }

    @Test
    public void syncAsksForALoginFirstThenTakesTheWebSiteList() throws Exception {
        AlbaMain main = main().get();
        drawerRow(main, SCRAP_ROW);
        // Not logged in: the login screen comes first (request 1); backing out of it syncs nothing.
        tapMenu(main, R.id.icon1);
        ShadowActivity.IntentForResult login = shadowOf(main).peekNextStartedActivityForResult();
        // The sync first starts the login screen with request code 1.
        assertEquals(1, login.requestCode);
        LoginActivity back = next(main, LoginActivity.class).get();
        back.onBackPressed();
        shadowOf(main).receiveResult(login.intent, shadowOf(back).getResultCode(), null);
        // Backing out of the login returns no success, so no sync confirmation shows.
        assertNull(dialogMessage());

        // The second sync attempt starts the login screen again; its result is delivered with the
        // first request's intent, which carries the same request code 1.
        tapMenu(main, R.id.icon1);
        LoginActivity form = next(main, LoginActivity.class).get();
        ((EditText) form.findViewById(R.id.user_id_editText)).setText("tester");
        ((EditText) form.findViewById(R.id.user_pw_editText)).setText("pass1234");
        form.findViewById(R.id.login_button).performClick();
        Wait.until(form::isFinishing);
        shadowOf(main).receiveResult(login.intent, shadowOf(form).getResultCode(), null);
        // After a successful login, the sync asks for confirmation.
        assertEquals("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?", dialogMessage());
        answerYes();
        // The toast points the user to where the scraps appear on the web site.
        assertTrue(toast().contains("개인서비스>스크랩 채용정보"));
        // tester's scraps on the web site: 100301 only.
        assertEquals("[100301]", listed(main, 1).toString());
    }

    @Test
    public void editScreenDeletesOnlyTheCheckedScraps() throws Exception {
        scraps("100101", "100203");
        AlbaMain main = main().get();
        drawerRow(main, SCRAP_ROW);
        listed(main, 2);
        // icon2 opens the edit screen, which lists the same two scraps.
        tapMenu(main, R.id.icon2);
        ScrapListActivity edit = next(main, ScrapListActivity.class).get();
        listed(edit, 2);
        // Deleting with nothing checked shows no confirmation.
        tapMenu(edit, R.id.icon0);
        assertNull("nothing checked, nothing to confirm", dialogMessage());
        // Asked to delete everything, the user says no: no row stays checked for the next delete.
        tapMenu(edit, R.id.icon1);
        assertEquals("목록 전체를 삭제하시겠습니까?", dialogMessage());
        // Declining to delete everything, then idling, lets the dialog close before a single row
        // is checked.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) edit.findViewById(R.id.listview);
        ((CheckBox) row(list, position(list, ADID, "100101")).findViewById(R.id.del_checkBox)).performClick();
        tapMenu(edit, R.id.icon0);
        assertEquals("선택한 목록을 삭제하시겠습니까?", dialogMessage());
        answerYes();
        assertEquals("스크랩 목록이 삭제되었습니다.", toast());
        assertEquals("[100203]", listed(edit, 1).toString());
    }
}
