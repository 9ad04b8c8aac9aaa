/*
 * Shrinks a view's layout height over 500 ms, starting from its measured height and writing a new
 * height on every animation frame.
 */
package com.braroro.android.hoppen.app.utils.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SettingsAnimationCollapse extends Animation {

	private long ANIMATION_DURATION = 500;
	protected final int currentHeight;
	protected float perValue;
	protected final View view;

	public SettingsAnimationCollapse(View view, int toHeight) {
		this.view = view;
		this.currentHeight = view.getMeasuredHeight();
		// Simplifies to toHeight, so the view loses toHeight pixels: measured 300 and toHeight 200
		// end at 100.
		this.perValue = (currentHeight - (currentHeight - toHeight));
		setDuration(ANIMATION_DURATION);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final int newHeight = (int) (currentHeight - perValue * interpolatedTime);
		view.getLayoutParams().height = newHeight;
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
