/*
 * Every method does nothing: attach() and start() have empty bodies, and observeActivity() returns
 * an Observable that completes at once without emitting.
 */
package b.h.m

import android.app.Activity
import android.app.Application
import android.content.Context
import io.reactivex.Observable
import lib.core.bugtracker.permission.BugtrackerPermissionHelper

/**
 * @suppress
 */
object BugtrackerController {

    fun attach(context: Context) {

    }

    fun observeActivity(activity: Activity): Observable<Unit> {
        return Observable.empty()
    }

    fun start(application: Application, getApiId: () -> Boolean, permissionHelper: BugtrackerPermissionHelper, throttling: Boolean = true) {
    }
}
