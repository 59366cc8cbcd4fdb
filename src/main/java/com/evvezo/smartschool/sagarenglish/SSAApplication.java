/*
 * Holds a single Volley request queue for the whole app. The queue is created on first use rather
 * than in onCreate, and every later caller gets the same one.
 */
package com.evvezo.smartschool.sagarenglish;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SSAApplication extends Application {

    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    // One request queue for the whole app, so its dispatcher threads start once and not per request
    public static RequestQueue getRequestQueue(Context context) {
        // The cast works only when the manifest declares this class as the application; otherwise
        // it throws ClassCastException.
        SSAApplication application = (SSAApplication) context.getApplicationContext();
        if (application.requestQueue == null) {
            application.requestQueue = Volley.newRequestQueue(application);
        }
        return application.requestQueue;
    }

}
