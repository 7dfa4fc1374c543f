/*
 * Renders a list of scrap entries as rows: section entries become header rows and item entries
 * become job rows with company, title and a summary line. For sections and items, getView inflates
 * a fresh view instead of reusing convertView. In delete mode, set through enableDeleteMode, item
 * rows get a checkbox whose changes are written into the item's bchecked flag. Each change then
 * reaches the caller's Handler as a message with what 1010, routed through the posted doUpdateUI
 * runnable. The constructor used decides whether the checkbox and its container are made visible.
 */
package kr.co.draralia.m.fragtab.scrap.list.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.fragtab.scrap.ScrapListActivity;
import kr.co.draralia.m.fragtab.scrap.ScrapListFragment;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.scrap.ScrapModelBaseData;
import kr.co.draralia.m.model.scrap.ScrapModelData;
import kr.co.draralia.m.model.scrap.ScrapModelSectionData;

/**
 * @Class Name : ScrapAdapter.java
 * @프로그램 설명 :스크랩 아답터​
 */
public class ScrapAdapter extends ArrayAdapter<ScrapModelBaseData> 
{
    private ArrayList<ScrapModelBaseData> mitems;
    private LayoutInflater mvi;
    /**
     * Read only while getView builds a row, so rows already on screen keep their old look until
     * the list asks for them again.
     */
    public boolean mbDeleteMode = false;

    private Handler mcheckedChangeHandler = null;
    Context mcontext = null;
    /**
     * Set to true only by the ScrapListActivity constructor; in delete mode it decides whether the
     * checkbox and its container are switched to visible.
     */
    private boolean isScrapEdit = false;

    public ScrapAdapter(Context context, ArrayList<ScrapModelBaseData> items, ScrapListActivity scrapListActivity, Handler handler) 
    {
        super(context, 0, items);
        mitems = items;
        mcheckedChangeHandler = handler;
        mcontext = context;
        isScrapEdit = true;
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public ScrapAdapter(Context context, ArrayList<ScrapModelBaseData> items, ScrapListFragment scrapListFragment, Handler handler) 
    {
        super(context, 0, items);
        mitems = items;
        mcheckedChangeHandler = handler;
        mcontext = context;
        isScrapEdit = false;
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void enableDeleteMode(boolean bDel)
    {
        mbDeleteMode = bDel;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Kept only for entries that are neither section nor item; those return convertView
        // unchanged.
        View v = convertView;
 
        ScrapModelBaseData bi = mitems.get(position);
        if (bi.isSection()) 
        {
            ScrapModelSectionData si = (ScrapModelSectionData)bi;
            v = mvi.inflate(R.layout.scrap_list_item_section, null);
 
            // Clears click and long-click handling so section headers do not react to taps or long
            // presses.
            v.setOnClickListener(null);
            v.setOnLongClickListener(null);
            v.setLongClickable(false);            
 
            TextView tv;
            tv = (TextView)v.findViewById(R.id.date_textView);
            // Dashes in the section title are shown as slashes, so "a-b-c" displays as "a/b/c".
            tv.setText(si.title.replaceAll("-", "/"));
        }
        else if (bi.isitem()) 
        {
            final ScrapModelData ei = (ScrapModelData)bi;    
             v = mvi.inflate(R.layout.scrap_list_item_entry, null);
             
             final LinearLayout lidel= (LinearLayout) v.findViewById(R.id.scrap_list_item_entry_delcheck_linearlayout);
             
             TextView tv_workcomnm, tv_title, tv_titlebottom;
             tv_workcomnm = (TextView)v.findViewById(R.id.workcomnm_textview);
             tv_title = (TextView)v.findViewById(R.id.title_textview);
             tv_titlebottom = (TextView)v.findViewById(R.id.title_bottom);
             
             tv_workcomnm.setText(ei.strworkcomnm);
             tv_title.setText(ei.strtitle);
             // Summary line joins position, pay code with pay, and job state, e.g. "P", "C", "5",
             // "S" give "P | C 5 | S".
             tv_titlebottom.setText(ei.strposition+" | "+ei.strpaycd+" "+ei.strpay+" | "+ei.strjobstate);
             
             // Only read items switch to the read styles; unread rows keep the layout's own text
             // appearance.
             if(ei.bread)
             {
                 tv_workcomnm.setTextAppearance(mcontext, R.style.row_item_top_read);
                 tv_title.setTextAppearance(mcontext, R.style.row_item_middle_read);
                 tv_titlebottom.setTextAppearance(mcontext, R.style.row_item_bottom_read);
             }
             
             AlbaLog.print(ei.strtitle);
             
             if (mbDeleteMode)
             {
                 final CheckBox checkbox = (CheckBox)v.findViewById(R.id.del_checkBox);
                 // Visibility is only switched on, and only for the activity variant; otherwise
                 // the checkbox keeps the layout's visibility but still gets its listener below.
                 if(isScrapEdit){
                     checkbox.setVisibility(View.VISIBLE);
                     lidel.setVisibility(View.VISIBLE);
                 }
                 
                 // Tags the box with its row position and stops it from taking focus from the list
                 // row.
                 checkbox.setTag(new Integer(position));
                 checkbox.setFocusable(false);
                 
                 if (checkbox != null)
                 {
                     // The listener is attached before setChecked below, so if ei.isChecked()
                     // differs from the inflated box state it fires at once, writing bchecked and
                     // posting an update.
                     checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
                     {
                         @Override
                         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
                         {
                             ei.bchecked = isChecked;
                             mcheckedChangeHandler.post(doUpdateUI);                            
                         }
                     });

                     checkbox.setChecked(ei.isChecked());
                     
                     // Tapping the surrounding layout flips bchecked, then syncs the box from
                     // ei.isChecked(); when that changes the box, its listener runs and posts the
                     // update.
                     lidel.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             if(ei.bchecked){
                                 ei.bchecked = false;
                             }else{
                                 ei.bchecked = true;
                             }
                             checkbox.setChecked(ei.isChecked());
                         }
                     });
                     
                 }
                 
             }
         }
 
        return v;
    }
    
    /**
     * Runs on the handler's thread after being posted, then queues a separate what 1010 message
     * with no payload to the same handler, so the receiver learns that some check state changed
     * but not which item.
     */
    private Runnable doUpdateUI = new Runnable()
    {
        public void run()
        {
            // 체크 상태 변경을 핸들러에 알린다
            Message msg = Message.obtain();
            msg.what = 1010;
            mcheckedChangeHandler.sendMessage(msg); 
        }
    };
}
