/*
 * Exercises the applications section reached from drawer row 2 against the test server. Each test
 * seeds an application, either through a server form POST or by writing to the local phone-call
 * database. It then logs in through Screens.main, opens a tab in the sliding tab strip, and checks
 * both the row's detail screen and the edit screen's delete flow. setUp resets the preference
 * singleton and the user-change flags before each test, so each test starts from the same state.
 * JOB_OF maps every adapter item type to its job id, so rows, position and the Wait.until
 * conditions compare rows the same way in all three tabs.
 */
package kr.co.draralia.m.fragtab.apply;

import static kr.co.draralia.m.fragtab.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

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
import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.fragtab.apply.edit.EmailResumeSendListActivity;
import kr.co.draralia.m.fragtab.apply.edit.PhoneCallListActivity;
import kr.co.draralia.m.fragtab.apply.edit.ResumeSendListActivity;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.job.JobMoreInfoApplyActivity;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;
import kr.co.draralia.m.model.resume.ResumeModelSendData;
import kr.co.draralia.m.model.resume.email.EmailModelSendData;

/** Drawer row 2, the three tabs of applications and their edit screens. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {
    /**
     * Position of the applications entry in the left drawer. It is used both as the click position
     * and to read that row's count badge.
     */
    private static final int APPLY_ROW = 2;
    /**
     * Base path of the server's person pages. Tests append a page name to it to form the POST that
     * seeds an application.
     */
    private static final String PERSON = "http://api.jobboard.example/smart/app_4.0/person/";
    /** An open job taking online and e-mail applications that no seeded application names. */
    private static final String JOB = "100401";
    /**
     * Picks the job id by model type: online and e-mail applications expose strjobadid, phone
     * calls expose stradid. Any other item, such as a date-section row, maps to null. rows() drops
     * those items, and position() never matches them.
     */
    private static final Function<Object, String> JOB_OF = o -> o instanceof ResumeModelSendData ? ((ResumeModelSendData) o).strjobadid
            : o instanceof EmailModelSendData ? ((EmailModelSendData) o).strjobadid
            : o instanceof PhoneCallModelData ? ((PhoneCallModelData) o).stradid : null;

    @Before
    public void setUp() throws Exception {
        // Clears the preference singleton and the three fragments' user-change flags, then waits
        // for the server.
        freshStart();
    }

    /**
     * Finds the view of the tab fragment of the given class. It looks one level deep, in the
     * sliding tab fragment's child manager, and fails the test if that tab has not been created
     * yet.
     */
    private static View tab(AlbaMain main, Class<? extends Fragment> type) {
        // Located by its tag. If drawerRow did not put the applications section on screen, this is
        // null and the next line throws.
        Fragment apply = main.getSupportFragmentManager().findFragmentByTag(ApplySlidingTabFragment.TAG);
        for (Fragment f : apply.getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Opens a tab by its title in the strip and waits until its list holds the job. */
    private static ListView openTab(AlbaMain main, int pos, Class<? extends Fragment> type, String job) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(pos).performClick();
        // Scoped to the tab's own view, because each tab's list uses the same listview id.
        ListView list = (ListView) tab(main, type).findViewById(R.id.listview);
        // The row appears only after the tab's list has been loaded from the server, so the test
        // polls instead of reading once.
        Wait.until(() -> rows(list, JOB_OF).contains(job));
        return list;
    }

    /** In an edit screen: nothing checked asks nothing; with the job checked the delete is confirmed. */
    private static ListView deleteChecked(Activity edit, String job, String question) throws Exception {
        // Found in the edit activity, which lists the same applications with selectable rows.
        ListView list = (ListView) edit.findViewById(R.id.listview);
        Wait.until(() -> rows(list, JOB_OF).contains(job));
        // First tap with nothing selected; the following assert requires that no confirmation
        // dialog is showing.
        tapMenu(edit, R.id.icon0);
        assertNull("nothing checked, nothing to confirm", dialogMessage());
        // The phone-call edit screen selects a row through its checkbox; the other two select
        // through a row click. position counts every adapter item, section rows included, so its
        // index matches what performItemClick and row() expect.
        if (edit instanceof PhoneCallListActivity)
            ((CheckBox) row(list, position(list, JOB_OF, job)).findViewById(R.id.del_checkBox)).performClick();
        else
            list.performItemClick(null, position(list, JOB_OF, job), 0);
        // With the job selected, the same menu item must now show the given question.
        tapMenu(edit, R.id.icon0);
        assertEquals(question, dialogMessage());
        // Presses the positive button and drains the main looper, so the delete request is sent
        // before the caller starts waiting.
        answerYes();
        return list;
    }

    @Test
    public void onlineCancelRemovesTheRowAndLowersTheDrawerCount() throws Exception {
        // Seeds an online application to JOB by tester with resume 5001, so the list has a row to
        // cancel whatever earlier tests withdrew.
        post(PERSON + "ApplicationProc.asp", "puserid=tester&resume_adid=5001&adid=" + JOB);
        ActivityController<AlbaMain> c = main("tester", "pass1234");
        AlbaMain main = c.get();
        openDrawer(main);
        // The drawer requests its counts when it opens, and the badge stays empty until they
        // arrive. The wait keeps parseInt from failing on "".
        Wait.until(() -> !drawerCount(main, APPLY_ROW).isEmpty());
        int before = Integer.parseInt(drawerCount(main, APPLY_ROW));
        drawerRow(main, APPLY_ROW);
        ListView list = openTab(main, 0, ResumeSendListFragment.class, JOB);
        // An application row opens the applied-job detail, with the job id as its adid extra.
        list.performItemClick(null, position(list, JOB_OF, JOB), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(JobMoreInfoApplyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(JOB, detail.getStringExtra("adid"));

        tapMenu(main, R.id.resume_edit);
        // AlbaMain is paused while the edit screen is in front and resumed after it, following the
        // lifecycle a real switch between screens drives.
        c.pause();
        ResumeSendListActivity edit = next(main, ResumeSendListActivity.class).get();
        ListView rows = deleteChecked(edit, JOB, "선택한 공고의 온라인지원을 취소하시겠습니가?");
        // Both the cancel toast and a non-empty reloaded list are required, so the assert below
        // runs on the list as reloaded after the server answered.
        Wait.until(() -> "온라인지원이 취소되었습니다.".equals(toast()) && !rows(rows, JOB_OF).isEmpty());
        assertFalse(rows(rows, JOB_OF).contains(JOB));
        edit.onBackPressed();

        c.resume();
        // After resume the tab's list has to be filled again, and then must no longer hold JOB.
        Wait.until(() -> !rows(list, JOB_OF).isEmpty());
        assertFalse(rows(list, JOB_OF).contains(JOB));
        openDrawer(main);
        // Waits for any change in the count, then requires a drop of exactly one: for example, 4
        // before and 3 after.
        Wait.until(() -> Integer.parseInt(drawerCount(main, APPLY_ROW)) != before);
        assertEquals(before - 1, Integer.parseInt(drawerCount(main, APPLY_ROW)));
    }

    @Test
    public void emailListOpensTheJobAndDeleteRemovesTheRow() throws Exception {
        // Seeds an e-mail application to JOB through the e-mail application page.
        post(PERSON + "ApplicationEmailProc.asp", "puserid=tester&resume_adid=5001&adid=" + JOB);
        AlbaMain main = main("tester", "pass1234").get();
        drawerRow(main, APPLY_ROW);
        ListView list = openTab(main, 1, EmailResumeSendListFragment.class, JOB);
        list.performItemClick(null, position(list, JOB_OF, JOB), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(JobMoreInfoApplyActivity.class.getName(), detail.getComponent().getClassName());
        // E-mail rows open the same detail activity as online rows, marked with onlineapply=email.
        assertEquals("email", detail.getStringExtra("onlineapply"));

        tapMenu(main, R.id.resume_edit);
        ListView rows = deleteChecked(next(main, EmailResumeSendListActivity.class).get(), JOB, "선택한 공고를 삭제하시겠습니까?");
        Wait.until(() -> "공고가 삭제 되었습니다.".equals(toast()) && !rows(rows, JOB_OF).contains(JOB));
    }

    @Test
    public void phoneCallHistoryOpensTheJobAndDeletesTheCheckedCall() throws Exception {
        // Phone calls are kept only in the local database, so two are written directly. 100106 is
        // the call to open and delete; 100202 is the one that must remain.
        for (String adid : new String[] {"100106", "100202"}) {
            PhoneCallModelData d = new PhoneCallModelData();
            d.stradid = adid;
            new PhoneCallDataBaseHandler(RuntimeEnvironment.getApplication()).addPhoneCallData(d);
        }
        AlbaMain main = main("tester", "pass1234").get();
        drawerRow(main, APPLY_ROW);
        // Waits on 100202, so both seeded rows are expected to be loaded before 100106 is looked
        // up.
        ListView list = openTab(main, 2, PhoneCallListFragment.class, "100202");
        list.performItemClick(null, position(list, JOB_OF, "100106"), 0);
        // Phone-call rows start the plain job detail for a result, not the applied-job detail.
        ShadowActivity.IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(JobMoreInfoActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(9, detail.requestCode);
        assertEquals("100106", detail.intent.getStringExtra("adid"));

        tapMenu(main, R.id.resume_edit);
        ListView rows = deleteChecked(next(main, PhoneCallListActivity.class).get(), "100106", "선택한 공고를 삭제하시겠습니까?");
        // The count after the delete comes from a worker thread.
        Wait.until(() -> "전화지원 목록이 삭제되었습니다.".equals(toast()));
        // Only the unselected call remains; toString of a one-element list of job ids reads
        // [100202].
        assertEquals("[100202]", rows(rows, JOB_OF).toString());
    }

    @Test
    public void applicationsAskForALoginAndEditingNeedsAnApplication() throws Exception {
        // Built with no stored login.
        AlbaMain guest = main().get();
        drawerRow(guest, APPLY_ROW);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.apply_layout).getVisibility());
        // Without a login the section shows the login prompt layout instead of the application
        // tabs.
        assertEquals("개인회원 로그인이 필요한 서비스입니다.", ((TextView) guest.findViewById(R.id.top_textview)).getText().toString());

        // lee has applied nowhere: the edit item only says so.
        AlbaMain main = main("lee", "lee5678").get();
        // This user has no applications on the server, so the online tab is expected to show its
        // blank layout once loading ends.
        drawerRow(main, APPLY_ROW);
        View online = tab(main, ResumeSendListFragment.class);
        Wait.until(() -> online.findViewById(R.id.blank_linearlayout).getVisibility() == View.VISIBLE);
        tapMenu(main, R.id.resume_edit);
        assertEquals("지원한 공고가 없습니다.", toast());
        // The edit item only shows the toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
