/*
 * Contract for uploaders of one kind of attach: canUpload says whether an implementation accepts
 * an attach, and startUpload performs the upload while reporting progress. The nested
 * UploadConstants singleton, reached through the constants field, holds the step shares and the
 * progress scale that GenericUploader uses.
 */
package com.vk.im.engine.internal.upload;

import com.vk.im.engine.j.ProgressListener;
import com.vk.im.engine.models.attaches.Attach;

/**
 * загрузчик заданного типа аттача
 *
 */
public interface AttachUploader {

    boolean canUpload(Attach attach);
    Uploader startUpload(Attach attach, ProgressListener listener);

    /**
     * Доли общего прогресса, приходящиеся на шаги загрузки;
     * {@link #getMaxProgress()} — шкала прогресса, передаваемая слушателю.
     */
    final class UploadConstants {
        static UploadConstants instance;

        static {
            instance = new UploadConstants();
        }

        /**
         * The six shares add up to 1.0, so a complete run reaches about maxProgress; for example
         * uploadProgress 0.83 is about 830 of the 1000 points, and convertProgress 0.10 is about
         * 100.
         */
        private static final float startProgress = 0.00f;
        private static final float convertProgress = 0.10f;
        private static final float serverProgress = 0.05f;
        private static final float uploadProgress = 0.83f;
        private static final float fileProgress = 0.02f;
        private static final float finishProgress = 0.0f;

        /**
         * Scale on which listeners get progress: reported values run from 0 up to this number.
         */
        private static final int maxProgress = 1000;
        private static final int retryCount = 3;
        private static final int maxRetries = 5;

        private UploadConstants() {}

        public final int getRetryCount()
        {
            return retryCount;
        }

        public final int getMaxProgress()
        {
            return maxProgress;
        }

        public final float getStartProgress()
        {
            return startProgress;
        }

        public final float getConvertProgress()
        {
            return convertProgress;
        }

        public final float getServerProgress()
        {
            return serverProgress;
        }

        public final float getUploadProgress()
        {
            return uploadProgress;
        }

        public final float getFileProgress()
        {
            return fileProgress;
        }

        public final float getFinishProgress()
        {
            return finishProgress;
        }

        public final int getMaxRetries()
        {
            return maxRetries;
        }
    }

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * instance.
     */
    final UploadConstants constants = UploadConstants.instance;
}
