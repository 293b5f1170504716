// Stand-in for the Facebook SDK's app events (not rebuilt here): a logger that records nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /** Accepts the null context that screens pass while they are constructed. */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
