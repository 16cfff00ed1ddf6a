package com.vk.api.sdk;

import org.json.JSONException;

/**
 * Stand-in for the API client SDK: turns a reply's text into a result.
 */
public interface VKApiResponseParser<T> {
    T parse(String responseJsonString) throws JSONException;
}
