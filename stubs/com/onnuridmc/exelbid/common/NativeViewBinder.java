// Stand-in for ExelBid's NativeViewBinder: which views of a layout show which part of a native ad.
package com.onnuridmc.exelbid.common;

import android.view.View;

public class NativeViewBinder {

    public View root;
    public int mainImageId;
    public int callToActionButtonId;
    public int titleTextViewId;
    public int textTextViewId;
    public int iconImageId;

    public static class Builder {
        private final NativeViewBinder mBinder = new NativeViewBinder();

        public Builder(View root) {
            mBinder.root = root;
        }

        public Builder mainImageId(int id) {
            mBinder.mainImageId = id;
            return this;
        }

        public Builder callToActionButtonId(int id) {
            mBinder.callToActionButtonId = id;
            return this;
        }

        public Builder titleTextViewId(int id) {
            mBinder.titleTextViewId = id;
            return this;
        }

        public Builder textTextViewId(int id) {
            mBinder.textTextViewId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            mBinder.iconImageId = id;
            return this;
        }

        public NativeViewBinder build() {
            return mBinder;
        }
    }
}
