/*
 * Is a GridView that reports the full height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package com.kk.beautifulgirl.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView，高度撑开到所有行，由外面的ScrollView滚动
 */
public class ScrollGridView extends GridView {

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge height lets GridView measure every row rather than one
		// screenful. The shift by 2 keeps the size clear of the mode bits that MeasureSpec packs
		// into the top of the int.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
