/*
 * A TextView that sets its typeface from a font file under the app's assets "fonts/" folder, named
 * by the customFont XML attribute. Both attribute constructors load it, and loadFont can also be
 * called later with a full asset path.
 */
package com.evvezo.smartschool.sagarenglish.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.evvezo.smartschool.sagarenglish.R;

public class TextViewPlus extends TextView {
	/**
	 * Built from code with no attributes, so no custom font is loaded.
	 */
	public TextViewPlus(Context context) {
		super(context);

	}

	public final void loadFontFromAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TextViewPlus);

		// When customFont is unset, the path becomes "fonts/null", loading fails, and the default
		// typeface remains.
		String fontName = array.getString(R.styleable.TextViewPlus_customFont);
		loadFont(context, "fonts/" + fontName);

		// Recycled only after the value is read, since the TypedArray is shared and must not be
		// used afterwards.
		array.recycle();
	}

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFontFromAttributes(context, attrs);
	}

	public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadFontFromAttributes(context, attrs);
	}

	public boolean loadFont(Context context, String fontName) {
		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(context.getAssets(), fontName);
		} catch (Exception e) {
			Log.e("TextView", "Could not get typeface: " + e.getMessage());
			// When loading fails, false is returned and the current typeface stays unchanged.
			return false;
		}
		setTypeface(tf);
		return true;
	}
}
