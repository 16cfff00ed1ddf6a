/*
 * Reports the opening of a dialog by submitting a cache-source fetch of it that waits for the
 * network. The result goes first to DialogOpenCallback, which gets a copy of the arguments with
 * the ACTUAL source, and then to DialogOpenReportCallback. That callback receives the start time,
 * the analytics string and device state captured before submission.
 */
package com.vk.im.engine.reporters

import android.annotation.SuppressLint
import android.os.SystemClock
import com.vk.core.util.DeviceState
import com.vk.core.util.RxUtil
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.dialogs.DialogsGetByIdArgs
import com.vk.im.engine.commands.dialogs.DialogsGetByIdExtCmd
import com.vk.im.engine.models.Source

object DialogOpenReporter {

    @SuppressLint("CheckResult")
    fun report(dialogId: Int, isScreenShotTestMode: Boolean, analytics: String) {
        // Screenshot test runs send no report and submit no command.
        if (isScreenShotTestMode) {
            return
        }
        val args = DialogsGetByIdArgs(
                dialogId = dialogId,
                source = Source.CACHE,
                awaitNetwork = true
        )
        val finalArgs = args.copy(
                source = Source.ACTUAL
        )
        val finalArgsObserver = DialogOpenCallback(
                dialogId = dialogId,
                finalArgs = finalArgs
        )
        // Start time and device state are read before the command is submitted, so they reflect
        // the moment of the request.
        val startTime = SystemClock.uptimeMillis()
        val deviceInterrogativeIndex = DeviceState.interrogativeIndex()
        val deviceNetAvgSpeedInfo = DeviceState.netAvgSpeed()
        val reportCallback = DialogOpenReportCallback(startTime, analytics, deviceInterrogativeIndex, deviceNetAvgSpeedInfo)

        val cmd = DialogsGetByIdExtCmd(args)
        // The returned subscription is not kept, which is why CheckResult is suppressed. Errors
        // are only logged.
        ImEngine.getInstance()
                .submitCommand("DialogsListReporter", cmd)
                .doOnSuccess(finalArgsObserver)
                .subscribe(reportCallback, RxUtil.logError())
    }
}
