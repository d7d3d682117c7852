/*
 * Turns the result of a resend-confirmation-email request into a short toast on the activity that
 * LoginPlugin supplied. NO_ERROR shows the success string, and every other ApiCode shows the
 * failure string.
 */
package com.fennenex.palcomp3.gerenciador.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.widget.Toast;

import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.UserAuthNetwork.SimpleCallback;
import com.fennenex.palcomp3.gerenciador.R;

public final class EmailValidationCallback implements SimpleCallback {
    /**
     * Serves both as the Toast context and as the way to reach the UI thread.
     */
    final Activity hostActivity;

    EmailValidationCallback(Activity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onResult(ApiCode apiCode) {
        Intrinsics.checkNotNullParameter(apiCode, "code");
        if (apiCode == ApiCode.NO_ERROR) {
            // runOnUiThread lets onResult be called from any thread, while the toast is still
            // shown on the activity's UI thread.
            this.hostActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Activity activity = EmailValidationCallback.this.hostActivity;
                    Toast.makeText(activity, activity.getText(R.string.new_validate_email_success), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Any code other than NO_ERROR lands here, so all failure kinds share one message.
            this.hostActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Activity activity = EmailValidationCallback.this.hostActivity;
                    Toast.makeText(activity, activity.getText(R.string.new_validate_email_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
