/*
 * Exercises the resume screens of drawer row 3 against the server's resumes for the tester
 * account, with a fresh app in each test. resumes() reads each header row's title, and whether its
 * open label is visible, into a map sorted by title; the tests compare that map's string form.
 * HEADER and ENTRY pull ids out of the two adapter item types, so position() can find a header or
 * an entry row by id. The publishing test plays the start-for-result round trip by hand: pause the
 * main activity, build the settings screen, then deliver its result and resume.
 */
package kr.co.draralia.m.fragtab.resume;

import static kr.co.draralia.m.fragtab.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.R;
import kr.co.draralia.m.Wait;
import kr.co.draralia.m.model.resume.ResumeModelRegData;
import kr.co.draralia.m.model.resume.ResumeModelRegSectionData;

/** Drawer row 3, my resumes on the server. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {
    /**
     * The drawer position of the resume list.
     */
    private static final int RESUME_ROW = 3;
    /**
     * Header items carry their id in adid and entry items in stradid. Any other item maps to null,
     * so it never matches an id.
     */
    private static final Function<Object, String> HEADER = o -> o instanceof ResumeModelRegSectionData ? ((ResumeModelRegSectionData) o).adid : null;
    private static final Function<Object, String> ENTRY = o -> o instanceof ResumeModelRegData ? ((ResumeModelRegData) o).stradid : null;

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /** Each resume's title with the state its header shows: "open" or "hidden". */
    private static Map<String, String> resumes(ListView list) {
        // The TreeMap orders resumes by title, so the string form is stable, for example "{사무보조 경력
        // 1년=hidden, 성실한 카페 바리스타 지원합니다=open}".
        Map<String, String> m = new TreeMap<String, String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof ResumeModelRegSectionData) {
                // State is read from the row's view, because the open label's visibility is what
                // the user sees.
                View header = row(list, i);
                m.put(((TextView) header.findViewById(R.id.title_textView)).getText().toString(),
                        header.findViewById(R.id.open_resume_textview).getVisibility() == View.VISIBLE ? "open" : "hidden");
            }
        return m;
    }

    private static ListView resumeList(AlbaMain main) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.listview);
        // The tester account has two resumes, so fewer than two means the server's answer has not
        // been shown yet.
        Wait.until(() -> resumes(list).size() >= 2);
        return list;
    }

    /**
     * Collects, depth first, every view with the given id, v itself included, in layout order.
     * Repeated rows share ids, so get(0) is the first such view.
     */
    private static List<View> all(View v, int id) {
        List<View> l = new ArrayList<View>();
        if (v.getId() == id) l.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i), id));
        return l;
    }

    @Test
    public void resumeListAsksForALoginThenShowsTheServerResumes() throws Exception {
        AlbaMain main = main().get();
        drawerRow(main, RESUME_ROW);
        // Without a login, the list screen shows the login form instead of resumes.
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_layout).getVisibility());
        assertEquals("개인회원 로그인이 필요한 서비스입니다.", ((TextView) main.findViewById(R.id.top_textview)).getText().toString());

        ((EditText) main.findViewById(R.id.user_id_editText)).setText("tester");
        ((EditText) main.findViewById(R.id.user_pw_editText)).setText("pass1234");
        main.findViewById(R.id.login_button).performClick();
        Wait.until(() -> "로그인되었습니다.".equals(toast()));
        // After a successful login, the form gives way to the resume layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.apply_layout).getVisibility());
        assertEquals("{사무보조 경력 1년=hidden, 성실한 카페 바리스타 지원합니다=open}", resumes(resumeList(main)).toString());
    }

    @Test
    public void tappingAResumeShowsItsDetail() throws Exception {
        AlbaMain main = main("tester", "pass1234").get();
        drawerRow(main, RESUME_ROW);
        ListView list = resumeList(main);
        // Taps the entry row whose stradid is 5001.
        list.performItemClick(null, position(list, ENTRY, "5001"), 0);
        ResumeRegViewActivity view = next(main, ResumeRegViewActivity.class).get();
        // The scroll view turns visible once the resume has loaded.
        Wait.until(() -> view.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
        assertEquals("성실한 카페 바리스타 지원합니다", ((TextView) view.findViewById(R.id.title_resume)).getText().toString());
        assertEquals("010-1234-5678", ((TextView) view.findViewById(R.id.htel)).getText().toString());
        assertEquals("서울 강남구, 서울 서초구", ((TextView) view.findViewById(R.id.hopearea)).getText().toString());
        ImageView photo = (ImageView) view.findViewById(R.id.profile_imageView);
        // The photo arrives after the text, so the wait is for a bitmap drawable.
        Wait.until(() -> photo.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Width and height are compared as one string, so a failure shows both sizes.
        assertEquals("120x90", shown.getWidth() + "x" + shown.getHeight());

        // The header shows at once; the button opens and closes the self-introduction.
        assertTrue(view.findViewById(R.id.user_title).isShown() && view.findViewById(R.id.htel).isShown());
        View intro = view.findViewById(R.id.contents);
        Button toggle = (Button) view.findViewById(R.id.profile_show_button);
        // The self-introduction starts collapsed.
        assertFalse(intro.isShown());
        toggle.performClick();
        assertTrue(intro.isShown());
        // While it is open, the button reads as the close label.
        assertEquals("자기소개서 닫기", toggle.getText().toString());
        toggle.performClick();
        assertFalse(intro.isShown());
    }

    @Test
    public void publishingThenHidingShowsEachStateFromTheServer() throws Exception {
        ActivityController<AlbaMain> c = main("tester", "pass1234");
        AlbaMain main = c.get();
        drawerRow(main, RESUME_ROW);
        ListView list = resumeList(main);
        // Resume 5002 starts hidden, so the publishing flow has something to change.
        assertEquals("hidden", resumes(list).get("사무보조 경력 1년"));

        row(list, position(list, HEADER, "5002")).findViewById(R.id.open_resume_btn).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).peekNextStartedActivityForResult();
        // The open button starts the settings screen for a result with request code 11.
        assertEquals(11, open.requestCode);
        c.pause();
        ResumeOpenSettingActivity settings = next(main, ResumeOpenSettingActivity.class).get();
        View form = settings.findViewById(R.id.parent_linear);
        // The form is usable once its first number row shows the account's mobile number.
        Wait.until(() -> "010-1234-5678".equals(((TextView) all(form, R.id.resume_number_kind).get(0)).getText().toString()));
        // Confirming with no number checked is refused with this warning, and nothing is sent.
        settings.findViewById(R.id.btn_ok).performClick();
        assertEquals("이력서 공개 시,유선전화와 휴대폰 중 한 개는 반드시 공개하셔야 합니다.", dialogMessage());
        answerYes();
        // Checks the first number row and picks radio2; this time the confirm goes through.
        all(form, R.id.resume_check).get(0).performClick();
        settings.findViewById(R.id.radio2).performClick();
        settings.findViewById(R.id.btn_ok).performClick();
        // The settings screen finishes itself after the server accepts the change.
        Wait.until(settings::isFinishing);
        assertEquals("이력서 공개가 완료되었습니다.", toast());
        // Only the result code is passed back, with null data, and resuming then reloads the list.
        shadowOf(main).receiveResult(open.intent, shadowOf(settings).getResultCode(), null);
        c.resume();
        Wait.until(() -> "open".equals(resumes(list).get("사무보조 경력 1년")));

        // Hiding the now-open resume asks for confirmation, and the server's answer turns its
        // header back to hidden.
        row(list, position(list, HEADER, "5002")).findViewById(R.id.hidden_resume_btn).performClick();
        assertEquals("비공개 하시겠습니까?", dialogMessage());
        answerYes();
        Wait.until(() -> "비공개 되었습니다.".equals(toast()));
        Wait.until(() -> "hidden".equals(resumes(list).get("사무보조 경력 1년")));
    }
}
