// Stand-in for the maker SDK's BFYMethod helpers: opens the bundled agreement pages.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

/** SDK helper methods used by the app. */
public final class BFYMethod {

    /** Local page for the user agreement (no network host in this build). */
    public static final String USER_AGREEMENT_URL = "file:///android_asset/user_agreement.html";
    /** Local page for the privacy policy (no network host in this build). */
    public static final String PRIVACY_URL = "file:///android_asset/privacy_policy.html";

    private BFYMethod() {
    }

    /** Opens the page for this type with an ACTION_VIEW intent; does nothing if none can. */
    public static void openUrl(Activity activity, UrlType type) {
        String url = type == UrlType.UrlTypePrivacy ? PRIVACY_URL : USER_AGREEMENT_URL;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("BFYMethod", "no activity can open " + url, e);
        }
    }

    /**
     * Purchase state of the no-ads product. This stand-in reaches no store, so it answers unpaid;
     * only a test sets it.
     */
    public static boolean adFreeForTest;

    public static boolean isAdFree() {
        return adFreeForTest;
    }
}
