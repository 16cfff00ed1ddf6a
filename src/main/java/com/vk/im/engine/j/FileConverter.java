package com.vk.im.engine.j;

import android.content.Context;
import android.net.Uri;

import com.vk.im.engine.exceptions.ConverterException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Интерфейс для конвертера файлов.
 *
 */
public interface FileConverter {

    /**
     * Check, if converter can convert source file.
     *
     * @param context Android context
     * @param sourceUri Path to source file
     * @return true if can convert,
     *         false if can not convert
     */
    boolean canConvert(Context context, Uri sourceUri);

    /**
     * Конвертировать заданный файл
     *
     * @param context Android context
     * @param sourceUri Путь к исходному файлу
     * @param resultFile Результирующий файл
     * @param progressListener Интерфейс обновления прогресса
     * @throws FileNotFoundException if the provided file location can not be
     *             opened
     * @throws ConverterException если конвертация вернула ошибку
     * @return path to converted file or file described by sourceUri
     */
    Uri convert(Context context, Uri sourceUri, File resultFile, ProgressListener progressListener)
            throws InterruptedException, FileNotFoundException, ConverterException;

    /**
     * Interface field, so implicitly public static final; it gives access to the shared no-op
     * converter.
     */
    final NoOpConverterHolder holder = NoOpConverterHolder.instance;

    final class NoOpConverterHolder {
        static NoOpConverterHolder instance;

        static {
            instance = new NoOpConverterHolder();
        }

        private static final FileConverter noOpConverter;

        private NoOpConverterHolder() {}

        /**
         * Static blocks run in textual order. The getter reads the field at call time, so creating
         * instance first does no harm.
         */
        static
        {
            // Never accepts a file and returns sourceUri unchanged. It never throws and ignores
            // the context, result file and listener.
            noOpConverter = new FileConverter() {
                @Override
                public boolean canConvert(Context context, Uri sourceUri)
                {
                    return false;
                }

                @Override
                public Uri convert(Context context, Uri sourceUri, File resultFile, ProgressListener progressListener)
                {
                    return sourceUri;
                }
            };
        }

        public final FileConverter getNoOpConverter()
        {
            return noOpConverter;
        }
    }
}
