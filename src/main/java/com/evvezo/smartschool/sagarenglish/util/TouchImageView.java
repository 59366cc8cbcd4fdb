/*
 * Stands in for the TouchImageView library class, which no registry serves: an ImageView the user
 * can pinch to zoom, and no more.
 */
package com.evvezo.smartschool.sagarenglish.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

	/**
	 * The largest zoom as a multiple of fitMatrix. With 4, a 500 px wide fitted image grows to at
	 * most 2000 px.
	 */
	public static final float MAX_ZOOM = 4f;

	public ScaleGestureDetector scaleDetector;
	/**
	 * The matrix the layout's scale type drew with, taken at the first pinch; zoom 1 returns to it.
	 */
	public Matrix fitMatrix = new Matrix();
	/**
	 * The matrix actually drawn: fitMatrix with every pinch's scaling applied after it.
	 */
	public Matrix zoomMatrix = new Matrix();
	/**
	 * The current scale relative to fitMatrix, kept between 1 and MAX_ZOOM by onScale.
	 */
	public float zoom = 1f;

	public TouchImageView(Context context) {
		super(context);
		initScaleDetector(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScaleDetector(context);
	}

	public final void initScaleDetector(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Runs only on the first pinch. Copying the image matrix before switching to
				// MATRIX keeps the picture where the layout's scale type placed it, so the first
				// frame does not jump.
				if (getScaleType() != ScaleType.MATRIX) {
					fitMatrix.set(getImageMatrix());
					zoomMatrix.set(fitMatrix);
					setScaleType(ScaleType.MATRIX);
					setImageMatrix(zoomMatrix);
				}
				// Keeps the ViewPager from taking the pinch as a swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}

			/**
			 * Scales about the fingers' focus, kept between the fitted size and MAX_ZOOM times it.
			 */
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// For example, zoom 3 with a scale factor of 1.5 asks for 4.5, which is clamped to
				// 4. A factor of 0.2 at zoom 2 gives 0.4, which is clamped to 1.
				float newZoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
				if (newZoom == 1f) {
					// Resetting to fitMatrix, rather than scaling down by a factor, returns the
					// image to its exact fitted place with no leftover offset from earlier focus
					// points.
					zoomMatrix.set(fitMatrix);
				} else {
					// postScale multiplies the current matrix, so only the change is applied.
					// Going from zoom 2 to 3 scales by 1.5.
					float factor = newZoom / zoom;
					zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				}
				zoom = newZoom;
				setImageMatrix(zoomMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true keeps every event of a gesture coming here. Because super is never
		// called, the view handles no clicks or long presses.
		return true;
	}
}
