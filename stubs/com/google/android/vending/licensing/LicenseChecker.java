package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play's licence server and the client that asks it: the server can't be
 * reached here, so every check is refused.
 */
public class LicenseChecker {
    public static final int NOT_LICENSED = 1;

    public interface LicenseCheckerCallback {
        /**
         * The real callback also declares allow and applicationError.
         */
        void dontAllow(int reason);
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }
}
