// Stand-in for Cauly's CaulyNativeAdHelper: the SDK's shared native ad state.
package com.fsn.cauly;

public class CaulyNativeAdHelper {

    private static final CaulyNativeAdHelper INSTANCE = new CaulyNativeAdHelper();

    public static CaulyNativeAdHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Releases the shared state; the stand-in keeps none.
     */
    public void destroy() {
    }
}
