/*
 * Wraps another Instrumentation. Monitoring, input, profiling and test-run methods always forward
 * to fallback, the instance given at construction. Twenty application and activity lifecycle hooks
 * are routed instead: each hook owns one reentryGuard slot, numbered 0 to 19, and calls the
 * replaceable delegate when acquire on that slot returns true, otherwise fallback. The slot is
 * released in finally whether or not acquire succeeded and whether or not the target throws. Since
 * delegate is public and mutable, assigning it redirects only those twenty hooks.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class DelegatingInstrumentation extends Instrumentation {
    // Per-callback guard deciding whether the call goes to the current delegate or to the original instrumentation
    public final SparseBoolLock reentryGuard = new SparseBoolLock(20);

    static {
        StringDecryptor.decrypt("", "");
    }

    /**
     * Everything from here to waitForMonitorWithTimeout is final and goes only to fallback, so
     * reassigning delegate never changes monitors, key or pointer injection, profiling or status
     * reporting.
     */
    @Override
    public final void addMonitor(ActivityMonitor monitor) {
        fallback.addMonitor(monitor);
    }

    @Override
    public final ActivityMonitor addMonitor(String s, ActivityResult result, boolean block) {
        return fallback.addMonitor(s, result, block);
    }

    @Override
    public final ActivityMonitor addMonitor(IntentFilter intentFilter, ActivityResult result, boolean block) {
        return fallback.addMonitor(intentFilter, result, block);
    }

    @Override
    public final boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return fallback.checkMonitorHit(monitor, minHits);
    }

    @Override
    public final void endPerformanceSnapshot() {
        fallback.endPerformanceSnapshot();
    }

    @Override
    public final void finish(int resultCode, Bundle results) {
        fallback.finish(resultCode, results);
    }

    @Override
    public final Bundle getAllocCounts() {
        return fallback.getAllocCounts();
    }

    @Override
    public final Bundle getBinderCounts() {
        return fallback.getBinderCounts();
    }

    @Override
    public final ComponentName getComponentName() {
        return fallback.getComponentName();
    }

    @Override
    public final Context getContext() {
        return fallback.getContext();
    }

    @Override
    public final Context getTargetContext() {
        return fallback.getTargetContext();
    }

    @Override
    public final UiAutomation getUiAutomation() {
        return fallback.getUiAutomation();
    }

    @Override
    public final boolean invokeContextMenuAction(Activity activity, int id, int flags) {
        return fallback.invokeContextMenuAction(activity, id, flags);
    }

    @Override
    public final boolean invokeMenuActionSync(Activity activity, int id, int flags) {
        return fallback.invokeMenuActionSync(activity, id, flags);
    }

    @Override
    public final boolean isProfiling() {
        return fallback.isProfiling();
    }

    @Override
    public final void onCreate(Bundle arguments) {
        fallback.onCreate(arguments);
    }

    @Override
    public final void onDestroy() {
        fallback.onDestroy();
    }

    @Override
    public final boolean onException(Object obj, Throwable e) {
        return fallback.onException(obj, e);
    }

    @Override
    public final void onStart() {
        fallback.onStart();
    }

    @Override
    public final void start() {
        fallback.start();
    }

    @Override
    public final void removeMonitor(ActivityMonitor monitor) {
        fallback.removeMonitor(monitor);
    }

    @Override
    public final void runOnMainSync(Runnable runner) {
        fallback.runOnMainSync(runner);
    }

    @Override
    public final void sendCharacterSync(int keyCode) {
        fallback.sendCharacterSync(keyCode);
    }

    @Override
    public final void sendKeyDownUpSync(int key) {
        fallback.sendKeyDownUpSync(key);
    }

    @Override
    public final void sendKeySync(KeyEvent event) {
        fallback.sendKeySync(event);
    }

    @Override
    public final void sendPointerSync(MotionEvent event) {
        fallback.sendPointerSync(event);
    }

    @Override
    public final void sendStatus(int resultCode, Bundle results) {
        fallback.sendStatus(resultCode, results);
    }

    @Override
    public final void sendStringSync(String text) {
        fallback.sendStringSync(text);
    }

    @Override
    public final void sendTrackballEventSync(MotionEvent event) {
        fallback.sendTrackballEventSync(event);
    }

    @Override
    public final void setAutomaticPerformanceSnapshots() {
        fallback.setAutomaticPerformanceSnapshots();
    }

    @Override
    public final void setInTouchMode(boolean inTouch) {
        fallback.setInTouchMode(inTouch);
    }

    @Override
    public final Activity startActivitySync(Intent intent) {
        return fallback.startActivitySync(intent);
    }

    @Override
    public final void startPerformanceSnapshot() {
        fallback.startPerformanceSnapshot();
    }

    @Override
    public final void startProfiling() {
        fallback.startProfiling();
    }

    @Override
    public final void stopProfiling() {
        fallback.stopProfiling();
    }

    @Override
    public final void waitForIdle(Runnable receiver) {
        fallback.waitForIdle(receiver);
    }

    @Override
    public final void waitForIdleSync() {
        fallback.waitForIdleSync();
    }

    @Override
    public final Activity waitForMonitor(ActivityMonitor monitor) {
        return fallback.waitForMonitor(monitor);
    }

    @Override
    public final Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeout) {
        return fallback.waitForMonitorWithTimeout(monitor, timeout);
    }

    /**
     * Starts as the same instance as fallback; reassigning it changes where the guarded hooks go
     * when their slot is acquired.
     */
    public Instrumentation delegate;
    /**
     * Also the target of every guarded hook whose slot cannot be acquired.
     */
    public final Instrumentation fallback;  // delegate at construction time

    @Override
    public final Application newApplication(ClassLoader cl, String className, Context context) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // Slot 0. The target is chosen before the call, and finally still releases the slot if
        // newApplication throws any of its three checked exceptions.
        try {
            boolean acquired = this.reentryGuard.acquire(0);
            return (acquired ? this.delegate : this.fallback).newApplication(cl, className, context);
        } finally {
            this.reentryGuard.release(0);
        }
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        // Slot 1. Not final, so a subclass may override it and skip the routing entirely.
        try {
            boolean acquired = this.reentryGuard.acquire(1);
            if (!acquired) {
                this.fallback.callApplicationOnCreate(app);
            } else {
                this.delegate.callApplicationOnCreate(app);
            }
        } finally {
            this.reentryGuard.release(1);
        }
    }

    @Override
    public final Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        // Slot 2, used only by the ten-argument overload; the short overload below has its own
        // slot 3.
        try {
            boolean acquired = this.reentryGuard.acquire(2);
            return acquired ? this.delegate.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance) : this.fallback.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
        } finally {
            this.reentryGuard.release(2);
        }
    }

    @Override
    public final Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Slot 3. The ternary picks the receiver, then the same argument list goes to whichever
        // instance was chosen.
        try {
            boolean acquired = this.reentryGuard.acquire(3);
            return (acquired ? this.delegate : this.fallback).newActivity(cl, className, intent);
        } finally {
            this.reentryGuard.release(3);
        }
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // Slot 4 serves the two-argument form; the form with a PersistableBundle uses slot 5.
        // Overridable by subclasses, like the other non-final hooks.
        try {
            boolean acquired = this.reentryGuard.acquire(4);
            if (!acquired) {
                this.fallback.callActivityOnCreate(activity, icicle);
            } else {
                this.delegate.callActivityOnCreate(activity, icicle);
            }
        } finally {
            this.reentryGuard.release(4);
        }
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        // Slot 5. Overridable, and separate from slot 4, so the two onCreate forms are guarded
        // independently.
        try {
            boolean acquired = this.reentryGuard.acquire(5);
            if (!acquired) {
                this.fallback.callActivityOnCreate(activity, icicle, persistentState);
            } else {
                this.delegate.callActivityOnCreate(activity, icicle, persistentState);
            }
        } finally {
            this.reentryGuard.release(5);
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        // Slot 6. Not final, so subclasses may intercept activity destruction before the routing
        // happens.
        try {
            boolean acquired = this.reentryGuard.acquire(6);
            if (!acquired) {
                this.fallback.callActivityOnDestroy(activity);
            } else {
                this.delegate.callActivityOnDestroy(activity);
            }
        } finally {
            this.reentryGuard.release(6);
        }
    }

    @Override
    public final void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        // Slot 7 for the Bundle-only restore; the PersistableBundle form uses slot 8.
        try {
            boolean acquired = this.reentryGuard.acquire(7);
            if (!acquired) {
                this.fallback.callActivityOnRestoreInstanceState(activity, savedInstanceState);
            } else {
                this.delegate.callActivityOnRestoreInstanceState(activity, savedInstanceState);
            }
        } finally {
            this.reentryGuard.release(7);
        }
    }

    @Override
    public final void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        // Slot 8. Final like the other restore form, so only delegate or fallback can change its
        // behaviour.
        try {
            boolean acquired = this.reentryGuard.acquire(8);
            if (!acquired) {
                this.fallback.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
            } else {
                this.delegate.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
            }
        } finally {
            this.reentryGuard.release(8);
        }
    }

    @Override
    public final void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState) {
        // Slot 9 for the two-argument post-create call.
        try {
            boolean acquired = this.reentryGuard.acquire(9);
            if (!acquired) {
                this.fallback.callActivityOnPostCreate(activity, savedInstanceState);
            } else {
                this.delegate.callActivityOnPostCreate(activity, savedInstanceState);
            }
        } finally {
            this.reentryGuard.release(9);
        }
    }

    @Override
    public final void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        // Slot 10 for the post-create call that carries a PersistableBundle.
        try {
            boolean acquired = this.reentryGuard.acquire(10);
            if (!acquired) {
                this.fallback.callActivityOnPostCreate(activity, savedInstanceState, persistentState);
            } else {
                this.delegate.callActivityOnPostCreate(activity, savedInstanceState, persistentState);
            }
        } finally {
            this.reentryGuard.release(10);
        }
    }

    @Override
    public final void callActivityOnNewIntent(Activity activity, Intent intent) {
        // Slot 11; the activity and the new Intent go unchanged to the chosen instance.
        try {
            boolean acquired = this.reentryGuard.acquire(11);
            if (!acquired) {
                this.fallback.callActivityOnNewIntent(activity, intent);
            } else {
                this.delegate.callActivityOnNewIntent(activity, intent);
            }
        } finally {
            this.reentryGuard.release(11);
        }
    }

    @Override
    public final void callActivityOnStart(Activity activity) {
        // Slot 12. For example, with acquire returning true the call reaches delegate, and slot 12
        // is then released in finally.
        try {
            boolean acquired = this.reentryGuard.acquire(12);
            if (!acquired) {
                this.fallback.callActivityOnStart(activity);
            } else {
                this.delegate.callActivityOnStart(activity);
            }
        } finally {
            this.reentryGuard.release(12);
        }
    }

    @Override
    public final void callActivityOnRestart(Activity activity) {
        // Slot 13, kept apart from slot 12 so restart and start are guarded separately.
        try {
            boolean acquired = this.reentryGuard.acquire(13);
            if (!acquired) {
                this.fallback.callActivityOnRestart(activity);
            } else {
                this.delegate.callActivityOnRestart(activity);
            }
        } finally {
            this.reentryGuard.release(13);
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        // Slot 14. One of the six overridable hooks, alongside application create, both activity
        // create forms, destroy and pause.
        try {
            boolean acquired = this.reentryGuard.acquire(14);
            if (!acquired) {
                this.fallback.callActivityOnResume(activity);
            } else {
                this.delegate.callActivityOnResume(activity);
            }
        } finally {
            this.reentryGuard.release(14);
        }
    }

    @Override
    public final void callActivityOnStop(Activity activity) {
        // Slot 15 for stopping the activity.
        try {
            boolean acquired = this.reentryGuard.acquire(15);
            if (!acquired) {
                this.fallback.callActivityOnStop(activity);
            } else {
                this.delegate.callActivityOnStop(activity);
            }
        } finally {
            this.reentryGuard.release(15);
        }
    }

    @Override
    public final void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        // Slot 16 for saving state into a plain Bundle.
        try {
            boolean acquired = this.reentryGuard.acquire(16);
            if (!acquired) {
                this.fallback.callActivityOnSaveInstanceState(activity, outState);
            } else {
                this.delegate.callActivityOnSaveInstanceState(activity, outState);
            }
        } finally {
            this.reentryGuard.release(16);
        }
    }

    @Override
    public final void callActivityOnSaveInstanceState(Activity activity, Bundle outState, PersistableBundle persistentState) {
        // Slot 17 for saving state that includes a PersistableBundle.
        try {
            boolean acquired = this.reentryGuard.acquire(17);
            if (!acquired) {
                this.fallback.callActivityOnSaveInstanceState(activity, outState, persistentState);
            } else {
                this.delegate.callActivityOnSaveInstanceState(activity, outState, persistentState);
            }
        } finally {
            this.reentryGuard.release(17);
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        // Slot 18. Overridable, like resume, so a subclass can pair pause and resume handling.
        try {
            boolean acquired = this.reentryGuard.acquire(18);
            if (!acquired) {
                this.fallback.callActivityOnPause(activity);
            } else {
                this.delegate.callActivityOnPause(activity);
            }
        } finally {
            this.reentryGuard.release(18);
        }
    }

    @Override
    public final void callActivityOnUserLeaving(Activity activity) {
        // Slot 19, the last of the twenty slots the guard was created with.
        try {
            boolean acquired = this.reentryGuard.acquire(19);
            if (!acquired) {
                this.fallback.callActivityOnUserLeaving(activity);
            } else {
                this.delegate.callActivityOnUserLeaving(activity);
            }
        } finally {
            this.reentryGuard.release(19);
        }
    }

    /**
     * Both fields start as the same object, so both branches of every guarded hook hit one
     * instance until delegate is reassigned.
     */
    public DelegatingInstrumentation(Instrumentation delegate) {
        this.delegate = delegate;
        this.fallback = delegate;
    }
}
