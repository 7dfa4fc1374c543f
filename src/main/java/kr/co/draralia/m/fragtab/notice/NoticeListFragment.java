/*
 * Lists notices and opens one when it is tapped. On view creation it builds a NoticeModel and
 * controller, registers itself as listener and requests the page in mCurrentPage, starting at 0.
 * onNoticeCompleted appends the returned notices to the shared mitems list that the adapter shows,
 * updates the total and the page, and refreshes the list. The footer helpers add, remove or toggle
 * the loading state of one footer entry at the end of the list; scrolling to the end while notices
 * remain adds the footer and requests the next page.
 */
package kr.co.draralia.m.fragtab.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.controller.NoticeController;
import kr.co.draralia.m.fragtab.notice.list.item.NoticeAdapter;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.notice.NoticeModel;
import kr.co.draralia.m.model.notice.NoticeModelBaseData;
import kr.co.draralia.m.model.notice.NoticeModelData;
import kr.co.draralia.m.model.notice.NoticeModelFooterData;
import kr.co.draralia.m.model.notice.NoticeModelListData;
import kr.co.draralia.m.utils.HandlerNotifier;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.ScrollListener;

public class NoticeListFragment extends SherlockFragment implements AdapterView.OnItemClickListener, NoticeModel.NoticeListener
{
	public static final String TAG = "NoticeListFragment";
	
	
	private View mView;
	public static NoticeListFragment newInstance()
	{
		return new NoticeListFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.notice_main_fragment, container,  false);
		
		NoticeListInit();

		return mView;
	}
	
	Activity mactivity;
	NoticeAdapter madapter;
	
	ArrayList<NoticeModelBaseData> mitems = new ArrayList<NoticeModelBaseData>();
	private ListView mlist = null;

	NoticeModel mNoticeModel = null;
	NoticeController mNoticeController = null;
	ProgressBar mfooterProgressbar = null;
	
	/**
	 * Tracks whether a footer entry is currently in the list; addFooterview and removeFooterview
	 * update it.
	 */
	boolean mbfooterview = false;
	boolean mboldfooterview = false;
	
	int mTotalCount = 0;
	

	int mCurrentPage = 0;
	
	private void NoticeListInit()
	{
		mlist = (ListView) mView.findViewById(R.id.listview);
		
		mNoticeModel = new NoticeModel();
		mNoticeModel.addListener(this);
		mNoticeController = new NoticeController(mNoticeModel);
		
		// The adapter is built over the same mitems list, so whatever onNoticeCompleted adds
		// appears once it calls notifyDataSetChanged.
		if (mitems.isEmpty()) {
			mNoticeController.getNoticeList(Integer.toString(mCurrentPage));
		}
		
		madapter = new NoticeAdapter(getActivity(), mitems);
		mlist.setAdapter(madapter);
		mlist.setOnItemClickListener(this);
		mlist.setOnScrollListener(new ScrollListener(getActivity(), mhandler));
	}
	
	/** True from a next-page request until its answer or failure arrives. */
	boolean mbloading = false;
	
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int loaded = mitems.size() - (mbfooterview ? 1 : 0);
			if (msg.what == HandlerNotifier.HANDLER_SCROLL && msg.arg1 == ScrollListener.END_OF_LIST
					&& !mbloading && loaded < mTotalCount) {
				mbloading = true;
				addFooterview();
				startFooterWaitCursor();
				mNoticeController.getNoticeList(Integer.toString(mCurrentPage + 1));
			}
		}
	};
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		// A result of 0 means no connection: an alert is shown and nothing is opened.
		if (nNetWork == NetWorkStatus.NETWORK_NONE) {
    		AlertConfirm.ShowAlertNetwork(getActivity());
    		return;
    	}
		
		// Only real notice entries are cast and opened, and footer entries are ignored.
		if (mitems.get(position).isItem()) {
			NoticeModelData item = (NoticeModelData)mitems.get(position);
			Intent intent = new Intent(getActivity(), NoticeViewActivity.class);
			// CLEAR_TOP reuses an existing NoticeViewActivity already on the stack and closes the
			// activities above it, so repeated taps do not stack copies.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("idx", item.strIdx);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onNoticeCompleted(NoticeModel model) {
		NoticeModelListData list = model.getData();
		// A missing list is ignored, and neither the items nor the adapter change.
		if (list == null) {
			return;
		}
		
		mbloading = false;
		removeFooterview();
		// strTotalCount and strPage must be integer strings, or parseInt throws
		// NumberFormatException.
		mTotalCount = Integer.parseInt(list.strTotalCount);
		// Results are appended, not replaced, so pages accumulate in mitems.
		mitems.addAll(list.noticelist);
		String sPage = list.strPage;
		mCurrentPage = Integer.parseInt(sPage);
		
		if (Integer.parseInt(sPage) != 0) {
			int removeposition = Integer.parseInt(sPage) * 10 + 20;
		}
		
		madapter.notifyDataSetChanged();
	}

	@Override
	public void onNoticeFailed(String message) {
		mbloading = false;
		stopFooterWaitCursor();
	}
	
	@Override
	public void onFindNoticeCompleted(String idx)
	{
	}

	@Override
	public void onFindNoticeFailed(String message)
	{
	}
	
	private void addFooterview() {
		
		// Scans from the last entry down to index 1 and removes only the first footer it finds, so
		// a single footer remains after the add below.
		for (int i = mitems.size() - 1; i > 0; i--) {
			if ((mitems.get(i)).isFooter()) {
				mitems.remove(i);
				mbfooterview = false;
				break;
			}
		}
		// The new footer always goes at the very end of the list.
		mitems.add(new NoticeModelFooterData(""));
		mbfooterview = true;
		madapter.notifyDataSetChanged();
		AlbaLog.print("=============== show Footerview =================");
	}
	
	private void removeFooterview() {
		
		for (int i = mitems.size() - 1; i > 0; i--) {
			if ((mitems.get(i)).isFooter()) {
				mitems.remove(i);
				mbfooterview = false;
				break;
			}
		}
		
		madapter.notifyDataSetChanged();
	}
	
	private void startFooterWaitCursor() {
		// The wait state is changed only on the last footer, and the adapter redraws it.
		for (int i = mitems.size() - 1; i > 0; i--) {
			if ((mitems.get(i)).isFooter()) {
				mitems.get(i).showfooterWait(true);
				break;
			}
		}
		
		madapter.notifyDataSetChanged();
	}
	
	private void stopFooterWaitCursor() {
		for (int i = mitems.size() - 1; i > 0; i--) {
			if ((mitems.get(i)).isFooter()) {
				mitems.get(i).showfooterWait(false);
				break;
			}
		}
		
		madapter.notifyDataSetChanged();
	}

}
