/*
 * ViewPager whose height measure spec is the maxHeight field and whose swiping can be switched
 * off. onMeasure measures once with maxHeight, then adds the first child's height, the current
 * page fragment's natural height and 50 dp into an AT_MOST spec, and measures again.
 */
package com.valmerix.fca.ui.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {

	/**
	 * Only the two-argument constructor sets this to true; a pager built with just a Context
	 * ignores touches until setPagingEnabled(true) is called.
	 */
	private boolean enabled;

	/**
	 * Passed straight to super.onMeasure as the height spec, so it is a packed MeasureSpec value,
	 * not plain pixels.
	 */
	private int maxHeight = 0;

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, maxHeight);
		try{
			int mode= MeasureSpec.getMode(heightMeasureSpec);
			boolean wrapContentHeight= mode==MeasureSpec.AT_MOST;

			View tab= getChildAt(0);
			int width= getMeasuredWidth();
			int height=tab.getMeasuredHeight();
			if(wrapContentHeight){
				// Keep the current measured width.
				widthMeasureSpec= MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			// instantiateItem must return a Fragment here; any other item type makes the cast
			// throw, which the catch below swallows.
			Fragment fragment =((Fragment) getAdapter().instantiateItem(this, getCurrentItem()));
			// Measure the height.
			int maxFragmentHeight = measureFragment(fragment.getView());
			// For example, a 40 px first child, a 300 px fragment view and 50 dp at density 2 (100
			// px) give an AT_MOST spec of 440 px.
			int fragmentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxFragmentHeight + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()), MeasureSpec.AT_MOST);
			// maxHeight takes the new spec only when it is larger than that spec.
			if (maxHeight>fragmentHeightMeasureSpec) {
				maxHeight=fragmentHeightMeasureSpec;
			}

			super.onMeasure(widthMeasureSpec, maxHeight);
		}catch (Exception e){

		}
	}

	public int measureFragment(View view) {
		int maxFragmentHeight = 0;
		if (view!=null) {
			// Measuring with UNSPECIFIED in both directions gives the view's natural height; a
			// null view counts as height 0.
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			maxFragmentHeight = view.getMeasuredHeight();
		}
		return maxFragmentHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With paging disabled, touch events are neither handled nor intercepted, so the pager
		// cannot be swiped.
		if (enabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (enabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
