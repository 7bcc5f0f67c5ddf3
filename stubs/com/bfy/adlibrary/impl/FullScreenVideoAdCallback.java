// Stand-in for the ad library's full-screen video ad callback interface.
package com.bfy.adlibrary.impl;

/** Outcome of a full-screen video ad request. */
public interface FullScreenVideoAdCallback {

    /** The ad was closed. */
    void OnClose();

    /** No ad could be shown. */
    void error(boolean isSuccess, String errStr, int errCode);

    /** The ad was shown through to its reward. */
    void onRewardSuccessShow();
}
