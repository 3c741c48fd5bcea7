/*
 * A custom View keeps progress and title as plain fields. Each setter stores its value and calls
 * invalidate, and onDraw redraws the grey track, the coloured arc and the centred text from those
 * fields.
 */
package com.seltavik.ld.dict.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltavik.ld.dict.business.R;

/**
 * The quiz clock: a ring filled to the progress (0-100, the share of time left) with the title,
 * the seconds left, in its centre.
 */
public class CircularProgressBar extends View {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringBounds = new RectF();
	private int progress = 0;
	private String title = "";

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(5 * density);
		trackPaint.setColor(Color.LTGRAY);
		progressPaint.set(trackPaint);
		progressPaint.setColor(getResources().getColor(R.color.headerColor));
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(18 * density);
		titlePaint.setColor(Color.BLACK);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setTitle(String title) {
		this.title = title;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring is inset by the full stroke width so the stroke, which is centred on the oval's
		// edge, is not clipped at the view's border.
		float inset = trackPaint.getStrokeWidth();
		ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
		// Starts at -90 degrees, the top, and sweeps progress times 3.6 degrees: 100 gives a full
		// 360 and 25 gives a quarter turn.
		canvas.drawArc(ringBounds, -90, progress * 3.6f, false, progressPaint);
		// Centres the text vertically. ascent is negative, so with height 100, ascent -14 and
		// descent 4 the baseline is (100 + 14 - 4) / 2 = 55, which puts the text's middle at 50.
		canvas.drawText(title, getWidth() / 2f,
				(getHeight() - titlePaint.ascent() - titlePaint.descent()) / 2f, titlePaint);
	}
}
