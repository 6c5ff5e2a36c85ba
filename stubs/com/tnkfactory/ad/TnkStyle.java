// Stand-in for TNK Factory's TnkStyle: style settings of TNK's ad wall, which the stand-in never shows.
package com.tnkfactory.ad;

public class TnkStyle {

    public static class AdWall {
        public static boolean showProgress = true;

        public static class Detail {
            public static boolean showProgress = true;
        }
    }
}
