// Stand-in for Cauly's CaulyNativeAdInfoBuilder: the app's layout for a native ad and its view ids.
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {

    private final CaulyAdInfo mInfo = new CaulyAdInfo();

    public CaulyNativeAdInfoBuilder(String appCode) {
        mInfo.appCode = appCode;
    }

    public CaulyNativeAdInfoBuilder layoutID(int id) {
        mInfo.layoutId = id;
        return this;
    }

    public CaulyNativeAdInfoBuilder iconImageID(int id) {
        mInfo.iconImageId = id;
        return this;
    }

    public CaulyNativeAdInfoBuilder titleID(int id) {
        mInfo.titleId = id;
        return this;
    }

    public CaulyNativeAdInfoBuilder subtitleID(int id) {
        mInfo.subtitleId = id;
        return this;
    }

    public CaulyNativeAdInfoBuilder textID(int id) {
        mInfo.textId = id;
        return this;
    }

    public CaulyNativeAdInfoBuilder mainImageID(int id) {
        mInfo.mainImageId = id;
        return this;
    }

    /**
     * The placeholder's main image is landscape, the only orientation asked for.
     */
    public CaulyNativeAdInfoBuilder mainImageOrientation(CaulyAdInfo.Orientation orientation) {
        return this;
    }

    public CaulyAdInfo build() {
        return mInfo;
    }
}
