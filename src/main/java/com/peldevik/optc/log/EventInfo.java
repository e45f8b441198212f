/*
 * Holds one logged event in the shape Gson writes it. Per-event files and history files store
 * these objects, and postHistory sends a list of them. sendTime is in seconds and reportLevel
 * holds a ReportLogLevel value.
 */
package com.peldevik.optc.log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class EventInfo implements Serializable {


    /**
     * eventId : 1
     * event : 1
     * sendTime : 11111
     * reportLevel : 1
     * detail : {"key1":"value1","key":"value2"}
     */

    @SerializedName("eventId")
    public int eventId;
    @SerializedName("event")
    public String event;
    @SerializedName("sendTime")
    public long sendTime;
    @SerializedName("reportLevel")
    public int reportLevel;
    /**
     * May be null; the single-event request swaps null for an empty map only in the body it sends,
     * not in this object.
     */
    @SerializedName("detail")
    public Map<String, String> detail;


    public EventInfo(int eventId, String event, long sendTime, int reportLevel, Map<String, String> detail) {
        this.eventId = eventId;
        this.event = event;
        this.sendTime = sendTime;
        this.reportLevel = reportLevel;
        this.detail = detail;
    }
}
