/*
 * Holds one process-wide UserApi in a public static field; Initializer.select() fills it with
 * AuthRepository in demo mode and with UserRepository otherwise.
 */
package app.auth;

import app.adapter.AppConfig;

public final class ApiHolder{
    public static UserApi instance;

    public static final class Initializer {
        /**
         * Sets up the API implementation matching the configured environment.
         */
        public static void select() {
            if (AppConfig.environmentType == AppConfig.MODE_DEMO) {
                // instanceof is false for null, so the first call creates an instance, later calls
                // in the same mode keep it, and a mode change replaces it.
                if (instance instanceof AuthRepository)
                    return;
                instance = new AuthRepository();
            } else {
                if (instance instanceof UserRepository)
                    return;
                instance = new UserRepository();
            }
        }
    }
}
