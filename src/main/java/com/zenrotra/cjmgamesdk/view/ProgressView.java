/*
 * Draws a thin horizontal bar as two line segments, blue up to the progress point and grey beyond
 * it. Its height is fixed by the constructor and its width is taken from layout.
 */
package com.zenrotra.cjmgamesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zenrotra.cjmgamesdk.util.AdUtils;

public class ProgressView extends View {

	private Paint paint;
	private int progress;
	private int filledColor;
	private int emptyColor;
	private float height, width;

	public ProgressView(Context context) {
		super(context);
		// A 3dp bar, blue up to the progress point and grey after it.
		height = AdUtils.dip2px(context, 3);
		paint = new Paint();
		paint.setStrokeWidth(height);
		filledColor = Color.BLUE;
		emptyColor = Color.LTGRAY;
	}

	private void drawProgress(Canvas canvas) {
		paint.setColor(filledColor);
		// Progress is read as a percentage: 40 on a 500 px width fills 200 px. The code does not
		// clamp the value.
		float progwidth = progress * width / 100;
		// Drawing at half the height with a stroke as wide as the height fills the bar from top to
		// bottom.
		canvas.drawLine(0, height / 2, progwidth, height / 2, paint);
		
		paint.setColor(emptyColor);
		canvas.drawLine(progwidth, height / 2, width, height / 2, paint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgress(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the offered width but forces the height to the bar thickness, truncated to whole
		// pixels.
		width = MeasureSpec.getSize(widthMeasureSpec);
		int h = (int) height;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
	}

	public void setProgress(int p) {
		progress = p;
		postInvalidate();
	}

}
