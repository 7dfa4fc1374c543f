/*
 * Scroll listener that, when scrolling stops with the list's last item visible, sends an
 * end-of-list message through HandlerNotifier to the handler it was given.
 */
package kr.co.draralia.m.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;

public class ScrollListener implements AbsListView.OnScrollListener  {

	public final static int INIT_POSITION = -1;
	public final static int END_OF_LIST = 1;
	
	private Handler m_pHandler = null;
	private int m_iPos = INIT_POSITION;
	
	public ScrollListener(Context cxt, Handler handler) {
		setHandler(handler);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Example: with 20 items and a last visible index of 19, the check passes; an empty list
		// gives -1 and 0, which isEnd accepts but isChangedPos rejects while m_iPos is
		// INIT_POSITION.
		if(isChangedPos(view.getLastVisiblePosition()) && isEnd(view.getLastVisiblePosition(), view.getCount())) {
			
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				
				// arg2 carries the list view's id and obj carries the boxed scroll state.
				HandlerNotifier.notify(m_pHandler, HandlerNotifier.HANDLER_SCROLL, 
						END_OF_LIST, view.getId(), scrollState);
				m_iPos = INIT_POSITION;
			}
		}
	}
	
	public boolean isChangedPos(int pos) {
		
		if(m_iPos != pos) {
			
			return true;
		}
		
		return false;
	}
	
	public boolean isEnd(int visiblePosition, int count) {
		if(visiblePosition == (count-1)) {
			
			return true;
		}
		return false;
	}
	
	public void setHandler(Handler handler) {
		m_pHandler = handler;
	}
	
	// 리스트 아이템 변경 시 위치 초기화
	public void resetPosition() {
		m_iPos = INIT_POSITION;
	}
	
}
