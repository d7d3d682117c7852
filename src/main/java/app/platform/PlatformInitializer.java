/*
 * Has one static entry point, which passes the given Context to FacebookSdk.sdkInitialize and does
 * nothing else.
 */
package app.platform;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Initializes what the sign-in SDKs need before use: the Facebook SDK.
 */
public final class PlatformInitializer {

    private PlatformInitializer() {
    }

    public static void initialize(Context context) {
        FacebookSdk.sdkInitialize(context);
    }
}
