/*
 * Tells Dart that a logout finished by sending onLogoutComplete with an empty-string argument, or
 * sends nothing if no channel is available; one shared INSTANCE serves every event.
 */
package com.fennenex.palcomp3.gerenciador.login;

import io.flutter.plugin.common.MethodChannel;

final class LogoutCompleteRunnable implements Runnable {
    public static final LogoutCompleteRunnable INSTANCE = new LogoutCompleteRunnable();

    LogoutCompleteRunnable() {
    }

    @Override
    public final void run() {
        MethodChannel channel = LoginPlugin.LoginPluginCompanion.getChannel(LoginPlugin.companion);
        if (channel != null) {
            channel.invokeMethod("onLogoutComplete", "");
        }
    }
}
