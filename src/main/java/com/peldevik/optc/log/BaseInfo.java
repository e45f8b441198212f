/*
 * Holds app and device details as strings, which Gson writes and reads under the keys given by
 * each SerializedName. OPTCLogInstance.init builds one by parsing the JSON from
 * getHistoryBaseInfo, then nests it in a HistoryBaseInfo that is stored for later history uploads.
 * No field is checked, so any value may be null, for example when a key is missing from the parsed
 * JSON.
 */
package com.peldevik.optc.log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseInfo implements Serializable {

    /**
     * logSdkVer : 1
     * chatSdkVer : 1
     * appBundleId : cn.jpush.android.ui
     * appVer : 1
     * appBuildVer : 1
     * osType : android
     * osVersion : 4.5.6
     * systemLang : zh
     * systemArea : us
     * net : 1
     * deviceType : MI
     * deviceName : 小米 123
     */

    @SerializedName("logSdkVer")
    public String logSdkVer;
    @SerializedName("chatSdkVer")
    public String chatSdkVer;
    @SerializedName("appBundleId")
    public String appBundleId;
    /**
     * The source JSON fills appVer from the same version code as appBuildVer, and Gson reads a
     * number token into this String as its text.
     */
    @SerializedName("appVer")
    public String appVer;
    @SerializedName("appBuildVer")
    public String appBuildVer;
    @SerializedName("osType")
    public String osType;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("systemLang")
    public String systemLang;
    @SerializedName("systemArea")
    public String systemArea;
    @SerializedName("net")
    public String net;
    @SerializedName("deviceType")
    public String deviceType;
    @SerializedName("deviceName")
    public String deviceName;


    /**
     * Stores every argument as given, with no checks or copies.
     */
    public BaseInfo(String logSdkVer, String chatSdkVer, String appBundleId, String appVer, String appBuildVer, String osType, String osVersion,
                    String systemLang, String systemArea, String net, String deviceType, String deviceName) {
        this.logSdkVer = logSdkVer;
        this.chatSdkVer = chatSdkVer;
        this.appBundleId = appBundleId;
        this.appVer = appVer;
        this.appBuildVer = appBuildVer;
        this.osType = osType;
        this.osVersion = osVersion;
        this.systemLang = systemLang;
        this.systemArea = systemArea;
        this.net = net;
        this.deviceType = deviceType;
        this.deviceName = deviceName;

    }
}
