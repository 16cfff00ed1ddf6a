/*
 * A callback that a long operation calls again and again to report progress; StoryConverter takes
 * one.
 */
package com.vk.im.engine.j;

/**
 * Told how far a long operation has come: {@code current} of {@code total}.
 */
public interface ProgressListener {
    void onProgress(int current, int total);
}
