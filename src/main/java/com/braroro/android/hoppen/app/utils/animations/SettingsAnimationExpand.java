/*
 * Grows a view's layout height over 500 ms from its measured height to the given height, writing a
 * new height on every animation frame.
 */
package com.braroro.android.hoppen.app.utils.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SettingsAnimationExpand extends Animation {

	public static final long ANIMATION_DURATION = 500;
	protected final int currentHeight;
	protected float perValue;
	protected final View view;

	public SettingsAnimationExpand(View view, int aditionalHeight) {
		this.view = view;
		this.currentHeight = view.getMeasuredHeight();
		// The whole change is reached at the end: measured 100 and aditionalHeight 300 give
		// perValue 200, ending at 300.
		this.perValue = (aditionalHeight - currentHeight);
		setDuration(ANIMATION_DURATION);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final int newHeight = (int) (currentHeight + perValue * interpolatedTime);
		view.getLayoutParams().height = newHeight;
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
