// Stand-in for Facebook Audience Network's banner AdSize: a banner's height in dp; it spans its container's width.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int mHeight;

    private AdSize(int height) {
        mHeight = height;
    }
}
