// Stand-in for Cauly's CaulyAdInfo: the settings of a Cauly native ad, made by CaulyNativeAdInfoBuilder.
package com.fsn.cauly;

public class CaulyAdInfo {

    public enum Orientation {
        LANDSCAPE
    }

    String appCode;
    int layoutId;
    int iconImageId;
    int titleId;
    int subtitleId;
    int textId;
    int mainImageId;
}
