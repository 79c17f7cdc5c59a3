/*
 * Keeps a process-wide list of activities, held through weak references so the list does not keep
 * them alive; the last element counts as the top. Screens register with addActivity and unregister
 * with removeActivity. currentActivity reads the top, and finishPreviousActivity finishes the
 * entry just below it. finishAll empties the list while finishing live entries, then calls reset,
 * which drops the singleton so the next getInstance call builds a fresh, empty stack.
 */
package com.midato.wenhuahutong.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 应用程序Activity管理
 */
public class ActivityStack {
    private final String tag = getClass().getSimpleName();
    // Activity栈
    private ArrayList<WeakReference<Activity>> activities;
    /**
     * Created lazily by getInstance and set back to null by reset. Callers that kept the old
     * reference still use the old, now-emptied object.
     */
    private static ActivityStack instance;

    private ActivityStack() {
        activities = new ArrayList<>();
    }

    /**
     * The null check runs without synchronization, so the singleton is only guaranteed single when
     * getInstance is called from one thread.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Clears the list before dropping the singleton, so anyone still holding this instance sees an
     * empty stack rather than stale entries.
     */
    public synchronized void reset() {
        if (activities != null) {
            activities.clear();
        }
        instance = null;
    }

    /**
     * 关闭所有Activity
     */
    public synchronized void finishAll() {
        if (activities != null) {
            LogUtil.info(tag, "activityList.size(): " + activities.size());
            Iterator<WeakReference<Activity>> ite = activities.iterator();

            while (ite.hasNext()) {
                WeakReference<Activity> wActivity = ite.next();
                Activity activity = wActivity.get();
                if (activity != null) {
                    // An activity that is already finishing is dropped from the list without
                    // calling finish on it again.
                    if (activity.isFinishing()) {
                        ite.remove();
                        LogUtil.info(tag, "activity: " + activity);
                        continue;
                    }
                    // Deleting through the iterator is what lets the loop remove entries while it
                    // walks the list without a ConcurrentModificationException.
                    ite.remove();
                    activity.finish();
                    LogUtil.info(tag, "the activity is close: " + activity);
                } else {
                    ite.remove();
                }
            }
            // The list is already empty at this point; reset additionally clears the singleton.
            reset();
        }
    }

    /**
     * No duplicate check is made, so adding the same activity twice leaves two entries, and
     * removeActivity takes out only the topmost one.
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
        LogUtil.info(tag, "----->add class name: " + activity.getClass().getName() + ", size: " + activities.size());
    }

    /**
     * Scans from the top and matches by identity. It removes the entry holding this exact
     * instance.
     * Cleared entries passed on the way are removed. Walking downward keeps the remaining indices
     * valid after remove(i).
     */
    public synchronized void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a == null) {
                    activities.remove(i);
                } else if (a == activity) {
                    activities.remove(i);
                    LogUtil.info(tag, "----->remove class name: " + activity.getClass().getName() + ", size: " + activities.size());
                    break;
                }
            }
        }
    }

    public synchronized Activity currentActivity() {
        if (activities == null || activities.size() <= 0) {
            return null;
        }
        // The top entry's referent may already be cleared, so this can return null even when the
        // list is not empty.
        return activities.get(activities.size() - 1).get();
    }

    /**
     * 关闭上一个Activity，即非正在运行的activity
     */
    public synchronized void finishPreviousActivity() {
        // Needs at least two entries. With size 3 the entry at index 1 is removed. The entry is
        // removed even when its referent has already been cleared.
        if (activities != null && activities.size() > 1) {
            Activity a = activities.get(activities.size() - 2).get();
            activities.remove(activities.size() - 2);
            if (a != null) {
                a.finish();
            }
        }
    }
}
