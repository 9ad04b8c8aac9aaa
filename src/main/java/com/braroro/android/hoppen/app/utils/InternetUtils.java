package com.braroro.android.hoppen.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorretor.android.common.GlobalContext;

public class InternetUtils {

    /**
     * Check if there is any connectivity
     * @return true if there is an active network
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) GlobalContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the presence of an active network is tested. Its connected state is not queried.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks. It acts like "Airplane Mode"
            return false;
        } else
            return true;
    }



}
