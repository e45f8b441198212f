/*
 * Gives data of type T, frees it on release, and holds three URI scheme tags.
 */
package com.peldevik.chatservice.danmu.parser;

public interface IDataSource<T> {
    String SCHEME_FILE_TAG = "file";

    String SCHEME_HTTPS_TAG = "https";

    String SCHEME_HTTP_TAG = "http";


    T data();

    void release();
}
