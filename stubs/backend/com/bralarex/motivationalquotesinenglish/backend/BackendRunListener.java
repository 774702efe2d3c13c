package com.bralarex.motivationalquotesinenglish.backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in {@link Backend} once per test JVM, before the first test (surefire property "listener"):
 * here, outside every Robolectric sandbox, the application class loader holds the one copy of Backend, and
 * Conscrypt is not yet the first security provider (see Backend.startOnce).
 */
public class BackendRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Backend.startOnce();
    }
}
