/*
 * Shows one registered resume in read-only form. onCreate reads the id and apply-channel extras,
 * wires a ResumeModel and ResumeController with this activity as the listener, requests the detail
 * and shows a wait dialog through the handler. On completion the dialog is hidden, setProfile
 * fills the header, school, career, other-skills and self-introduction sections, and then the
 * scroll view that stayed hidden until then is revealed. A failure shows a toast and closes the
 * screen, and onResume also closes it whenever the stored login state reports logged out. The
 * profile photo is fetched on a background task and applied only if it decodes.
 */
package kr.co.draralia.m.fragtab.resume;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.ResumeController;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelRegCareerData;
import kr.co.draralia.m.model.resume.ResumeModelRegDetailData;
import kr.co.draralia.m.utils.StringUtils;
import kr.co.draralia.m.utils.TokenVal;

public class ResumeRegViewActivity extends SherlockFragmentActivity implements ResumeModel.ResumeRegDetailInfoListener {
    private final static String TAG = "ResumeRegViewActivity";

    Context mcontext = null;


    /**
     * Message 1006 shows the wait dialog and 1007 hides it. The handler is created while the
     * activity is constructed on the main thread, so both messages run on that thread's looper
     * whichever thread posts them.
     */
    private Handler mprocessHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1006:
                    synchronized (this) {
                        WaitDialog.show(mcontext, null);
                    }
                    break;
                case 1007:
                    synchronized (this) {
                        WaitDialog.hide(mcontext);
                    }

                    break;
            }
        }
    };

    /**
     * madid is forwarded unchanged to the controller as the resume to load, and may be null if the
     * extra is absent.
     */
    String madid = "";
    String mtitle = "";
    /**
     * mapply picks which analytics page code the profile button reports. onCreate resets it to
     * empty when the extra is missing, so the equals calls in the click listener never see null.
     */
    String mapply = "";

    ResumeModel mresumeModel = null;
    ResumeController mresumeController = null;


    private LayoutInflater mvi = null;
    private LinearLayout mprofileLinearlayout = null;
    private LinearLayout mschooLinearLyaout = null;
    private LinearLayout mcareerLinearLyaout = null;
    private LinearLayout motherLinearLyaout = null;
    private LinearLayout mprofileLinearLyaout = null;
    private ScrollView mContentScrollv = null;
    private Button mbtnShowProfile = null;

    // state passed to showProfile() on the next button press
    private boolean mbShowProfile = false;


    /**
     * Containers that setProfile appends inflated career and school rows to, one row per entry.
     */
    LinearLayout mcareerList = null;
    LinearLayout mschoolList = null;

    ImageView imgprofile = null;
    TextView title_resume = null;
    TextView tvuser_title = null;
    TextView htel = null;
    TextView email = null;
    TextView addr = null;
    TextView hopearea = null;
    TextView hopekind = null;
    TextView hopetype = null;
    TextView hopeterm = null;
    TextView hopeweek_time = null;
    TextView totalcareer = null;
    TextView license = null;
    TextView oa = null;
    TextView language = null;
    TextView contents = null;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home (up) button closes the screen, but the event still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mcontext = this;

        setContentView(R.layout.resume_reg_view);

        // Shows the up arrow without the home icon, on a white action bar titled for resume
        // checking.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle("이력서 확인");


        madid = getIntent().getStringExtra("adid");
        AlbaLog.print(TAG, "onCreate()", "madid :" + madid);
        mtitle = getIntent().getStringExtra("title");
        mapply = getIntent().getStringExtra("apply");
        if (mapply == null) {
            mapply = "";
        }


        // loadControl must run first, because it assigns mContentScrollv and every other view
        // field used below.
        loadControl();

        // Content stays hidden until detail data arrives, so a half-filled screen is never shown.
        // It stays hidden for good if the callback delivers null data.
        mContentScrollv.setVisibility(View.GONE);


        mresumeModel = new ResumeModel();

        // The listener is registered before the request is made, so a completion that arrives
        // quickly cannot be missed.
        mresumeModel.addResumeRegDetailInfoListener(this);

        mresumeController = new ResumeController(mresumeModel);


        mresumeController.getResumeRegDetailInfo(madid);

        // The wait dialog is raised through the handler. onResumeRegDetailInfoCompleted later
        // posts 1007 to dismiss it.
        mprocessHandler.sendEmptyMessage(1006);


        // ace counter, GA, NS 페이지 전송
        CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("9.1.1", "이력서상세"));
        // The same page setting ("9.1.1") is reported to three trackers: CyviRio, Google
        // Analytics and NSTrack.
        GoogleAnalytics.getInstance(getApplicationContext())
                .getTracker("UA-00000000-0")
                .sendView(SendViewPage.setPageViewSetting("9.1.1", "이력서상세"));

        NSTrackManager.getInstance()
                .getTracker(getApplicationContext(), "00000")
                .track(SendViewPage.setPageViewSetting("9.1.1", "이력서상세"));
    }

    /**
     * Looks up every view used later and sets the self-introduction toggle to its initial
     * collapsed state. It must run after setContentView.
     */
    private void loadControl() {
        mvi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        mContentScrollv = (ScrollView) findViewById(R.id.scrollView1);


        mcareerList = (LinearLayout) findViewById(R.id.career_list);

        mprofileLinearlayout = (LinearLayout) findViewById(R.id.profile_linearlayout);

        mschooLinearLyaout = (LinearLayout) findViewById(R.id.school);
        mcareerLinearLyaout = (LinearLayout) findViewById(R.id.career);
        motherLinearLyaout = (LinearLayout) findViewById(R.id.other);
        mprofileLinearLyaout = (LinearLayout) findViewById(R.id.profile);

        mbtnShowProfile = (Button) findViewById(R.id.profile_show_button);
        mbtnShowProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mapply.equals("온라인지원")) {
                    CyviRioLog.sendViewPageLog(ResumeRegViewActivity.this, ResumeRegViewActivity.this, SendViewPage.setPageViewSetting("D.1.5.1.1.1", "자기소개서 보기"));
                    GoogleAnalytics.getInstance(getApplicationContext())
                            .getTracker("UA-00000000-0")
                            .sendView(SendViewPage.setPageViewSetting("D.1.5.1.1.1", "자기소개서 보기"));
                    NSTrackManager.getInstance()
                            .getTracker(getApplicationContext(), "00000")
                            .track(SendViewPage.setPageViewSetting("D.1.5.1.1.1", "자기소개서 보기"));
                } else if (mapply.equals("이메일지원")) {
                    CyviRioLog.sendViewPageLog(ResumeRegViewActivity.this, ResumeRegViewActivity.this, SendViewPage.setPageViewSetting("D.1.5.2.1.1", "자기소개서 보기"));
                    GoogleAnalytics.getInstance(getApplicationContext())
                            .getTracker("UA-00000000-0")
                            .sendView(SendViewPage.setPageViewSetting("D.1.5.2.1.1", "자기소개서 보기"));
                    NSTrackManager.getInstance()
                            .getTracker(getApplicationContext(), "00000")
                            .track(SendViewPage.setPageViewSetting("D.1.5.2.1.1", "자기소개서 보기"));
                } else {
                    CyviRioLog.sendViewPageLog(ResumeRegViewActivity.this, ResumeRegViewActivity.this, SendViewPage.setPageViewSetting("9.1.1.1", "자기소개서보기"));
                    GoogleAnalytics.getInstance(getApplicationContext())
                            .getTracker("UA-00000000-0")
                            .sendView(SendViewPage.setPageViewSetting("9.1.1.1", "자기소개서보기"));
                    NSTrackManager.getInstance()
                            .getTracker(getApplicationContext(), "00000")
                            .track(SendViewPage.setPageViewSetting("9.1.1.1", "자기소개서보기"));
                }
                // mbShowProfile always holds the opposite of the panel's current visibility, so
                // passing it toggles the panel. Closed (true) opens it; open (false) closes it.
                showProfile(mbShowProfile);
            }
        });


        // Starts collapsed, which labels the button for opening and sets mbShowProfile to true, so
        // the first press opens the panel.
        showProfile(false);

        imgprofile = (ImageView) findViewById(R.id.profile_imageView);
        title_resume = (TextView) findViewById(R.id.title_resume);
        tvuser_title = (TextView) findViewById(R.id.user_title);
        htel = (TextView) findViewById(R.id.htel);
        email = (TextView) findViewById(R.id.email);
        addr = (TextView) findViewById(R.id.addr);
        hopearea = (TextView) findViewById(R.id.hopearea);
        hopekind = (TextView) findViewById(R.id.hopekind);
        hopetype = (TextView) findViewById(R.id.hopetype);
        hopeterm = (TextView) findViewById(R.id.hopeterm);
        hopeweek_time = (TextView) findViewById(R.id.hopeweek_time);

        mschoolList = (LinearLayout) findViewById(R.id.school_list);

        totalcareer = (TextView) findViewById(R.id.totalcareer);

        license = (TextView) findViewById(R.id.license);
        oa = (TextView) findViewById(R.id.oa);

        language = (TextView) findViewById(R.id.language);


        contents = (TextView) findViewById(R.id.contents);

    }

    /**
     * Sets the visibility of the profile_linearlayout panel and the button label, and stores the
     * inverse state for the next press. This panel is a different view from mprofileLinearLyaout,
     * which setProfile hides when the self-introduction is empty.
     */
    public void showProfile(boolean show) {
        if (show) {
            mprofileLinearlayout.setVisibility(View.VISIBLE);
            mbtnShowProfile.setText("자기소개서 닫기");
            mbShowProfile = false;
        } else {
            mprofileLinearlayout.setVisibility(View.GONE);

            mbtnShowProfile.setText("자기소개서 보기");
            mbShowProfile = true;
        }

    }

    @Override
    public void onResumeRegDetailInfoCompleted(ResumeModel model) {
        // The dialog is dismissed before the null check, so it closes even when no data came back.
        mprocessHandler.sendEmptyMessage(1007);

        ResumeModelRegDetailData data = model.getRegDetailInfoData();

        // With null data nothing is filled and the scroll view stays hidden, leaving an empty
        // screen.
        if (data != null) {
            setProfile(data);

            mContentScrollv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills every section from one detail record. Many string fields are dereferenced with equals
     * directly, so strimg, the six school fields and their terms, and strcontents must be non-null
     * or this throws.
     */
    private void setProfile(ResumeModelRegDetailData data) {

        // The photo download starts only for a non-empty path. Any exception while starting the
        // task is swallowed, and the image view keeps its layout default.
        if (!data.strimg.equals("")) {
            try {
                ImgTask dwn = new ImgTask(imgprofile, data.strimg);
                dwn.startDownload();

            } catch (Exception e) {

            }
        }

        title_resume.setText(data.strtitle);

        String usertitle = data.struserid;
        String userinfo = "";
        List<TokenVal> list = new ArrayList<TokenVal>();
        // The age token carries "세" as its second value. The second and third tokens start with a
        // space so the joined text is spaced after each comma.
        list.add(new TokenVal(data.strsex, ""));
        list.add(new TokenVal(" " + data.strage, "세"));
        list.add(new TokenVal(" " + data.strmarry, ""));

        String sRet = StringUtils.makeTokenText(list, ",");

        // Parentheses are added only when makeTokenText returns non-empty text, so a record with
        // no sex, age or marriage data shows the bare user id.
        if (!sRet.equals("")) {
            userinfo += " (";
            userinfo += sRet;
            userinfo += ")";
        }

        // The user id is rendered bold and black through HTML, and the bracketed info follows in
        // the default style.
        tvuser_title.setText(Html.fromHtml("<b><font color=\"#000000\">" + usertitle + "</font>" + "</b>" + userinfo));

        htel.setText(data.strhtel);
        email.setText(data.stremail);
        addr.setText(data.straddr);
        hopearea.setText(data.strhopearea);
        hopekind.setText(data.strhopekind);
        hopetype.setText(data.strhopetype);
        hopeterm.setText(data.strhopeterm);
        // Week and time are joined by a slash. For example, "월~금" and "09:00" become "월~금/09:00".
        hopeweek_time.setText(data.strhopeweek + "/" + data.strhopetime);


        // 학교
        List<TokenVal> schoollist = new ArrayList<TokenVal>();
        schoollist.add(new TokenVal(data.strschool1, ""));
        schoollist.add(new TokenVal(data.strschool2, ""));
        schoollist.add(new TokenVal(data.strschool3, ""));
        schoollist.add(new TokenVal(data.strschool4, ""));
        schoollist.add(new TokenVal(data.strschool5, ""));
        schoollist.add(new TokenVal(data.strschool6, ""));


        // The joined school text only decides whether the section is shown. The rows themselves
        // are built from each field separately below.
        sRet = StringUtils.makeTokenText(schoollist, ",");

        if (sRet.equals("")) {
            mschooLinearLyaout.setVisibility(View.GONE);
        } else {
            mschooLinearLyaout.setVisibility(View.VISIBLE);
            // i counts the rows inserted so far, so each addView puts the next present level after
            // the previous one. If only fields 3 and 5 are filled, high school goes in slot 0 and
            // four-year college in slot 1.
            int i = 0;
            // Each level block has the same shape: a fixed level label from the field's position,
            // the school name, and the term on a second line only when the term is non-empty.
            if (!data.strschool1.equals("")) {
                View v = mvi.inflate(R.layout.resume_reg_view_school_list_item_entry, null);
                TextView tvname = (TextView) v.findViewById(R.id.school_name);
                TextView tvlevel = (TextView) v.findViewById(R.id.school_level_textview);

                tvlevel.setText("초등학교");

                String school = data.strschool1;
                if (!data.strschool1_term.equals("")) {
                    school += "\n";
                    school += data.strschool1_term;
                }

                tvname.setText(school);


                mschoolList.addView(v, i++);

                AlbaLog.print("=============== school1=================");
            }

            if (!data.strschool2.equals("")) {
                View v = mvi.inflate(R.layout.resume_reg_view_school_list_item_entry, null);

                TextView tvname = (TextView) v.findViewById(R.id.school_name);
                TextView tvlevel = (TextView) v.findViewById(R.id.school_level_textview);

                tvlevel.setText("중학교");


                String school = data.strschool2;
                if (!data.strschool2_term.equals("")) {
                    school += "\n";
                    school += data.strschool2_term;
                }

                tvname.setText(school);

                mschoolList.addView(v, i++);

                AlbaLog.print("=============== school2=================");
            }

            if (!data.strschool3.equals("")) {
                View v = mvi.inflate(R.layout.resume_reg_view_school_list_item_entry, null);

                TextView tvname = (TextView) v.findViewById(R.id.school_name);
                TextView tvlevel = (TextView) v.findViewById(R.id.school_level_textview);

                tvlevel.setText("고등학교");

                String school = data.strschool3;
                if (!data.strschool3_term.equals("")) {
                    school += "\n";
                    school += data.strschool3_term;

                    AlbaLog.print(TAG, "", "data.strschool3_term :" + data.strschool3_term);
                }


                tvname.setText(school);

                mschoolList.addView(v, i++);

                AlbaLog.print("=============== school3=================");
            }

            if (!data.strschool4.equals("")) {
                View v = mvi.inflate(R.layout.resume_reg_view_school_list_item_entry, null);

                TextView tvname = (TextView) v.findViewById(R.id.school_name);
                TextView tvlevel = (TextView) v.findViewById(R.id.school_level_textview);

                tvlevel.setText("대학2년");


                String school = data.strschool4;
                if (!data.strschool4_term.equals("")) {
                    school += "\n";
                    school += data.strschool4_term;
                }


                tvname.setText(school);

                mschoolList.addView(v, i++);

                AlbaLog.print("=============== school4=================");
            }

            if (!data.strschool5.equals("")) {
                View v = mvi.inflate(R.layout.resume_reg_view_school_list_item_entry, null);

                TextView tvname = (TextView) v.findViewById(R.id.school_name);
                TextView tvlevel = (TextView) v.findViewById(R.id.school_level_textview);

                tvlevel.setText("대학4년");

                String school = data.strschool5;
                if (!data.strschool5_term.equals("")) {
                    school += "\n";
                    school += data.strschool5_term;
                }

                tvname.setText(school);

                mschoolList.addView(v, i++);

                AlbaLog.print("=============== school5=================");
            }

            if (!data.strschool6.equals("")) {
                View v = mvi.inflate(R.layout.resume_reg_view_school_list_item_entry, null);

                TextView tvname = (TextView) v.findViewById(R.id.school_name);
                TextView tvlevel = (TextView) v.findViewById(R.id.school_level_textview);

                tvlevel.setText("대학원");

                String school = data.strschool6;
                if (!data.strschool6_term.equals("")) {
                    school += "\n";
                    school += data.strschool6_term;
                }

                tvname.setText(school);

                mschoolList.addView(v, i++);

                AlbaLog.print("=============== school6=================");
            }
        }


        // 경력사항
        if (data.careerlist == null) {
            // A null career list hides the whole section. A non-null but empty list shows the
            // heading with the total and no rows.
            mcareerLinearLyaout.setVisibility(View.GONE);
        } else {
            mcareerLinearLyaout.setVisibility(View.VISIBLE);

            // The total career text is shown in parentheses after the heading, for example
            // "경력사항(2년)".
            totalcareer.setText("경력사항(" + data.strtotalcareer + ")");


            for (int i = 0; i < data.careerlist.size(); i++) {
                ResumeModelRegCareerData ca = data.careerlist.get(i);

                View v = mvi.inflate(R.layout.resume_reg_view_career_list_item_entry, null);

                TextView comnm = (TextView) v.findViewById(R.id.comnm);
                TextView job = (TextView) v.findViewById(R.id.job);
                TextView type = (TextView) v.findViewById(R.id.type);

                // The company name is followed by its term in parentheses, and job and type go in
                // separate fields.
                comnm.setText(ca.strcomnm + " (" + ca.strterm + ")");
                job.setText(ca.strjob);
                type.setText(ca.strtype);

                // Rows are inserted at the loop index, so they keep the order of careerlist.
                mcareerList.addView(v, i);
            }
        }

        List<TokenVal> otherlist = new ArrayList<TokenVal>();
        otherlist.add(new TokenVal(data.stroa, ""));
        otherlist.add(new TokenVal(data.strlanguage, ""));

        sRet = StringUtils.makeTokenText(otherlist, ",");

        // The other-skills section is hidden only when there is no license list and makeTokenText
        // yields nothing for OA and language together. A non-null license list keeps it visible
        // even if that list is empty.
        if (data.licenselist == null && sRet.equals("")) {
            motherLinearLyaout.setVisibility(View.GONE);
        } else {
            motherLinearLyaout.setVisibility(View.VISIBLE);
        }

        // Licence names are joined with commas and no trailing separator. For example,
        // ["A","B","C"] becomes "A,B,C" because the comma is skipped when i equals size-1. An
        // empty list leaves the text unset.
        if (data.licenselist != null) {
            String sl = "";
            for (int i = 0; i < data.licenselist.size(); i++) {
                sl += data.licenselist.get(i).strname;

                if (i < data.licenselist.size() - 1) {
                    sl += ",";
                }

            }

            license.setText(sl);
        }

        oa.setText(data.stroa);
        language.setText(data.strlanguage);

        // The self-introduction block is hidden only when its text is empty. The button separately
        // controls the inner profile_linearlayout panel.
        if (data.strcontents.equals("")) {
            mprofileLinearLyaout.setVisibility(View.GONE);
        } else {
            mprofileLinearLyaout.setVisibility(View.VISIBLE);
        }

        contents.setText(data.strcontents);

    }


    @Override
    public void onResumeRegDetailInfoFailed(String error) {
        mprocessHandler.sendEmptyMessage(1007);
        PushToast.show(this, "이력서를 찾을 수 없습니다.");

        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!AlbaSharedPref.getPref(mcontext).isLogin()) {
            mprocessHandler.sendEmptyMessage(1007);
            finish();
        }

    }


    /**
     * Holds the target ImageView and image URL. startDownload only starts a background
     * download, since onPreExecute does nothing and no dialog is shown.
     */
    public class ImgTask {

        ImageView mImageView = null;
        String mImgpath = "";

        public ImgTask(ImageView img, String path) {
            mImageView = img;
            mImgpath = path;
        }

        public void startDownload() {
            class Downloads extends AsyncTask<String, Void, Bitmap> {

                @Override
                protected void onPreExecute() {

                }

                @Override
                protected void onPostExecute(Bitmap result) {

                    // result is null when fetching or decoding failed, and the image view is then
                    // left unchanged. Exceptions while setting the bitmap are ignored.
                    if (result != null) {
                        try {
                            mImageView.setImageBitmap(result);

                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                protected Bitmap doInBackground(String... urls) {

                    // Only the first argument is used, and execute is always called with exactly
                    // one path.
                    return loadImageFromNetwork(urls[0]);
                }

                private Bitmap loadImageFromNetwork(String imageURL) {
                    Bitmap bitmap = null;
                    InputStream is = null;
                    try {
                        // URL.getContent is cast to InputStream and decoded. Any exception,
                        // including a network error or a failed cast, is printed and null is
                        // returned.
                        is = (InputStream) new URL(imageURL)
                                .getContent();
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    return bitmap;
                }
            }

            // A new task is created on every call, because an AsyncTask instance can be executed
            // only once.
            Downloads down = new Downloads();
            down.execute(mImgpath);
        }
    }
}
