// Stand-in for the Facebook SDK (an app-event service, not rebuilt here): its calls do nothing.
package com.facebook;

public final class FacebookSdk {
    public static void setAutoInitEnabled(boolean enabled) {
    }

    /**
     * Does nothing here, unlike the SDK, which initializes itself.
     */
    public static void fullyInitialize() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }
}
