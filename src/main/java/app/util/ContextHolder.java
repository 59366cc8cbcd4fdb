package app.util;

import android.content.Context;

/**
 * Holds no state; the constructor takes a Context and its body is empty.
 */
public class ContextHolder {
	public ContextHolder(Context context) {
	}
}
