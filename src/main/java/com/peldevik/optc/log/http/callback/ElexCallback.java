package com.peldevik.optc.log.http.callback;

/**
 * Result of one post: onSuccess on HTTP 200, onFailed otherwise.
 */
public interface ElexCallback {
    void onSuccess();

    void onFailed();
}
