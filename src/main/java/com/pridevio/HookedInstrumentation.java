/*
 * Intercepts activity creation once InstrumentationHooker installs it. Each requested class name
 * is stored in the intent as "mainActivityName", and while YLManager's isSplash flag is set,
 * AgreementSplashActivity is created instead. Any exception falls back to creating the requested
 * class.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.fragment.AgreementSplashActivity;

public class HookedInstrumentation extends Instrumentation {
    public Instrumentation original;

    public HookedInstrumentation(Instrumentation base) {
        original = base;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {

        try {
            // Setting the loader lets extras of the app's own classes be unparceled from this
            // intent.
            intent.setExtrasClassLoader(cl);
            intent.putExtra("mainActivityName",className); // 记录的主Activity
            if (YLManager.getInstance().isSplash){
                return super.newActivity(cl, AgreementSplashActivity.class.getName(), intent); // 替换
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.newActivity(cl, className, intent);
    }


}
