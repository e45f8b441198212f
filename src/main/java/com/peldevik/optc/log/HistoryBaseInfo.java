/*
 * Ties one run's appId, uid and serverId to its BaseInfo. init stores it as JSON under the history
 * file's name, and eventHistory reads it back so that file's events are uploaded with the identity
 * they were logged under.
 */
package com.peldevik.optc.log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryBaseInfo implements Serializable {


    /**
     * appId : 1
     * uid : 1
     * serverId : 1
     * info : {"logSdkVer":"1","chatSdkVer":"1","appBundleId":"cn.jpush.android.ui","appVer":"1","appBuildVer":"1","osType":"android","osVersion":"4.5.6","systemLang":"zh","systemArea":"us","net":"1","deviceType":"MI","deviceName":"小米 123"}
     */

    @SerializedName("appId")
    public String appId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("serverId")
    public String serverId;
    @SerializedName("info")
    public BaseInfo info;


    public HistoryBaseInfo(String appId, String uid, String serverId, BaseInfo info) {
        this.appId = appId;
        this.uid = uid;
        this.serverId = serverId;
        this.info = info;
    }
}
