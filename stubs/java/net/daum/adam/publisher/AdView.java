/*
 * Stand-in for the Daum Ad@m SDK's banner view. The adapters only declare an AdView field in
 * their view holders; no ad is fetched or shown, so this is an empty view.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
