package com.vk.api.sdk.internal;

import com.vk.api.sdk.VKApiManager;

/**
 * Stand-in for the API client SDK: a command that runs its calls through a manager.
 */
public abstract class ApiCommand<T> {
    protected abstract T onExecute(VKApiManager manager);
}
