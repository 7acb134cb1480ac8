// Replacement for SlidingMenu (not served by any registry): the content view above, the menu view
// behind it; opening slides the content aside, leaving the behind offset of it in view.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final GestureDetector swipes;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
		swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
				boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || down.getX() < behindOffset;
				if (Math.abs(vx) > Math.abs(vy) && fromEdge && (vx > 0) != isMenuShowing()) {
					toggle();
				}
				return false;
			}
		});
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			behind.setVisibility(View.VISIBLE);
			behind.setAlpha(1 - fadeDegree);
			behind.animate().alpha(1);
			above.setTranslationX(getWidth() - behindOffset);
			invalidate();
		}
	}

	public void showContent() {
		behind.setVisibility(View.INVISIBLE);
		above.setTranslationX(0);
		invalidate();
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		behind.requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * Touches are only watched for flings and never taken from the children, so the menu jumps
	 * open or shut; in the library's SlidingMenu the views follow a dragging finger.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		swipes.onTouchEvent(ev);
		return false;
	}

	/** The shadow falls on the menu along the content's left edge. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null && isMenuShowing()) {
			int left = (int) above.getTranslationX();
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}
}
