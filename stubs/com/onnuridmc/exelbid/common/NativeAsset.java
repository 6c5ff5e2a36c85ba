// Stand-in for ExelBid's NativeAsset: the parts a native ad may be required to hold.
package com.onnuridmc.exelbid.common;

public enum NativeAsset {
    MAINIMAGE
}
