/*
 * Shared Callable whose call does nothing and returns Unit.INSTANCE; GenericUploader wraps it in a
 * FutureTask to hand out a finished task.
 */
package com.vk.im.engine.internal.upload;

import java.util.concurrent.Callable;

import kotlin.Unit;

final class UploadNoOpCallable
<V> implements Callable<Unit> {
    public static UploadNoOpCallable instance;

    static {
        instance = new UploadNoOpCallable();
    }

    public final void doCall()
    {
    }

    @Override
    public Unit call()
    {
        doCall();
        return Unit.INSTANCE;
    }
}
