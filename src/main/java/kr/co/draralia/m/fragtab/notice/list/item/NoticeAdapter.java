/*
 * Turns a list of notice entries into list rows and picks the row layout for each entry. A footer
 * entry becomes a loading row whose progress spinner is shown or hidden by its wait flag. A
 * regular entry becomes a row showing its title and date. The list passed in is kept and read by
 * position, so changes to it appear once the adapter is notified.
 */
package kr.co.draralia.m.fragtab.notice.list.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.model.notice.NoticeModelBaseData;
import kr.co.draralia.m.model.notice.NoticeModelData;
import kr.co.draralia.m.model.notice.NoticeModelFooterData;

/**
 * 공지사항 페이지 어뎁터 
 *
 */
public class NoticeAdapter extends ArrayAdapter<NoticeModelBaseData> {

	private LayoutInflater mvi;
	private ArrayList<NoticeModelBaseData> mitems;


	public NoticeAdapter(Context context, ArrayList<NoticeModelBaseData> items) {
		super(context, 0,items);
		mitems = items;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated for each footer or item entry. A null entry, or one that is
		// neither, gets the passed-in convertView back unchanged, and that view can be null.
		View v = convertView;

		final NoticeModelBaseData ei = mitems.get(position);

		if (ei != null) {
			if (ei.isFooter()) {
				NoticeModelFooterData fi = (NoticeModelFooterData) ei;
				v = mvi.inflate(R.layout.list_footer_item, null); 
				ProgressBar footerProgressbar = (ProgressBar) v.findViewById(R.id.footer_progressBar);
				if(fi.bShowWait){
					footerProgressbar.setVisibility(View.VISIBLE);
				} else {
					footerProgressbar.setVisibility(View.GONE);
				}
			} else if (ei.isItem()) {
				NoticeModelData ni = (NoticeModelData) ei;
				v = mvi.inflate(R.layout.notice_main_list_item_entry, null);
				TextView title = (TextView) v.findViewById(R.id.notice_title);
				TextView wdate = (TextView) v.findViewById(R.id.notice_wdate);
				title.setText(ni.strTitle);				
				wdate.setText(ni.strDate);				
			}
		}

		return v;
	}

}
