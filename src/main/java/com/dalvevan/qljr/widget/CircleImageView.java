/*
 * Clips the inherited image drawing to a circle centred in the view, with the smaller side as its
 * diameter, by rebuilding a path on each draw and clipping the canvas around super.onDraw.
 */
package com.dalvevan.qljr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to the largest centred circle.
 */
public class CircleImageView extends ImageView {

	private final Path mPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		mPath.reset();
		// A 200 by 100 view gets a circle of radius 50 at (100, 50), so the strips to its left and
		// right stay undrawn.
		mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
