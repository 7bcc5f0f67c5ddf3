// Stand-in for the ad library's BFYAdMethod: this build shows no ads.
package com.bfy.adlibrary;

import android.app.Activity;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;

/** Ad entry points; every request is answered with "no ad". */
public final class BFYAdMethod {

    /** Error text reported to callbacks. */
    public static final String NO_AD_MESSAGE = "no ad in this build";
    /** Error code reported to callbacks. */
    public static final int NO_AD_CODE = -1;

    private BFYAdMethod() {
    }

    /** Shows no ad: reports error(false, NO_AD_MESSAGE, NO_AD_CODE) at once to the callback. */
    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        callback.error(false, NO_AD_MESSAGE, NO_AD_CODE);
    }
}
