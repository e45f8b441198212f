/*
 * Lets an object link to the next one in a chain and record whether it is pooled.
 */
package com.peldevik.chatservice.danmu.model.objectpool;

public interface Poolable<T> {
    void setNextPoolable(T nextPoolable);

    T getNextPoolable();

    boolean isPooled();

    void setPooled(boolean pooled);
}
