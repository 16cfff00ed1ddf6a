package com.vk.api.sdk;

/**
 * Stand-in for the API client SDK: told how far an upload has come.
 */
public interface VKApiProgressListener {
    void onProgress(int current, int total);
}
