/*
 * A LinearLayout that paints itself as a filled rounded rectangle across its whole bounds. Its own
 * background is transparent, so only the rounded shape shows, and callers change its fill color
 * and corner radius after creation.
 */
package com.zenrotra.cjmgamesdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseRoundView extends LinearLayout{

	private Paint paint;

	private int bgColor = GifAdView.defaultBgColor;
	private int radius = 15;
	
	public BaseRoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseRoundView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initPaint(context);
	}

	public BaseRoundView(Context context) {
		super(context);
		initPaint(context);
	}

	@TargetApi(21) 
	public BaseRoundView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * The paint starts with GifAdView's default color until setBgColor replaces it.
	 */
	private void initPaint(Context context){
		setBackgroundColor(Color.TRANSPARENT);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(bgColor);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}

	public void setBgColor(int color) {
		bgColor = color;
		paint.setColor(bgColor);
		postInvalidate();
	}

	/**
	 * Multiplies the current radius rather than a fixed base and truncates to int: from 15, scale
	 * 1.5 gives 22, and a second call gives 33.
	 */
	public void setRadius(float scale) {
		radius = (int) (radius * scale);
		postInvalidate();
	}
}
