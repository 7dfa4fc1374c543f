package kr.co.draralia.m.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.draralia.m.common.IActionBarListener;

/**
 * Title bar for screens without a Sherlock action bar: a home button and a title, built in code.
 */
public class ActionBar extends LinearLayout implements View.OnClickListener {

	public interface Action {
		int getDrawable();
		void performAction(View view);
	}

	/**
	 * Action that hands a click on to an IActionBarListener, with the isplay state it was made
	 * with. The context and type are taken as the callers pass them; nothing here needs them.
	 */
	public static class IntentAction implements Action {
		private final IActionBarListener mlistener;
		private final int mdrawable;
		private final boolean misplay;

		public IntentAction(Context context, IActionBarListener listener, int drawable, int type, boolean isplay) {
			mlistener = listener;
			mdrawable = drawable;
			misplay = isplay;
		}

		@Override
		public int getDrawable() {
			return mdrawable;
		}

		@Override
		public void performAction(View view) {
			mlistener.actionbarResponse(misplay);
		}
	}

	ImageButton mhome = null;
	TextView mtitle = null;
	private Action mhomeAction = null;

	public ActionBar(Context context) {
		this(context, null);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		mhome = new ImageButton(context);
		mhome.setVisibility(View.GONE);
		mhome.setOnClickListener(this);
		addView(mhome, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mtitle = new TextView(context);
		mtitle.setSingleLine(true);
		addView(mtitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(CharSequence title) {
		mtitle.setText(title);
	}

	/** Shows or hides the home button. */
	public void setDisplayHomeAsUpEnabled(boolean show) {
		mhome.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setHomeAction(Action action) {
		mhomeAction = action;
		mhome.setImageResource(action.getDrawable());
	}

	@Override
	public void onClick(View v) {
		if (v == mhome && mhomeAction != null) {
			mhomeAction.performAction(v);
		}
	}
}
