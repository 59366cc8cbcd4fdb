package com.evvezo.smartschool.sagarenglish;

import android.app.Application;

public class SSAApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
