/*
 * Listener for touch-down, scroll changes, and touch release or cancel with a ScrollState.
 */
package kr.co.draralia.m.utils.observerlist;

public interface ObservableScrollViewCallbacks {
    void onDownMotionEvent();
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
