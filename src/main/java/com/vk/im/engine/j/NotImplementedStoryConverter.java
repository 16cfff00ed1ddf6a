/*
 * Singleton StoryConverter whose convert accepts any video parameters and listener but never
 * returns a Uri.
 */
package com.vk.im.engine.j;

import android.net.Uri;

import com.vk.im.engine.models.camera.VideoParams;

import kotlin.NotImplementedError;

public final class NotImplementedStoryConverter
implements StoryConverter
{
    public static NotImplementedStoryConverter instance;

    static {
        instance = new NotImplementedStoryConverter();
    }

    private NotImplementedStoryConverter() {
    }

    @Override
    public Uri convert(VideoParams videoParams, ProgressListener progressListener)
    {
        // Every call throws NotImplementedError, which is an Error, so catch blocks for Exception
        // do not stop it.
        throw new NotImplementedError("An operation is not implemented.");
    }
}
