/*
 * Reports app events as JSON POSTs on a small shared thread pool. init must come first, because it
 * fixes the identity and the name of this run's history file. No event is sent directly until an
 * init event with eventId 0 gets HTTP 200. That success sets initSucess, uploads every leftover
 * .log history file with the base info stored for it, and then replays the event that triggered
 * it. Failed events are appended to the history file to be resent later. Callbacks run on pool
 * threads and share appContext, the ids and initSucess with the callers.
 */
package com.peldevik.optc.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldevik.optc.log.http.callback.ElexCallback;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class OPTCLogInstance {
    /**
     * Number of tries per request; a thrown IOException and a non-200 answer each use up one try.
     */
    private static final int DEFAULT_MAX_RETRY = 3;
    /**
     * Pool size, so at most five POSTs run at once; further requests wait in the executor's queue.
     */
    private static final int DEFAULT_MAX_REQUEST = 5;
    /**
     * Milliseconds, applied to both the connect and the read timeout after a cast to int.
     */
    private static final long DEFAULT_TIMEOUT = 10 * 1000;
    private static final String URL_BASE = "";
    private static final String URL_EVENT = "";
    private static final String URL_EVENT_HISTORY = "";
    private static final int SDK_VERSION = 1;

    /**
     * Event name of the init event that must succeed before normal events are sent directly.
     */
    private static final String TAG_INIT = "LogSDKInit";
    /**
     * When set, the system property optc.log.url gives the base URL in URL_BASE's place.
     */
    private static final String URL_BASE_PROPERTY = "optc.log.url";
    /**
     * Static, so it is shared by every singleton and outlives destory.
     */
    private static final ExecutorService REQUESTS = Executors.newFixedThreadPool(DEFAULT_MAX_REQUEST);

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile OPTCLogInstance instance;
    public static final String TAG = "OPT.HTTP";
    private Context appContext;
    private String appId;
    private String userId;
    private String serverId;//区服ID
    /**
     * Seconds since the epoch at the last successful init; it is part of the history file name and
     * is the init event's sendTime.
     */
    private long initTime;
    /**
     * Next id handed out by getEventId; a new singleton starts again at 0.
     */
    private int eventId;
    /**
     * Set only by the init event's success callback on a pool thread; event reads it to choose
     * between sending directly and going through initEvent.
     */
    private boolean initSucess;
    /**
     * Package-private so LogUtil can read it; it stays false until setDebugEnable is called.
     */
    boolean debugEnable;

    private OPTCLogInstance() {
    }

    /**
     * 双重判断懒加载
     *
     * @return
     */
    public static OPTCLogInstance getInstance() {
        // The check outside the lock skips locking once the object exists; the check inside stops
        // two threads that both saw null from building two objects.
        if (null == instance) {
            synchronized (OPTCLogInstance.class) {
                if (null == instance) {
                    instance = new OPTCLogInstance();
                }
            }
        }
        return instance;
    }


    /**
     * Checks run in order, and the first failure only logs, leaving every field unset. appid must
     * be non-empty, while userid and serverId only need to be non-null, so empty strings pass.
     * initSucess is not touched here. On success initTime is set and the history base info is
     * stored under the history file's name.
     */
    public void init(Context context, String appid, String userid, String serverId) {
        if (null == context) {
            LogUtil.e(TAG, "init fail  context is null");
        } else if (TextUtils.isEmpty(appid)) {
            LogUtil.e(TAG, "init fail  appid is null");
        } else if (null == userid) {
            LogUtil.e(TAG, "init fail  userid is null");
        } else if (null == serverId) {
            LogUtil.e(TAG, "init fail  serverId is null");
        } else {
            this.appContext = context;
            this.appId = appid;
            this.userId = userid;
            this.serverId = serverId;
            // Kept in seconds like event sendTime; because it also names the history file, each
            // successful init writes to a new file.
            this.initTime = System.currentTimeMillis() / 1000;
            // Builds the base info by running getHistoryBaseInfo's JSON through Gson into the
            // BaseInfo fields.
            BaseInfo baseInfo = new Gson().fromJson(getHistoryBaseInfo(), BaseInfo.class);
            HistoryBaseInfo historyBaseInfo = new HistoryBaseInfo(appid, userid, serverId, baseInfo);
            // The key is the history file's name, which is how eventHistory later finds this
            // identity for that file.
            SharePrefrenceUtil.putString(context, getHistoryFileName(), new Gson().toJson(historyBaseInfo));
        }
    }

    public void destory() {
        LogUtil.d(TAG, "instance destory");
        // Keeps the stored base info while its history file is still on disk waiting to be resent,
        // and drops it when no such file exists.
        if (!FileUtil.exists(FileUtil.getFilePath(appContext, getHistoryFileName()))) {
            SharePrefrenceUtil.remove(appContext, getHistoryFileName());
        }
        // Only the reference is cleared; the next getInstance builds a fresh object with
        // debugEnable false, eventId 0 and initSucess false.
        instance = null;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void event(String event) {
        event(event, null, ReportLogLevel.INFO);
    }

    public void event(String event, Map<String, String> detail) {
        event(event, detail, ReportLogLevel.INFO);
    }

    public void event(String event, Map<String, String> detail, ReportLogLevel reportLogLevel) {

        LogUtil.d(TAG, "event thread : " + Thread.currentThread().getName());
        long time = System.currentTimeMillis() / 1000;
        // The id is taken before branching, so an event that is stored or replayed still uses one;
        // a replay after init comes back here and takes another.
        EventInfo eventInfo = new EventInfo(getEventId(), event, time, reportLogLevel.getValue(), detail);
        if (initSucess) {

            String local = new Gson().toJson(eventInfo);
            // Overwrites this event's own file, which holds just this record until the callback
            // below deletes it.
            FileUtil.writeFile(appContext, getCurrentFileName(time, eventInfo.eventId), local, false);
            post(eventInfo.eventId, event, detail, reportLogLevel, time, new ElexCallback() {
                @Override
                public void onSuccess() {

                    // Runs on a pool thread after an HTTP 200 answer.
                    FileUtil.delete(FileUtil.getFilePath(appContext, getCurrentFileName(time, eventInfo.eventId)));
                    LogUtil.d(TAG, "event success");
                    LogUtil.d(TAG, "event success thread : " + Thread.currentThread().getName());
                }

                @Override
                public void onFailed() {
                    // The trailing comma lets records be appended one after another; eventHistory
                    // strips the last comma and wraps the rest in brackets.
                    String json = new Gson().toJson(eventInfo) + ",";
                    FileUtil.writeFile(appContext, getHistoryFileName(), json, true);
                    FileUtil.delete(FileUtil.getFilePath(appContext, getCurrentFileName(time, eventInfo.eventId)));
                    LogUtil.d(TAG, "event onFailed");
                }
            });

        } else {
            // Before init has succeeded, a connected device retries the init event, which then
            // replays this one; offline, the event goes straight to the history file.
            if (Utils.isNetworkConnected(appContext)) {
                initEvent(eventInfo);
            } else {
                String json = new Gson().toJson(eventInfo) + ",";
                FileUtil.writeFile(appContext, getHistoryFileName(), json, true);
                LogUtil.e(TAG, "event init fail savelocal");
            }
        }
    }

    private void post(int eventId, String event, Map<String, String> detail, ReportLogLevel reportLogLevel, long sendTime, ElexCallback elexCallback) {
        if (null == detail) {
            // Gives the body a detail object even with no details, written by Gson as {}.
            detail = new HashMap<>();
        }
        // LinkedHashMap keeps the JSON keys in insertion order.
        Map<String, Object> body = new LinkedHashMap<>();
        // Identity fields come from this instance, while postHistory takes them from the stored
        // HistoryBaseInfo.
        body.put("appId", appId);
        body.put("uid", userId);
        body.put("serverId", serverId);
        body.put("eventId", eventId);
        body.put("event", event);
        body.put("sendTime", sendTime);
        body.put("reportLevel", reportLogLevel.getValue());
        body.put("detail", detail);
        body.put("sign", getSign(appId, String.valueOf(sendTime)));
        request(URL_EVENT, new Gson().toJson(body), elexCallback);
    }

    private void postHistory(List<EventInfo> eventInfos, HistoryBaseInfo historyBaseInfo, ElexCallback elexCallback) {
        // This is the upload time; each event in the list keeps its own sendTime.
        long sendTime = System.currentTimeMillis() / 1000;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("appId", historyBaseInfo.appId);
        body.put("uid", historyBaseInfo.uid);
        body.put("serverId", historyBaseInfo.serverId);
        body.put("info", historyBaseInfo.info);
        body.put("sendTime", sendTime);
        body.put("sign", getSign(historyBaseInfo.appId, String.valueOf(sendTime)));
        body.put("events", eventInfos);
        request(URL_EVENT_HISTORY, new Gson().toJson(body), elexCallback);
    }

    /**
     * POSTs json off the calling thread, at most DEFAULT_MAX_REQUEST at once, with up to
     * DEFAULT_MAX_RETRY tries: HTTP 200 calls onSuccess, anything else onFailed.
     */
    private void request(String path, String json, ElexCallback elexCallback) {
        // Read once on the calling thread, so every retry uses the URL as it was when request was
        // called.
        String url = System.getProperty(URL_BASE_PROPERTY, URL_BASE) + path;
        REQUESTS.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < DEFAULT_MAX_RETRY; i++) {
                    try {
                        // Opens a new connection for each try.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout((int) DEFAULT_TIMEOUT);
                        connection.setReadTimeout((int) DEFAULT_TIMEOUT);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        connection.setDoOutput(true);
                        // try-with-resources closes the body stream before the response code is
                        // read.
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(json.getBytes(StandardCharsets.UTF_8));
                        }
                        int code = connection.getResponseCode();
                        connection.disconnect();
                        if (code == HttpURLConnection.HTTP_OK) {
                            // Runs on the pool thread; the return ends the loop, so no further try
                            // is made.
                            elexCallback.onSuccess();
                            return;
                        }
                        LogUtil.e(TAG, "post " + url + " answered " + code);
                    } catch (IOException e) {
                        LogUtil.e(TAG, "post " + url + " failed : " + e.getMessage());
                    }
                }
                // Reached only when every try failed, for example three timeouts in a row.
                elexCallback.onFailed();
            }
        });
    }

    /**
     * The lock covers only the check and the queuing of the request; the callbacks run later on a
     * pool thread without it, so initSucess can still be false when another call arrives.
     */
    private synchronized void initEvent(EventInfo eventInfo) {
        // The init event is sent with eventId 0, the run's initTime as sendTime and getDetail's
        // map.
        if (!initSucess) {
            // 1.post
            post(0, TAG_INIT, getDetail(), ReportLogLevel.INFO, initTime, new ElexCallback() {
                @Override
                public void onSuccess() {
                    // Set before the history upload and the replay, so the replayed event takes
                    // the direct path instead of coming back here.
                    initSucess = true;
                    // 2.event history
                    eventHistory();
                    // 3.event
                    if (null != eventInfo) {
                        // The replay gets a new id and send time; the stored level number maps
                        // back through ReportLogLevel.get.
                        event(eventInfo.event, eventInfo.detail, ReportLogLevel.get(eventInfo.reportLevel));
                    }
                }

                @Override
                public void onFailed() {
                    //init 失败,就保存本地，联网之后继续调用--因为上报都依赖init
                    if (null != eventInfo) {
                        // Only the triggering event is saved. The init event is posted again the
                        // next time an event finds initSucess false while the device is online.
                        String json = new Gson().toJson(eventInfo) + ",";
                        FileUtil.writeFile(appContext, getHistoryFileName(), json, true);
                        LogUtil.e(TAG, "event init fail savelocal  initEvent fail again");
                    }
                }
            });
        }
    }

    private void eventHistory() {
        // Lists the plain files in the log folder whose text after the last dot is log. A
        // per-event file such as 100+3 has no dot, so its whole name is compared and it never
        // matches.
        ArrayList<String> files = FileUtil.getFiles(FileUtil.getFileRootPath(appContext).getPath(), "log");
        for (String filePath : files) {
            final File file = new File(filePath);
            LogUtil.d(TAG, "eventHistory read File " + file.getPath());
            // readFile catches every exception and returns an empty result, so a file that cannot
            // be read goes down the empty branch and is deleted.
            String content = FileUtil.readFile(appContext, filePath);
            //文件为空，就删除
            if (TextUtils.isEmpty(content)) {
                LogUtil.d(TAG, "eventHistory 文件为空 del");
                FileUtil.delete(file);
                //清空对应的baseinfo
                SharePrefrenceUtil.remove(appContext, file.getName());
            } else {
                //去掉最后一个逗号
                content = content.substring(0, content.length() - 1);
                LogUtil.d(TAG, "eventHistory read File content : " + file.getPath());

                // For example, the content {"eventId":1},{"eventId":2}, loses its last comma and
                // becomes [{"eventId":1},{"eventId":2}], which Gson reads as a list.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[").append(content).append("]");
                Gson gson = new Gson();
                List<EventInfo> list = gson.fromJson(stringBuilder.toString(), new TypeToken<List<EventInfo>>() {
                }.getType());
                // Looks up the base info under the file's name, the same key that init wrote with
                // getHistoryFileName.
                String historyBaseInfoStr = SharePrefrenceUtil.getString(appContext, file.getName(), "");
                final HistoryBaseInfo historyBaseInfo = gson.fromJson(historyBaseInfoStr, HistoryBaseInfo.class);
                //基础信息不存在,说明信息遗失，就删除文件
                if (null == historyBaseInfo) {
                    LogUtil.e(TAG, "eventHistory historyBaseInfo == null drop");
                    FileUtil.delete(filePath);
                    //清空对应的baseinfo
                    SharePrefrenceUtil.remove(appContext, file.getName());
                } else {
                    // Each file is sent in its own request; if it fails, the file and its base
                    // info stay for the next upload.
                    postHistory(list, historyBaseInfo, new ElexCallback() {
                        @Override
                        public void onSuccess() {
                            FileUtil.delete(filePath);
                            //清空对应的baseinfo
                            SharePrefrenceUtil.remove(appContext, file.getName());
                            LogUtil.d(TAG, "eventHistory onSuccess file delete : " + filePath);
                        }

                        @Override
                        public void onFailed() {
                            LogUtil.d(TAG, "eventHistory onFailed");
                        }
                    });
                }
            }
        }
    }

    /**
     * 签名
     *
     * @param appId
     * @param sendTime
     * @return
     */
    private String getSign(String appId, String sendTime) {
        StringBuilder stringBuilder = new StringBuilder();
        String sign = Utils.getMD5Hex(stringBuilder.toString());
        sign = sign.toLowerCase();
        return sign;
    }

    /**
     * Detail map for the init event. It repeats the base info fields plus appId, uid and serverId,
     * and it reads appContext, so init must have run first.
     */
    private Map<String, String> getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("logSdkVer", String.valueOf(SDK_VERSION));
        map.put("chatSdkVer", "1");
        map.put("appId", appId);
        map.put("appBundleId", appContext.getPackageName());
        // appVer and appBuildVer both carry the same version code as text.
        map.put("appVer", "" + Utils.getVersionCode(appContext, appContext.getPackageName()));
        map.put("appBuildVer", "" + Utils.getVersionCode(appContext, appContext.getPackageName()));
        map.put("uid", userId);
        map.put("serverId", serverId);
        map.put("osType", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("systemLang", Locale.getDefault().getLanguage());
        map.put("systemArea", Locale.getDefault().getCountry());
        map.put("deviceType", Build.BRAND);
        map.put("deviceName", Build.MODEL);
        map.put("net", "" + Utils.getConnectedType(appContext));

        LogUtil.d(TAG, "getDetail map : " + map.toString());
        return map;
    }

    /**
     * Builds the JSON that init parses into BaseInfo. On a JSONException it logs and returns the
     * keys that were put before the failure.
     */
    private String getHistoryBaseInfo() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("logSdkVer", String.valueOf(SDK_VERSION))
                    .put("chatSdkVer", "1")
                    .put("appBundleId", appContext.getPackageName())
                    .put("appVer", Utils.getVersionCode(appContext, appContext.getPackageName()))
                    .put("appBuildVer", "" + Utils.getVersionCode(appContext, appContext.getPackageName()))
                    .put("osType", "android")
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("systemLang", Locale.getDefault().getLanguage())
                    .put("systemArea", Locale.getDefault().getCountry())
                    .put("deviceType", Build.BRAND)
                    .put("deviceName", Build.DEVICE)
                    .put("net", Utils.getConnectedType(appContext));

            LogUtil.d(TAG, "getHistoryBaseInfo json : " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getHistoryBaseInfo is error");
        }

        return jsonObject.toString();
    }

    /**
     * For example, initTime 100, appId a, userId u and serverId s hash the text 100/a/u/s; before
     * init this becomes 0/null/null/null, because StringBuilder appends null as text.
     */
    private String getHistoryFileName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(initTime).append("/").append(appId).append("/").append(userId).append("/").append(serverId);
        return Utils.getMD5Hex(stringBuilder.toString()) + ".log";
    }

    /**
     * For example, time 100 and eventId 3 give 100+3, a name with no .log suffix.
     */
    private String getCurrentFileName(long time, int eventId) {
        return String.valueOf(time) + "+" + eventId;
    }

    /**
     * synchronized so that callers on different threads get distinct ids; the post-increment
     * returns the old value, so the first call returns 0.
     */
    public synchronized int getEventId() {
        return eventId++;
    }


}
