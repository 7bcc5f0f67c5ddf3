// Stand-in for the maker SDK's remote configuration (BFYConfig): answers from local settings
// stored with PreferenceUtil under "bfyconfig_" + key, else the defaults.
package com.bafenyi.zh.bafenyilib.config;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * Remote config stand-in. Values are Strings read from PreferenceUtil under
 * {@link #KEY_PREFIX} + key (e.g. "bfyconfig_updateVersion"); with no such setting the default is
 * returned.
 */
public final class BFYConfig {

    /** Prefix of the settings keys this stand-in reads. */
    public static final String KEY_PREFIX = "bfyconfig_";

    private BFYConfig() {
    }

    /** Newest published version code as a String; "0" when none is configured. */
    public static String getUpdateVersion() {
        return getOtherParamsForKey("updateVersion", "0");
    }

    /** Ad server name; "" when none is configured. */
    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    /** The configured String value for key, else defValue. */
    public static String getOtherParamsForKey(String key, String defValue) {
        return PreferenceUtil.getString(KEY_PREFIX + key, defValue);
    }
}
