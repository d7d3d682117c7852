/*
 * Tells Dart that a login finished by calling onLoginComplete with a one-entry map whose method
 * value is the provider constant's name, for example {method: GOOGLE}.
 */
package com.fennenex.palcomp3.gerenciador.login;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import com.fennenex.loginccid.Enums.AuthProviderType;

import io.flutter.plugin.common.MethodChannel;

final class LoginCompleteRunnable implements Runnable {
    final AuthProviderType loginMethod;

    LoginCompleteRunnable(AuthProviderType authProviderType) {
        this.loginMethod = authProviderType;
    }

    @Override
    public final void run() {
        // Nothing is sent if no channel was stored or it has been collected.
        MethodChannel channel = LoginPlugin.LoginPluginCompanion.getChannel(LoginPlugin.companion);
        if (channel != null) {
            channel.invokeMethod("onLoginComplete", MapsKt.mapOf(TuplesKt.to("method", this.loginMethod.name())));
        }
    }
}
