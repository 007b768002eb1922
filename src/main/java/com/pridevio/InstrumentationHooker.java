/*
 * Swaps the process Instrumentation for a HookedInstrumentation that wraps it, using reflection on
 * the hidden android.app.ActivityThread. currentActivityThread supplies the running thread object,
 * whose private mInstrumentation field is read and then replaced. installHook affects only
 * activities created after it runs. Any reflection failure is printed, and the existing
 * Instrumentation stays in place.
 */
package com.pridevio;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InstrumentationHooker {
    public static final String TAG = "Hooker";

    public static void installHook() {
        try {
            //找到 ActivityThread 的 currentActivityThread 并调用获取 ActivityThread 的对象 thread
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            // currentActivityThread is static, so the receiver passed to invoke is ignored.
            Object thread = method.invoke(activityThreadClass);

            //找到 thread 的 mInstrumentation 字段
            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            //找到 thread 的 Instrumentation 实例对象
            Instrumentation mInstrumentationBase = (Instrumentation) mInstrumentationField.get(thread);
            //设置代理类
            HookedInstrumentation hookedInstrumentation = new HookedInstrumentation(mInstrumentationBase);
            //进行替换
            mInstrumentationField.set(thread, hookedInstrumentation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
