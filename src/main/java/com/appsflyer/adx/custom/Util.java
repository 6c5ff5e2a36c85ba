package com.appsflyer.adx.custom;

import android.content.Context;

import com.appsflyer.adx.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Splash settings, read from the properties file that ships in the app's assets.
 */
public class Util {

    private static final String PROPERTIES_FILE = "config.properties";

    public static void initSDK() {
        LogUtils.log("initSDK");
    }

    /**
     * The value of name in the settings file, or null when the file has no such key.
     */
    public static String getProperty(String name, Context context) throws IOException {
        Properties properties = new Properties();
        InputStream in = context.getAssets().open(PROPERTIES_FILE);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties.getProperty(name);
    }
}
