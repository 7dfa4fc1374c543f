/*
 * Tests the job detail screen, and the screens it starts, against a shared test server, reading
 * results back from the server's state tables as JSON. setUp waits for the server, clears the
 * preference singleton and logs out. login writes the prefs directly instead of going through a
 * login screen. freeJob picks an open job the user has not applied to, so tests do not depend on
 * one another. applied both checks for an application and records its cancel page in made;
 * withdraw posts those pages after each test, so later runs still find free jobs. Each screen is
 * built from the intent the previous screen started, so every hop also checks its extras.
 */
package kr.co.draralia.m.fragtab.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.fragtab.apply.ResumeSendListFragment;
import kr.co.draralia.m.fragtab.employinfo.EmployInfoMainFragment;
import kr.co.draralia.m.fragtab.login.LoginActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.model.job.JobModel;
import kr.co.draralia.m.model.job.JobModelCollectionDetailData;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;
import kr.co.draralia.m.model.scrap.ScrapModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The job detail reached from the lists, and what a user does with a job there. */
@RunWith(RobolectricTestRunner.class)
public class JobMoreInfoTest {
    /** Applications made here, withdrawn afterwards so that the shared server keeps jobs to apply to. */
    private final List<String> made = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        Wait.forServer();
        // The prefs singleton keeps the first context it saw; start from this test's application.
        Field instance = AlbaSharedPref.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Every test starts logged out; tests that need a user call login again.
        login("");
    }

    @After
    public void withdraw() throws Exception {
        // Posts each recorded cancel page, undoing the applications this test made. JUnit runs
        // this after failed tests too.
        for (String cancel : made) post(cancel);
    }

    /** Sets the prefs the way LoginActivity does after a login, auto login unticked ("" logs out). */
    private static void login(String userid) {
        // Uses the test application's context, the same one the activities built here run in.
        AlbaSharedPref pref = AlbaSharedPref.getPref(RuntimeEnvironment.getApplication());
        pref.setUserID(userid);
        pref.setAutoLogin(false);
        // A user id is paired with a non-empty placeholder key; for the empty id the key is
        // emptied as well.
        pref.setLoginKey(userid.isEmpty() ? "" : "loginkey");
    }

    /**
     * Reads one table of the server's state page and parses it with Gson into a list of string
     * maps, one map per row. The reader is closed by try-with-resources.
     */
    private static List<Map<String, String>> state(String table) throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                new URL("http://app.jobboard.example/state/" + table).openStream(), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the generic element type that erasure would otherwise drop, so
            // each row becomes a Map<String, String>.
            return new Gson().fromJson(in, new TypeToken<List<Map<String, String>>>() {}.getType());
        }
    }

    /**
     * Sends a bodyless POST to a person page, with all parameters in its query string.
     */
    private static void post(String personPage) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.jobboard.example/smart/app_4.0/person/" + personPage).openConnection();
        c.setRequestMethod("POST");
        // getResponseCode is what sends the request and waits for the answer; the body is never
        // read.
        c.getResponseCode();
    }

    private static Map<String, String> job(String adid) throws Exception {
        // Linear scan of the job table by adid. A missing job fails the test instead of returning
        // null.
        for (Map<String, String> j : state("job")) if (adid.equals(j.get("adid"))) return j;
        throw new AssertionError("no job " + adid);
    }

    /** An open job taking online ("online") or e-mail ("email") applications that the user has not applied to. */
    private static String freeJob(String userid, String way) throws Exception {
        List<String> applied = new ArrayList<String>();
        // Job ids the user already has an application for, of either type.
        for (Map<String, String> a : state("application")) if (userid.equals(a.get("userid"))) applied.add(a.get("jobadid"));
        for (Map<String, String> j : state("job")) {
            // Open means deadline is not Y and jobstate is not the excluded value.
            boolean open = !"Y".equals(j.get("deadline")) && !"삭제".equals(j.get("jobstate"));
            // Online needs online=Y. E-mail needs a non-empty email field; getOrDefault makes a
            // missing key count as empty.
            boolean takes = way.equals("online") ? "Y".equals(j.get("online")) : !j.getOrDefault("email", "").isEmpty();
            // Returns the first match in the server's row order, so runs pick the same job until
            // someone applies to it.
            if (open && takes && !applied.contains(j.get("adid"))) return j.get("adid");
        }
        throw new AssertionError("no job left to apply to");
    }

    /** Whether the server holds tester's application to the job; remembers it for withdraw(). */
    private boolean applied(String adid, String type) throws Exception {
        for (Map<String, String> a : state("application")) {
            // Matches job, user tester and type. Only tester's applications are ever recorded for
            // withdrawal.
            if (a.get("jobadid").equals(adid) && a.get("userid").equals("tester") && a.get("type").equals(type)) {
                // The cancel page depends on the type, and the row's idx identifies the
                // application to undo.
                made.add((type.equals("online") ? "ApplicationCancelProc" : "ApplicationEmailDeleteProc") + ".asp?userid=tester&idx=" + a.get("idx"));
                return true;
            }
        }
        // No matching row, so nothing is recorded.
        return false;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the custom message view the app's toasts carry; null when no toast was shown since
        // the last reset.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search through fragments and their child managers for the first instance of
     * type.
     */
    private static <T> T fragment(FragmentManager fm, Class<T> type) {
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                // Null entries are skipped; a null fragment list counts as no fragments.
                T found = f == null ? null : type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the rows of the fragment's list from the top until one starts a screen, and returns that intent. */
    private static Intent tapFirstJob(AlbaMain main, Class<? extends Fragment> type, int rows) throws Exception {
        // Waits until the fragment exists, because tabs and pagers create their fragments after
        // the click.
        Wait.until(() -> fragment(main.getSupportFragmentManager(), type) != null);
        ListView list = (ListView) fragment(main.getSupportFragmentManager(), type).getView().findViewById(R.id.listview);
        // Needs at least rows items before tapping, so the loop does not run over a half-loaded
        // list.
        Wait.until(() -> list.getAdapter().getCount() >= rows);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows that start no screen are passed over. Each click is followed by a check of the
            // next started intent, and the first non-null intent ends the search.
            list.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) return next;
        }
        // Every row was tapped and none started a screen.
        throw new AssertionError("no row opened a screen");
    }

    private static <A extends Activity> A loaded(A detail) throws Exception {
        // The data scroll view becomes visible once the detail's data is shown. Finishing also
        // ends the wait, so a detail that closes itself does not block the test.
        Wait.until(() -> detail.isFinishing() || detail.findViewById(R.id.data_scrollview).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The detail as a list opens it. */
    private static JobMoreInfoActivity openDetail(String adid) throws Exception {
        // Carries only the adid extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobMoreInfoActivity.class).putExtra("adid", adid);
        return loaded(Robolectric.buildActivity(JobMoreInfoActivity.class, intent).setup().get());
    }

    private static void chooseItem(String label) {
        // Only the latest alert dialog is searched, so the chooser has to be the most recent one
        // shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            // Labels must match exactly; a label not present fails the test.
            if (items[i].toString().equals(label)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    @Test
    public void allJobsRowOpensTheDetailWithTheServersData() throws Exception {
        AlbaMain main = Robolectric.buildActivity(AlbaMain.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // Tab 1 holds the full job list; it needs at least three rows before tapping.
        Intent next = tapFirstJob(main, EmployInfoMainFragment.class, 3);
        assertEquals(JobMoreInfoActivity.class.getName(), next.getComponent().getClassName());
        JobMoreInfoActivity detail = loaded(Robolectric.buildActivity(JobMoreInfoActivity.class, next).setup().get());

        // The expected values come from the server's job row for the adid the list passed on.
        Map<String, String> job = job(next.getStringExtra("adid"));
        assertEquals(job.get("comnm"), text(detail, R.id.comnm_textview));
        // The title is stored as HTML, so it is compared after Html.fromHtml renders it to plain
        // text.
        assertEquals(Html.fromHtml(job.get("title")).toString(), text(detail, R.id.title_textview));
        assertEquals(job.get("pay"), text(detail, R.id.pay_textview));
    }

    @Test
    public void appliedJobOpensFromTheOnlineApplicationList() throws Exception {
        // Another test may have withdrawn the seeded applications: make one to open.
        String adid = freeJob("tester", "online");
        // Applies with resume 5001. applied() then records the withdrawal, so the server is
        // restored after the test.
        post("ApplicationProc.asp?puserid=tester&resume_adid=5001&adid=" + adid);
        assertTrue(applied(adid, "online"));
        AlbaMain main = Robolectric.buildActivity(AlbaMain.class).setup().get();
        login("tester"); // AlbaMain starts logged out without auto login; the user logs in there.
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out the tab pager

        // Waits for two rows before tapping. The first row that opens a screen has to be the new
        // application, as the assert below requires.
        Intent next = tapFirstJob(main, ResumeSendListFragment.class, 2);
        assertEquals(JobMoreInfoApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(adid, next.getStringExtra("adid")); // the newest application comes first
        JobMoreInfoApplyActivity detail = loaded(Robolectric.buildActivity(JobMoreInfoApplyActivity.class, next).setup().get());
        assertEquals(job(adid).get("comnm"), text(detail, R.id.comnm_textview));
    }

    @Test
    public void detailButtonShowsTheFullRecruitmentText() throws Exception {
        JobMoreInfoActivity detail = openDetail("100101");
        detail.findViewById(R.id.detail_alba_info).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("100101", next.getStringExtra("adid"));
        JobMoreInfoCollectionDetailActivity page = Robolectric.buildActivity(JobMoreInfoCollectionDetailActivity.class, next).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView1);
        // The page loads its HTML asynchronously; the WebView shadow records the last
        // loadDataWithBaseURL call.
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The loaded HTML has to contain the job's contents field from the server.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(job("100101").get("contents")));
        // Links inside the posting are not followed.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.jobsite.example/"));

        // Up at once: the wait dialog goes, and the answer that comes after is not loaded into the closed screen.
        ActivityController<JobMoreInfoCollectionDetailActivity> left = Robolectric.buildActivity(JobMoreInfoCollectionDetailActivity.class, next).create();
        // A one-element array lets the anonymous listener set the flag.
        final boolean[] answered = {false};
        // Registered right after create, before the server answers, so the test sees when the
        // collection-detail request ends, whether it succeeds or fails.
        left.get().mjobModel.addListener(new JobModel.JobDetailInfoListener() {
            public void onJobDetailInfoCompleted(JobModelListData data) {}
            public void onJobDetailInfoFailed(String error) {}
            public void onJobInfoCollectionDetailCompleted(JobModelCollectionDetailData data) { answered[0] = true; }
            public void onJobInfoCollectionDetailFailed(String error) { answered[0] = true; }
        });
        // Up is pressed and the activity destroyed before the answer arrives. The checks below
        // then require that the late answer touched neither the wait dialog nor the web view.
        shadowOf(left.get()).clickMenuItem(android.R.id.home);
        left.destroy();
        Wait.until(() -> answered[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf((WebView) left.get().findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void callingTheEmployerDialsLogsTheCallAndPingsTheStatistics() throws Exception {
        // Log row count before the call, so only the entries written during this test are
        // searched.
        int before = state("log").size();
        JobMoreInfoActivity detail = openDetail("100103");
        detail.findViewById(R.id.btn_call).performClick();
        // The call button offers the employer's numbers in a dialog; choosing one starts the
        // dialer with that number.
        chooseItem("010-2000-0103");

        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-2000-0103", dial.getDataString());
        List<PhoneCallModelData> calls = new ArrayList<PhoneCallModelData>();
        // The call is written to the local phone-call database; the test expects it at index 0.
        new PhoneCallDataBaseHandler(detail).getPhoneCallList(calls);
        assertEquals("100103", calls.get(0).stradid);
        Wait.until(() -> {
            List<Map<String, String>> log = state("log");
            // The statistics ping arrives asynchronously, so the log is polled for a new call row
            // for this job. Math.min covers a log that has shrunk: if before is 10 and the log now
            // has 8 rows, subList(8, 8) is empty and polling goes on.
            for (Map<String, String> row : log.subList(Math.min(before, log.size()), log.size()))
                if ("call".equals(row.get("kind")) && "100103".equals(row.get("adid"))) return true;
            return false;
        });
    }

    @Test
    public void scrapToggleAddsAndRemovesTheJobInTheLocalScrapDb() throws Exception {
        JobMoreInfoActivity detail = openDetail("100105");
        // A separate controller over the same local scrap store the detail writes to.
        ScrapController scraps = new ScrapController(new ScrapModel(detail));
        CheckBox star = (CheckBox) detail.findViewById(R.id.navigation_btn_right);
        // Three clicks leave the star on, off, then on. Each state is read back right after its
        // click, with no wait.
        star.performClick();
        assertTrue(scraps.isCheck("100105"));
        star.performClick();
        assertFalse(scraps.isCheck("100105"));
        star.performClick();
        detail.onBackPressed();
        // After the toggles, the result intent carries scrapchange=true for the screen that opened
        // the detail.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("scrapchange", false));
        // The last click left the job scrapped.
        assertTrue(scraps.isCheck("100105"));
    }

    /** The apply chooser, the server's check, then OnlineResumeSend as the detail starts it. */
    private static OnlineResumeSend openResumeSend(JobMoreInfoActivity detail, String way) throws Exception {
        detail.findViewById(R.id.btn_sentResume).performClick();
        chooseItem(way);
        // The detail asks the server whether the user may apply, and starts the next screen only
        // after that answer. peek keeps the intent queued for getNextStartedActivity on the next
        // line.
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OnlineResumeSend.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OnlineResumeSend.class, next).setup().get();
    }

    private static int rowWith(ListView list, int id) {
        // Builds each row's view fresh and returns the first position whose view contains the id,
        // or -1. This tells resume rows apart from the row holding the send button.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getView(i, null, list).findViewById(id) != null) return i;
        return -1;
    }

    /** Picks the first resume, presses send and confirms. */
    private static void sendFirstResume(OnlineResumeSend send, String question) throws Exception {
        ListView list = (ListView) send.findViewById(R.id.listview);
        // The row with the send button appears once the resumes have loaded.
        Wait.until(() -> rowWith(list, R.id.btn_send) >= 0);
        int resume = rowWith(list, R.id.resume_checkbox);
        // Clicking a resume row selects that resume.
        list.performItemClick(null, resume, resume);
        // The send button lives inside a list row, so the adapter builds that row's view and the
        // button is clicked there.
        list.getAdapter().getView(rowWith(list, R.id.btn_send), null, list).findViewById(R.id.btn_send).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(confirm).getMessage().toString());
        // Accepting the confirmation sends the application to the server.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void applyOnlineWithASavedResumeThenAgainIsAlreadyApplied() throws Exception {
        login("tester");
        String adid = freeJob("tester", "online");
        JobMoreInfoActivity detail = openDetail(adid);
        OnlineResumeSend send = openResumeSend(detail, "온라인지원");
        sendFirstResume(send, "온라인지원 하시겠습니까?");
        // The send screen finishes once the server accepts; SENDSTATE true in its result marks
        // success.
        Wait.until(send::isFinishing);
        assertTrue(shadowOf(send).getResultIntent().getBooleanExtra("SENDSTATE", false));
        assertTrue(applied(adid, "online"));

        // The detail asks the server first, which answers that this job has been applied to.
        ShadowToast.reset();
        // A second attempt on the same job: the server's check answers with the already-applied
        // toast, and no screen starts.
        detail.findViewById(R.id.btn_sentResume).performClick();
        chooseItem("온라인지원");
        Wait.until(() -> "이미 지원한 공고입니다.".equals(toast()));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void refusalsShowTheirToastsAndALoggedOutUserIsSentToLogIn() throws Exception {
        JobMoreInfoActivity detail = openDetail("100101");
        detail.findViewById(R.id.btn_sentResume).performClick();
        chooseItem("온라인지원");
        // Still logged out from setUp, so choosing online application starts LoginActivity instead
        // of the send screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // ApplicationProc's answers to a user without real-name or phone verification.
        String[][] cases = {
            {"hong", "예시구인 사이트 [정보수정]메뉴를 통해 실명인증 완료 후 지원해 주십시오."},
            {"lee", "예시구인 사이트 [정보수정]메뉴를 통해 휴대폰인증 완료 후 지원해 주십시오."},
        };
        for (String[] c : cases) {
            // For each user id, a job free for that user is opened and the send is confirmed. The
            // server's refusal text has to appear as a toast while the send screen stays open.
            login(c[0]);
            OnlineResumeSend send = openResumeSend(openDetail(freeJob(c[0], "online")), "온라인지원");
            // Cleared so that an earlier toast cannot satisfy the wait.
            ShadowToast.reset();
            sendFirstResume(send, "온라인지원 하시겠습니까?");
            Wait.until(() -> c[1].equals(toast()));
            assertFalse(send.isFinishing());
        }
        // A closed job is refused on the detail already.
        openDetail("100110").findViewById(R.id.btn_sentResume).performClick();
        // Read with no wait, so this refusal is decided on the detail without a server round trip.
        assertEquals("마감된 공고입니다.", toast());
    }

    @Test
    public void applyByEmailGoesThroughTheServer() throws Exception {
        login("tester");
        String adid = freeJob("tester", "email");
        OnlineResumeSend send = openResumeSend(openDetail(adid), "이메일지원");
        // The label chosen in the chooser is passed on as the applyinfo extra.
        assertEquals("이메일지원", send.getIntent().getStringExtra("applyinfo"));
        sendFirstResume(send, "이메일지원 하시겠습니까?");
        Wait.until(send::isFinishing);
        assertTrue(shadowOf(send).getResultIntent().getBooleanExtra("SENDSTATE", false));
        // applied() also records the e-mail withdrawal for the after-test cleanup.
        assertTrue(applied(adid, "email"));
    }

    /** The report form as the detail's report button opens it, with name and phone filled in. */
    private static FeigendAdverTiseReg openReport(String adid, String name, String phone) throws Exception {
        JobMoreInfoActivity detail = openDetail(adid);
        detail.findViewById(R.id.feigend_report_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The detail passes the company name and adid to the report form.
        assertEquals(job(adid).get("comnm"), next.getStringExtra("companyTitle"));
        assertEquals(adid, next.getStringExtra("adid"));
        FeigendAdverTiseReg form = Robolectric.buildActivity(FeigendAdverTiseReg.class, next).setup().get();
        ((EditText) form.findViewById(R.id.reg_user_name)).setText(name);
        ((EditText) form.findViewById(R.id.reg_user_phone)).setText(phone);
        Wait.until(() -> BaseData.mfeigendAdManager.size() > 0); // the reason list
        return form;
    }

    @Test
    public void reportAFalseAdFromTheDetail() throws Exception {
        // A phone number unique to this run lets the newest report row be matched to this test.
        // The nanosecond clock modulo 1000000 gives, for example, 1234567891 → 567891, so the
        // number is 010-9567891.
        String phone = "010-9" + (System.nanoTime() % 1000000);
        FeigendAdverTiseReg form = openReport("100104", "신고자", phone);
        form.findViewById(R.id.reg_reason).performClick();
        // The reason is picked from its own dialog.
        chooseItem("연락처가 없거나 연락되지 않음");
        ((CheckBox) form.findViewById(R.id.agreement_checkbox)).setChecked(true);
        form.findViewById(R.id.reg_small_button).performClick();
        Wait.until(() -> "신고접수가 완료되었습니다.".equals(toast()));
        List<Map<String, String>> reports = state("report");
        Map<String, String> last = reports.get(reports.size() - 1);
        // The newest report row has to carry this job, this phone and reason code 02 for the
        // chosen label, compared in one string so a failure shows all three.
        assertEquals("100104 " + phone + " 02", last.get("adid") + " " + last.get("regtel") + " " + last.get("reasoncd"));
    }

    @Test
    public void reportFormChecksNameReasonAndConsent() throws Exception {
        // Validation runs in this order: name, then reason, then consent. Each click reports only
        // the first missing field, and each toast is checked without a wait.
        FeigendAdverTiseReg form = openReport("100104", "", "010-1111-2222");
        View send = form.findViewById(R.id.reg_small_button);
        send.performClick();
        assertEquals("신고자명을 입력해주세요", toast());
        ((EditText) form.findViewById(R.id.reg_user_name)).setText("신고자");
        send.performClick();
        assertEquals("신고사유를 선택해주세요.", toast());
        form.findViewById(R.id.reg_reason).performClick();
        chooseItem("기타");
        send.performClick();
        // Name and reason are now set, so only the unticked consent box is left to report.
        assertEquals("개인정보 수집 및 이용에 동의해 주십시오.", toast());
    }
}
