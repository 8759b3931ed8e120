/*
 * Reads one key from the asset properties file, loading the file again on every call.
 */
package com.norvofen.thumbsup.funchtion;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Settings from the plain config file assets/thumbsup_config.properties (UTF-8).
 */
public class LtConfig {
    public static String getConfig(Context context, String key, String defaultValue) {
        Properties config = new Properties();
        try (Reader reader = new InputStreamReader(context.getAssets().open("thumbsup_config.properties"), "UTF-8")) {
            config.load(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config.getProperty(key, defaultValue);
    }
}
