/*
 * Builds the rows of a list that mixes section headers with entries, taking each row's item from
 * the list passed at construction. getView picks the layout by isSection(): a section row shows a
 * title, an open or hidden state, and one button to switch it, while an entry row shows the text
 * fields of a ResumeModelRegData. The switch buttons call back into ResumeRegListFragment with the
 * section's adid, and the open button first reports a page view to three trackers.
 */
package kr.co.draralia.m.fragtab.resume.reg.list.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.fragtab.resume.ResumeRegListFragment;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.resume.ResumeModelRegBaseData;
import kr.co.draralia.m.model.resume.ResumeModelRegData;
import kr.co.draralia.m.model.resume.ResumeModelRegSectionData;

public class ResumeRegAdapter extends ArrayAdapter<ResumeModelRegBaseData>{
	
	private Context mContext;
    private ArrayList<ResumeModelRegBaseData> mitems;
    private LayoutInflater mvi;
    boolean btoogle=false;
    /**
     * Set only by the two-argument constructor, and used by the page-view log call on the open
     * button.
     */
    Activity acitivity;
    /**
     * Receives the open and close callbacks; set only by the three-argument constructor.
     */
    private ResumeRegListFragment mfagment;
    
    /**
     * The context must be an Activity, since it is cast to one.
     */
    public ResumeRegAdapter(Context context, ArrayList<ResumeModelRegBaseData> items) {
           super(context,0, items);
           mContext = context;
           mitems = items;
           this.acitivity = (Activity)context;
           mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public ResumeRegAdapter(ResumeRegListFragment fragObj, Context context, ArrayList<ResumeModelRegBaseData> items) {
        super(context,0, items);
        mContext = context;
        mitems = items;
        this.mfagment = fragObj;
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 }
    
	/**
	 * A new view is inflated on every call and convertView is not reused, so each row's layout
	 * always matches its item's kind.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View v ;
        final ResumeModelRegBaseData bi = mitems.get(position);
        // Items whose isSection() is true must be ResumeModelRegSectionData and all others
        // ResumeModelRegData, or the casts below throw.
        if (bi.isSection()) {
        		final ResumeModelRegSectionData si = (ResumeModelRegSectionData) bi;
        		v = mvi.inflate(R.layout.resume_reg_list_item_section, null);
        		
        		TextView title = (TextView) v.findViewById(R.id.title_textView);
        		TextView stateOpen = (TextView) v.findViewById(R.id.open_resume_textview);
        		TextView statehidden = (TextView) v.findViewById(R.id.hidden_resume_textview);
        		TextView openChange = (TextView) v.findViewById(R.id.open_resume_btn);
        		TextView hiddenChange = (TextView) v.findViewById(R.id.hidden_resume_btn);
        		
        		// Dashes in the title become slashes, so "a-b" shows as "a/b".
        		title.setText(si.title.replaceAll("-", "/"));
        		
        		// Exactly one switch button is visible: an open item shows the hidden button, and
        		// a hidden item shows the open button.
        		if(si.bOpen){
        			stateOpen.setVisibility(View.VISIBLE);
        			statehidden.setVisibility(View.GONE);
        			openChange.setVisibility(View.GONE);
        			hiddenChange.setVisibility(View.VISIBLE);
        			btoogle=false;
        		}else{
        			stateOpen.setVisibility(View.GONE);
        			statehidden.setVisibility(View.VISIBLE);
        			openChange.setVisibility(View.VISIBLE);
        			hiddenChange.setVisibility(View.GONE);
        			btoogle=true;
        		}
        		
        		v.setClickable(false);
        		v.setFocusable(false);
        		
        		openChange.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The same page setting is built three times and sent to each tracker
						// before the fragment is asked to open the item.
						GoogleAnalytics.getInstance(mContext).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("9.1.2", "이력서공개설정"));
						CyviRioLog.sendViewPageLog( acitivity , acitivity, SendViewPage.setPageViewSetting("9.1.2", "이력서공개설정"));
						NSTrackManager.getInstance().getTracker(mContext, "00000").track(SendViewPage.setPageViewSetting("9.1.2", "이력서공개설정"));
						mfagment.resumeOpenSetting(si.adid);
					}
				});
        		
        		hiddenChange.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mfagment.resumeCloseSetting(si.adid);
					}
				});
        } else {
            final ResumeModelRegData ei = (ResumeModelRegData) bi;
            v = mvi.inflate(R.layout.resume_reg_list_item_entry, null);
    		
    		TextView task_textView = (TextView) v.findViewById(R.id.task_textView);
    		TextView worktype_textView = (TextView) v.findViewById(R.id.worktype_textView);
    		TextView term_textView = (TextView) v.findViewById(R.id.term_textView);
    		TextView edate_textView = (TextView) v.findViewById(R.id.edate_textView);
    		
    		task_textView.setText(ei.strtask);
    		worktype_textView.setText(ei.strworktype);
    		// Joins the three fields with slashes, so "x", "y" and "z" give "x/y/z".
    		term_textView.setText(ei.strterm+"/"+ei.strweek+"/"+ei.strtime);
    		edate_textView.setText("최종 수정일 : "+ei.stredate);
        }

        return v;
    }
}
