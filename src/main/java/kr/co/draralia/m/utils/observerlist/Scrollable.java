/*
 * Views that scroll vertically to a position, report offset, take callbacks and an interception
 * parent.
 */
package kr.co.draralia.m.utils.observerlist;

import android.view.ViewGroup;

public interface Scrollable {
    void scrollVerticallyTo(int y);
    int getCurrentScrollY();
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
