/*
 * Contract for sign-in flows to which the host activity forwards its activity results.
 */
package app.core.auth;

import android.content.Intent;

/**
 * A social sign-in flow that gets its result through the host activity's onActivityResult.
 */
public interface SocialLogin {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
