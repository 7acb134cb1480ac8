/*
 * Wraps a ViewPager in a FrameLayout that turns off child clipping, so neighbouring pages drawn
 * outside the pager's bounds stay visible. The layout must put the pager first, and getViewPager
 * returns null until inflation finishes.
 */
package com.kk.beautifulgirl.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住ViewPager的容器，不裁剪子视图，让相邻的页面露出来
 */
public class PagerContainer extends FrameLayout {
	private ViewPager mPager;

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mPager = (ViewPager) getChildAt(0);
	}

	public ViewPager getViewPager() {
		return mPager;
	}
}
