package com.vk.api.sdk.exceptions;

/**
 * Stand-in for the API client SDK: a reply that could not be read.
 */
public class VKApiIllegalResponseException extends RuntimeException {
    public VKApiIllegalResponseException(Throwable cause) {
        super(cause);
    }
}
