/*
 * Argument checks through a singleton: checkValue throws IllegalArgumentException naming the value
 * when the condition is false.
 */
package com.vk.im.engine.internal.apicalls;

/**
 * Check values.
 */
public final class AssertUtils {
    public static final AssertUtils INSTANCE = new AssertUtils();
    private AssertUtils() {
        // do nothing
    }

    /**
     * The caller computes the condition, and value only appears in the message text.
     */
    public final void checkValue(String valueName, Object value, boolean assertion) {
        if (!assertion) {
            throw new IllegalArgumentException("Illegal " + valueName + " value: " + value);
        }
    }
}
