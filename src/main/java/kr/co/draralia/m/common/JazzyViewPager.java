package kr.co.draralia.m.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that is told which page transition effect it shows: Standard is the plain slide,
 * CubeOut turns the pages about their shared edge like the outer faces of a turning cube.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, CubeOut
	}

	private static final PageTransformer CUBE_OUT = new PageTransformer() {
		@Override
		public void transformPage(View page, float position) {
			// position is -1 for the page left of the shown one, 0 for it, 1 for the one right of it.
			page.setPivotX(position < 0f ? page.getWidth() : 0f);
			page.setPivotY(page.getHeight() * 0.5f);
			page.setRotationY(90f * position);
		}
	};

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		setPageTransformer(false, effect == TransitionEffect.CubeOut ? CUBE_OUT : null);
	}
}
