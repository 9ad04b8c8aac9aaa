/*
 * Builds a RequestExecutor by reflection from a fixed, ordered list of class names. It returns an
 * instance of the first class that loads, or null when none load.
 */
package com.lorretor.android.network.executor;

import java.util.ArrayList;

public final class KnownExecutorCreator {
    final static ArrayList<String> KNOW_EXECUTORS = new ArrayList<String>() {
        {
            add("com.lorretor.android.volley.VolleyExecutor");
            add("com.lorretor.android.async.AsyncExecutor");
        }
    };

    public static RequestExecutor create() {
        Class newExecutorClass = null;
        RequestExecutor executor = null;
        for (String executorName : KNOW_EXECUTORS) {
            try {
                newExecutorClass =
                        Class.forName(executorName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // A class that was not found leaves this null, so the loop moves on to the next name.
            if (newExecutorClass == null) continue;
            try {
                executor = (RequestExecutor) newExecutorClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Stops at the first class that loaded, even if instantiating it failed; in that case
            // executor stays null and null is returned.
            break;
        }
        return executor;
    }
}
