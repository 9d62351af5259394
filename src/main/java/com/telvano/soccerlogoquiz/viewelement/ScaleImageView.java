package com.telvano.soccerlogoquiz.viewelement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

// image view that scales its bitmap to the view's width, aspect kept
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if (d == null || d.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// The height follows the width; a tighter height limit is kept, and FIT_CENTER keeps the
		// aspect inside it.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = resolveSize(width * d.getIntrinsicHeight() / d.getIntrinsicWidth(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
