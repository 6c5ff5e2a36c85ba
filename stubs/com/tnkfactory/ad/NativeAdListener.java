// Stand-in for TNK Factory's NativeAdListener: the callbacks of a native ad.
package com.tnkfactory.ad;

public interface NativeAdListener {
    void onFailure(int errCode);

    void onLoad(NativeAdItem item);

    void onClick();

    void onShow();
}
