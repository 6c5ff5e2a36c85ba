// Stand-in for ExelBid's OnAdNativeListener: the callbacks of a native ad.
package com.onnuridmc.exelbid.common;

public interface OnAdNativeListener {
    void onFailed(ExelBidError error);

    void onShow();

    void onClick();

    void onLoaded();
}
