/*
 * Static helpers with no shared state: hiding the soft keyboard, formatting and converting dates
 * with SimpleDateFormat, reading screen metrics, logging long text in chunks, and reading this
 * app's version from the PackageManager. Every method stands alone. Those that catch exceptions
 * print the stack trace and return a fallback (null, empty string or zero) instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static void hideKeyboard(Activity activity) {
        // Only hide when a view has focus
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String formatNow(String dateFormat) {
        Calendar calendar = Calendar.getInstance();
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads; it uses the device's default locale.
        return new SimpleDateFormat(dateFormat).format(calendar.getTime());
    }

    public static String formatDateAfterDays(String dateFormat, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries overflow into later fields, so adding 3 days to the 30th of a 31-day
        // month gives the 2nd of the next month; negative values go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(dateFormat).format(calendar.getTime());
    }

    public static String formatDateAfterMonths(String dateFormat, int months) {
        Calendar calendar = Calendar.getInstance();
        // Adding months clamps the day to the target month's length, so one month after the 31st
        // of January lands on the 28th or 29th of February.
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat(dateFormat).format(calendar.getTime());
    }

    /**
     * Parameter order is output, date, input, unlike convertDateFormat below. Any failure, such as
     * unparseable text or a bad pattern, returns null.
     */
    public static String convertDateFormatOrNull(String outputFormat, String date, String inputFormat) {
        Date newdate;
        try {
            newdate = new SimpleDateFormat(inputFormat).parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
            return sdf.format(newdate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses with the default locale and formats with English, so "14:30" with input "HH:mm" and
     * output "hh:mm a" becomes "02:30 PM". On any failure it returns the empty string.
     */
    public static String convertDateFormat(String inputFormat, String outputFormat, String date) {
        String outputDate = "";
        try {
            Date parsedDate;
            SimpleDateFormat formatter = new SimpleDateFormat(inputFormat);
            parsedDate = formatter.parse(date);
            System.out.println(parsedDate);
            SimpleDateFormat formatterExt = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
            outputDate = formatterExt.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Splits the text into 3000-character pieces, recursing on the remainder: 7000 characters log
     * as 3000, 3000, then 1000.
     */
    public static void logLong(String str, String logTag) {
        if (str.length() > 3000) {
            Log.i(logTag, str.substring(0, 3000));
            logLong(str.substring(3000), logTag);
        } else {
            Log.i(logTag, str);
        }
    }

    public static Point getScreenSize(DisplayMetrics metrics) {
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return new Point(width, height);
    }

    public static String getVersionName(Activity activity) {
        String versionName = "";
        try {
            // Returns the empty string if the package lookup throws NameNotFoundException.
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
