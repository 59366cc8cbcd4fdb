/*
 * Stands in for an Alerter-style banner library, which no registry serves: only the members
 * app.util.AlertHelper calls. The banner is laid over the top of the activity's content and
 * removed again after DURATION_MILLIS.
 */
package ui.alert.banner;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertBanner {

    /**
     * 3000 ms, counted from show to removal.
     */
    public static final long DURATION_MILLIS = 3000;

    public Activity activity;
    public LinearLayout bannerLayout;
    public TextView titleView;
    public TextView textView;

    public AlertBanner(Activity activity) {
        this.activity = activity;
        // 16 dp converted to pixels; at a density of 2, this is 32 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        bannerLayout = new LinearLayout(activity);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        bannerLayout.setPadding(padding, padding, padding, padding);

        titleView = new TextView(activity);
        // A null typeface with BOLD gives the default font in bold.
        titleView.setTypeface(null, Typeface.BOLD);
        textView = new TextView(activity);

        bannerLayout.addView(titleView);
        bannerLayout.addView(textView);
    }

    /**
     * The same as the constructor, so each call builds a new banner with its own views.
     */
    public static AlertBanner create(Activity activity) {
        return new AlertBanner(activity);
    }

    /**
     * titleId is a string resource id, not a literal title.
     */
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setBackgroundColorRes(int colorId) {
        // colorId is a colour resource id resolved through the activity's resources. The banner's
        // background becomes a plain colour drawable.
        bannerLayout.setBackgroundColor(activity.getResources().getColor(colorId));
    }

    /**
     * Must run on the main thread. The content view (android.R.id.content) is a FrameLayout, so
     * the banner sits at its top, over the toolbar.
     */
    public void show() {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // bannerLayout can have only one parent, so show must not be called again on the same
        // banner before the delayed removal has run.
        content.addView(bannerLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // new Handler binds to the calling thread's Looper, which is one more reason show must run
        // on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // content is captured in the closure, so removal happens even if the activity is
                // finishing.
                content.removeView(bannerLayout);
            }
        }, DURATION_MILLIS);
    }
}
