package org.dalvaria.IF;

/**
 * Config
 * Configuration data
 *
 */
public class SDKConfig
{
    /**
     * Non-ASCII literal, so keep this file in the encoding the build expects.
     */
    public static final String FB_APP_NAME = "烽火之战";
}
