// Stand-in for TNK Factory's Logger: the SDK's debug logging switch.
package com.tnkfactory.ad;

public class Logger {

    /**
     * The stand-in writes no debug log, so the switch changes nothing.
     */
    public static void enableLogging(boolean enable) {
    }
}
