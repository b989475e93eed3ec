package com.vallalor;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Robolectric against the backend stand-in: one server for the whole run, started before any of
 * the app's classes load, with the URL root setting pointed at it (unless a run gives its own).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startBackend();
    }

    static synchronized void startBackend() {
        if (System.getProperty("vallalor.url.root") == null) {
            System.setProperty("vallalor.url.root", BackendServer.start(0).url());
        }
    }
}
