// Stand-in for ExelBid's NativeImageControllor: lets the app change an ad image before it is shown.
package com.onnuridmc.exelbid.common;

import android.graphics.Bitmap;

public interface NativeImageControllor {
    Bitmap mainImageDisplay(Bitmap bitmap, int view_width, int view_height);

    Bitmap iconImageDisplay(Bitmap bitmap, int view_width, int view_height);
}
