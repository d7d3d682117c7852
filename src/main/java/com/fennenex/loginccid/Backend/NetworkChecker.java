/*
 * Reports through the single INSTANCE whether the device currently has a connected active network.
 */
package com.fennenex.loginccid.Backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkChecker {

    @NotNull
    public static final NetworkChecker INSTANCE = new NetworkChecker();

    private NetworkChecker() {
        // Private constructor.
    }

    public final boolean isNetworkAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        // Returns false for a null context, a missing ConnectivityManager or no active network;
        // true only when the active network is connected.
        return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
    }
}
