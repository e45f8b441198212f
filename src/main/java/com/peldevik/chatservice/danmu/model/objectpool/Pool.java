/*
 * Declares a pool that hands out objects of T and takes them back.
 */
package com.peldevik.chatservice.danmu.model.objectpool;

public interface Pool<T extends Poolable<T>> {
    T acquire();

    void release(T poolable);
}
