/*
 * Registers the engine's job types with an InstantJobManager, pairing each job class with a new
 * instance of that class's nested JobCreator. It is used through a single eager INSTANCE, and its
 * one method keeps no state between calls. Eighteen job types are registered, taken from both the
 * imjobs and jobs packages. Which job types this manager knows about is decided only by the lines
 * in registerJobs, not by which package a job lives in.
 */
package com.vk.im.engine.internal.imjobs;

import androidx.annotation.RestrictTo;

import com.vk.im.engine.internal.imjobs.push.RegisterDeviceForPushesJob;
import com.vk.im.engine.internal.imjobs.contacts.ContactsMarkNewAsSeenJob;
import com.vk.im.engine.internal.imjobs.contacts.ContactsSyncJob;
import com.vk.im.engine.internal.imjobs.dialogs.DialogNotificationChangeJob;
import com.vk.im.engine.internal.imjobs.groups.GroupCanSendAnyToMeChangeJob;
import com.vk.im.engine.internal.jobs.attaches.InvalidateMsgsWithAttachesJob;
import com.vk.im.engine.internal.jobs.attaches.ReplaceMsgsAttachesJob;
import com.vk.im.engine.internal.jobs.msg.BotBtnEventTimeoutJob;
import com.vk.im.engine.internal.jobs.msg.MsgDeleteLocallyWithDelayJob;
import com.vk.im.engine.internal.jobs.msg.MsgExpireLocallyWithDelayJob;
import com.vk.im.engine.internal.jobs.msg.MsgFailAudioTranscriptWithDelayJob;
import com.vk.im.engine.internal.jobs.msg.MsgMarkAsListenedJob;
import com.vk.im.engine.internal.jobs.msg.MsgMarkAsReadJob;
import com.vk.im.engine.internal.jobs.msg.MsgSendJob;
import com.vk.im.engine.internal.jobs.msg.MsgSendMultipleJob;
import com.vk.im.engine.internal.jobs.msg.MsgSendScreenshotNotifyJob;
import com.vk.im.engine.internal.jobs.msg.MsgSendUncheckedJob;
import com.vk.im.engine.internal.jobs.requests.MsgRequestChangeStatusJob;
import com.vk.instantjobs.InstantJobManager;

/**
 * Registers the engine's jobs in an InstantJobManager.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ImJobsHelper {
    /**
     * Created eagerly when the class loads; the private constructor below stops any other instance
     * being made.
     */
    public static final ImJobsHelper INSTANCE = new ImJobsHelper();
    private ImJobsHelper() {

    }

    /**
     * Registers all eighteen types in the order written, with a new creator object for each one.
     * Since nothing is stored here, calling it again or on a second manager repeats the same
     * registrations. What happens when a class is registered twice is up to InstantJobManager.
     */
    public final void registerJobs(InstantJobManager jobManager) {
        // Each line must pair a class with its own JobCreator; a mismatched pair would file that
        // creator under the wrong class.
        jobManager.register(DialogNotificationChangeJob.class,             new DialogNotificationChangeJob.JobCreator());
        jobManager.register(RegisterDeviceForPushesJob.class,              new RegisterDeviceForPushesJob.JobCreator());
        jobManager.register(GroupCanSendAnyToMeChangeJob.class,            new GroupCanSendAnyToMeChangeJob.JobCreator());
        jobManager.register(MsgMarkAsReadJob.class,                        new MsgMarkAsReadJob.JobCreator());
        jobManager.register(MsgMarkAsListenedJob.class,                    new MsgMarkAsListenedJob.JobCreator());
        jobManager.register(MsgSendJob.class,                              new MsgSendJob.JobCreator());
        jobManager.register(MsgSendScreenshotNotifyJob.class,              new MsgSendScreenshotNotifyJob.JobCreator());
        jobManager.register(MsgSendUncheckedJob.class,                     new MsgSendUncheckedJob.JobCreator());
        jobManager.register(MsgRequestChangeStatusJob.class,               new MsgRequestChangeStatusJob.JobCreator());
        jobManager.register(ContactsSyncJob.class,                         new ContactsSyncJob.JobCreator());
        jobManager.register(ContactsMarkNewAsSeenJob.class,                new ContactsMarkNewAsSeenJob.JobCreator());
        jobManager.register(MsgSendMultipleJob.class,                      new MsgSendMultipleJob.JobCreator());
        jobManager.register(MsgExpireLocallyWithDelayJob.class,            new MsgExpireLocallyWithDelayJob.JobCreator());
        jobManager.register(MsgDeleteLocallyWithDelayJob.class,            new MsgDeleteLocallyWithDelayJob.JobCreator());
        jobManager.register(MsgFailAudioTranscriptWithDelayJob.class,      new MsgFailAudioTranscriptWithDelayJob.JobCreator());
        jobManager.register(BotBtnEventTimeoutJob.class,                   new BotBtnEventTimeoutJob.JobCreator());
        jobManager.register(InvalidateMsgsWithAttachesJob.class,           new InvalidateMsgsWithAttachesJob.JobCreator());
        // To add a job type, add one register line here along with its import; a job class with no
        // line here is not registered by this helper.
        jobManager.register(ReplaceMsgsAttachesJob.class,                  new ReplaceMsgsAttachesJob.JobCreator());
    }

}
