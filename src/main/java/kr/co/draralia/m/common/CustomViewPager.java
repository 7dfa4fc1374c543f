/*
 * A ViewPager whose swiping can be switched off. While paging is disabled both touch handlers
 * return false without calling the parent, so drags neither turn pages nor are intercepted from
 * child views.
 */
package kr.co.draralia.m.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager 
{
    /**
     * Starts true, so the pager swipes normally until setPagingEnabled(false).
     */
    private boolean isPagingEnabled = true;
 
    public CustomViewPager(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent e) 
    {
        return this.isPagingEnabled ? super.onTouchEvent(e) : false;
    }
 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) 
    {
        return this.isPagingEnabled ? super.onInterceptTouchEvent(e) : false;
    }
 
    public void setPagingEnabled(boolean b) 
    {
        this.isPagingEnabled = b;
    }
    
    public boolean getPageEnabled() 
    {
        return this.isPagingEnabled;
    }	
}
