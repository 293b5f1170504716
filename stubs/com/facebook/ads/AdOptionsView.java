// Stand-in for the Facebook SDK (an ad and app-event service, not rebuilt here): no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ignores the ad and layout and draws nothing, unlike the SDK's ad choices view.
 */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
