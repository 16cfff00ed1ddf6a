/*
 * Stores each key as one file of Java-serialized data in a serializer_cache folder inside the
 * app's files directory, using the key as the file name. put, remove and read all take the
 * instance lock, so they never interleave. load wraps read in an Observable that runs on the given
 * scheduler and emits at most one value.
 */
package com.vk.common.cache;

import com.vk.core.util.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.NoSuchElementException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Keeps serializable values under keys, in files of the app on this device.
 */
public final class SerializerCache {
    public static final SerializerCache INSTANCE = new SerializerCache();

    private SerializerCache() {
    }

    private File file(String key) {
        // The folder path is rebuilt and created on every access, so a deleted folder comes back
        // on the next call.
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "serializer_cache");
        dir.mkdirs();
        return new File(dir, key);
    }

    public synchronized void put(String key, Serializable value) {
        // Overwrites any earlier value. Every failure, including an object graph that cannot be
        // serialized, becomes an IllegalStateException.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            throw new IllegalStateException("Can not write " + key, e);
        }
    }

    public synchronized void remove(String[] keys) {
        for (String key : keys) {
            // A key with no file is simply skipped.
            file(key).delete();
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T read(String key) throws Exception {
        File file = file(key);
        // A missing file means no value. A stored null also reads back as null, and load then
        // treats it as missing too.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked, so a wrong T fails only where the caller uses the value.
            return (T) in.readObject();
        }
    }

    /**
     * The value under {@code key}, read on {@code scheduler}: none when there is no value, or an
     * error when {@code errorIfMissing}.
     */
    public <T> Observable<T> load(String key, boolean errorIfMissing, Scheduler scheduler) {
        return Observable.<T>create(emitter -> {
            // Read and deserialization errors thrown here reach the subscriber through onError,
            // since create routes them there.
            T value = read(key);
            if (value != null) {
                emitter.onNext(value);
                emitter.onComplete();
            } else if (errorIfMissing) {
                emitter.onError(new NoSuchElementException(key));
            } else {
                emitter.onComplete();
            }
        }).subscribeOn(scheduler);
    }
}
