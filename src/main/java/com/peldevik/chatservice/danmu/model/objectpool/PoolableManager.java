/*
 * Callbacks that create instances and run when an instance is acquired or released.
 */
package com.peldevik.chatservice.danmu.model.objectpool;

public interface PoolableManager<T extends Poolable<T>> {
    T newInstance();

    void onAcquired(T poolable);

    void onReleased(T poolable);
}
