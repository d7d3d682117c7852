/*
 * Tells Dart that a session was reset by sending onSilentLogoutComplete with an empty-string
 * argument, or sends nothing if no channel is available; one shared INSTANCE serves every event.
 */
package com.fennenex.palcomp3.gerenciador.login;

import io.flutter.plugin.common.MethodChannel;

final class SilentLogoutCompleteRunnable implements Runnable {
    public static final SilentLogoutCompleteRunnable INSTANCE = new SilentLogoutCompleteRunnable();

    SilentLogoutCompleteRunnable() {
    }

    @Override
    public final void run() {
        MethodChannel channel = LoginPlugin.LoginPluginCompanion.getChannel(LoginPlugin.companion);
        if (channel != null) {
            channel.invokeMethod("onSilentLogoutComplete", "");
        }
    }
}
