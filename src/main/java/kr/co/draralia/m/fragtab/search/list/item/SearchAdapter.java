/*
 * Builds rows for a paged search result list: footer entries show a loading row whose progress bar
 * follows bShowWait, and item entries show company, title and an area, pay and term line. Each
 * call inflates a new entry view first and swaps in the footer layout when the entry is a footer.
 * An item row's scrap checkbox writes into the item's bchecked flag. Each change reaches the
 * caller's Handler as a what 1010 message carrying that item, routed through a posted
 * checkRunable.
 */
package kr.co.draralia.m.fragtab.search.list.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.search.SearchAlbaModelBaseData;
import kr.co.draralia.m.model.search.SearchAlbaModelData;
import kr.co.draralia.m.model.search.SearchAlbaModelFooterData;

/**
 * @Class Name : SearchAdapter.java
 * @프로그램 설명 : 검색 리스트 부분 어탭터 
 * */
public class SearchAdapter extends ArrayAdapter<SearchAlbaModelBaseData> 
{
    private final static String TAG = "SearchAdapter";
    private ArrayList<SearchAlbaModelBaseData> mitems;
    private LayoutInflater mvi;

    private Handler mcheckedChangeHandler = null;
    Context mcontext = null;

    public SearchAdapter(Context context, ArrayList<SearchAlbaModelBaseData> items,  Handler handler) 
    {
        super(context, 0, items);
        mcontext = context;
        mitems = items;
        mcheckedChangeHandler = handler;
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Inflated up front, so a null entry or one that is neither footer nor item still yields a
        // blank entry row.
        View v = mvi.inflate(R.layout.search_main_list_item_entry, null);
        SearchAlbaModelBaseData i = mitems.get(position);
       
        if(i != null)
        {
            if(i.isFooter())
            {
                final SearchAlbaModelFooterData fi = (SearchAlbaModelFooterData)i;    
                v = mvi.inflate(R.layout.list_footer_item, null);

                ProgressBar footerProgressbar = (ProgressBar)v.findViewById(R.id.footer_progressBar);
                if(fi.bShowWait == true)
                {                    
                    footerProgressbar.setVisibility(View.VISIBLE);
                }
                else
                {                    
                    footerProgressbar.setVisibility(View.GONE);
                }
            }
            else if (i.isItem()) 
            {  
                final SearchAlbaModelData ei = (SearchAlbaModelData)i;

                TextView companyName_textview, title_textview, jobInfo_textview;
                companyName_textview = (TextView)v.findViewById(R.id.companyName);
                title_textview = (TextView)v.findViewById(R.id.title);
                jobInfo_textview = (TextView)v.findViewById(R.id.jobInfo);

                companyName_textview.setText(ei.getWorkcommn());
                title_textview.setText(ei.getTitle());
                
                AlbaLog.print(TAG, "getView()" , "ei.paycd:"+ei.paycd);
                AlbaLog.print(TAG, "getView()" , "ei.pay:"+ei.pay);
                // When paycd equals the fixed label, or pay trims to "0원", only paycd is shown;
                // otherwise both are joined, e.g. paycd "C" with pay "5" gives "C 5", and with pay
                // " 0원 " gives "C".
                String pay = "";
                if(ei.paycd.equals("급여협의"))
                    pay = ei.paycd;
                else if(ei.pay.trim().equals("0원" ))
                    pay = ei.paycd;
                else
                    pay = ei.paycd +" "+ei.pay;
                AlbaLog.print( TAG , "", "pay :"+pay);
                // Joined with " | ", e.g. area "A", pay "C 5", term "T" give "A | C 5 | T".
                jobInfo_textview.setText(ei.strarea+" | "+pay+" | "+ei.strterm);
                if(ei.bread)
                {
                    companyName_textview.setTextAppearance(mcontext, R.style.row_item_top_read);
                    title_textview.setTextAppearance(mcontext, R.style.row_item_middle_read);
                    jobInfo_textview.setTextAppearance(mcontext, R.style.row_item_bottom_read);
                }

                //담기 버튼
                CheckBox ckscrap = (CheckBox)v.findViewById(R.id.scrap_checkbox);
                // Set before the listener is attached, so restoring the saved state on the new box
                // fires no change.
                ckscrap.setChecked(ei.bchecked);
                ckscrap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
                    {
                        ei.bchecked = isChecked;
                        // A new checkRunable per change captures this item, so the message names
                        // the exact row that toggled.
                        checkRunable ckrunable = new checkRunable(ei);
                        mcheckedChangeHandler.post(ckrunable);
                    }
                });
            }
        }
        
        return v;
    }
    
    /**
     * Posted to the handler, then run sends a what 1010 message whose obj is the toggled item, so
     * the receiver can tell which entry changed.
     */
    public class checkRunable implements Runnable
    {
    	public SearchAlbaModelData data;
    	public checkRunable(SearchAlbaModelData data) {
    	    this.data  = data;
        }
        public void run()
        {
            Message msg = Message.obtain();
            msg.what = 1010;
            msg.obj = data;
            mcheckedChangeHandler.sendMessage(msg);
        }
    };
}
