/*
 * Hooks JUnit's run start so that IdentityServer.ensureStarted runs once, ahead of every test in
 * the run.
 */
package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the identity stand-in before the first test, so every class that reads "ccid.api.base" sees it. */
public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        IdentityServer.ensureStarted();
    }
}
