/*
 * Base uploader that runs a fixed pipeline: read the source Uri, optionally convert it, obtain an
 * upload server, upload the file, build save info and create the resulting attach. Before each
 * step, advanceProgress folds the previous step's share into accumulatedProgress and makes the new
 * share current. onProgress then scales a step's own current/total into that share, so the
 * listener sees one rising value on a 0 to 1000 scale. onFinish runs after every call of
 * startUpload, whether it returns or throws.
 */
package com.vk.im.engine.internal.upload;

import android.net.Uri;

import androidx.annotation.CallSuper;

import com.vk.api.sdk.VKApiProgressListener;
import com.vk.im.engine.ImEnvironment;
import com.vk.im.engine.j.ProgressListener;
import com.vk.im.engine.models.attaches.Attach;
import com.vk.metrics.eventtracking.VkTracker;

import java.util.concurrent.FutureTask;

import kotlin.Unit;

/**
 * Загрузчик аттачей, общий для разных аттачей
 *
 */
public abstract class GenericUploader <T extends Attach, UploadServer, UploadedFile, SaveInfo>
    implements AttachUploader, ProgressListener, VKApiProgressListener{

    private final ImEnvironment environment;
    private final T attach;
    /**
     * Share of the whole upload assigned to the running step.
     */
    private float progress;
    /**
     * Points, on the maxProgress scale, of steps already completed.
     */
    private int accumulatedProgress;
    private ProgressListener listener;

    public abstract Uri getSourceUri();
    public abstract boolean needsConversion();
    public abstract Uri convertUri() throws Exception;
    public abstract UploadServer createUploadServer();
    public abstract UploadedFile uploadFile(UploadServer server, Uri file);
    public abstract SaveInfo buildSaveInfo(UploadedFile file);
    public abstract Attach createAttach(SaveInfo saveInfo);

    public GenericUploader(ImEnvironment environment, T attach)
    {
        this.environment = environment;
        this.attach = attach;
    }

    protected final ImEnvironment getEnvironment()
    {
        return environment;
    }

    protected final T getAttach()
    {
        return this.attach;
    }

    private final void advanceProgress(float amount)
    {
        // Adds the finished step's share in points, truncated to an int, then reports that total
        // with zero sub-progress before switching to the new share.
        this.accumulatedProgress += (int) (this.progress * AttachUploader.constants.getMaxProgress());

        this.onProgress(0, AttachUploader.constants.getMaxProgress());
        this.progress = amount;
    }

    @Override
    public Uploader startUpload(Attach attach, ProgressListener listener)
    {
        try {
            this.listener = listener;

            this.advanceProgress(AttachUploader.constants.getStartProgress());

            float uploadProgress = AttachUploader.constants.getUploadProgress();
            Uri sourceUri = this.getSourceUri();

            boolean needsConversion;
            try {
                needsConversion = this.needsConversion();
            }
            catch (Exception e) {
                VkTracker.instance.logException(e);
                // A failing check is logged and treated as no conversion, so the upload step also
                // takes the convert share.
                needsConversion = false;
            }

            if(needsConversion) {
                try {
                    this.advanceProgress(AttachUploader.constants.getConvertProgress());

                    sourceUri = this.convertUri();
                }
                catch (InterruptedException e) {
                    // Interruption escapes as the original InterruptedException, even though
                    // startUpload declares no checked exception.
                    throw GenericUploader.<RuntimeException>rethrow(e);
                }
                catch (Exception e) {
                    // при ошибке конвертации загружается исходный файл
                }
            }
            else {
                // Without conversion the upload step absorbs the convert share: 0.83 + 0.10 =
                // 0.93, about 930 of 1000 points.
                uploadProgress += AttachUploader.constants.getConvertProgress();
            }

            this.advanceProgress(AttachUploader.constants.getServerProgress());

            UploadServer uploadServer = this.createUploadServer();

            this.advanceProgress(uploadProgress);

            UploadedFile uploadedFile = this.uploadFile(uploadServer, sourceUri);

            this.advanceProgress(AttachUploader.constants.getFileProgress());

            SaveInfo saveInfo = this.buildSaveInfo(uploadedFile);

            this.advanceProgress(AttachUploader.constants.getFinishProgress());

            Attach file = this.createAttach(saveInfo);

            // Running the no-op task here means the Uploader receives a task that has already
            // completed.
            FutureTask<Unit> callable = new FutureTask<Unit>(UploadNoOpCallable.instance);
            callable.run();

            return new Uploader(file, callable);
        }
        finally {
            try {
                this.onFinish();
            }
            catch (Throwable t) {
                // Errors from onFinish are only logged, so they never replace the upload's own
                // result or exception.
                VkTracker.instance.logException(t);
            }
        }
    }

    @CallSuper
    protected void onFinish() {
        this.environment.getUploadManager().onUploadFinished();
    }

    @Override
    public void onProgress(int current, int total)
    {
        // Example: after the convert and server steps accumulatedProgress is 150; in the 0.83
        // upload step, current 50 of total 100 gives 150 + 415 = 565 of 1000.
        float subProgress = this.progress * ((float) current / total);

        ProgressListener listener = this.listener;
        if(listener != null)
        {
            listener.onProgress((int) (accumulatedProgress + subProgress * AttachUploader.constants.getMaxProgress()),
                    AttachUploader.constants.getMaxProgress());
        }
    }

    // пробрасывает проверяемое исключение без объявления в сигнатуре
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
    {
        throw (E) thrown;
    }
}
