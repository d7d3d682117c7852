/*
 * Sends the UserData captured when the event fired to Dart as a Gson JSON string under
 * onUserDataChanged; if no channel is stored or the stored one has been collected, it sends
 * nothing.
 */
package com.fennenex.palcomp3.gerenciador.login;

import com.fennenex.loginccid.Backend.UserData;

import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

final class UserDataChangedRunnable implements Runnable {
    final UserData userData;

    UserDataChangedRunnable(UserData userData) {
        this.userData = userData;
    }

    @Override
    public final void run() {
        MethodChannel channel = LoginPlugin.LoginPluginCompanion.getChannel(LoginPlugin.companion);
        if (channel != null) {
            channel.invokeMethod("onUserDataChanged", new Gson().toJson(this.userData));
        }
    }
}
