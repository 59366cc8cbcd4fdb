/*
 * Builds an AlertBanner for the given activity, sets the app-name string as title, the message as
 * text and a color resource as background, then shows it.
 */
package app.util;

import android.app.Activity;

import com.evvezo.smartschool.sagarenglish.R;

import ui.alert.banner.AlertBanner;

public class AlertHelper {

	public static void showAlert(Activity activity,String message){
		AlertBanner banner = AlertBanner.create(activity);
		banner.setTitle(R.string.app_name);
		banner.setText(message);
		banner.setBackgroundColorRes(R.color.light_pink);
		banner.show();
	}
}
