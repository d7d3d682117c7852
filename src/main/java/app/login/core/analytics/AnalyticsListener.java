/*
 * Implementers get the Context along with each event name or screen name string.
 */
package app.login.core.analytics;

import android.content.Context;

/**
 * Receives the login library's analytics events and screen views from AnalyticsTracker.
 */
public interface AnalyticsListener {

    void onEvent(Context context, String event);

    void onScreenView(Context context, String screen);
}
