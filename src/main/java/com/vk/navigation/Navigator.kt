/*
 * Builders subclass Navigator and fill args in their init. open sends the fragment class name and
 * that Bundle to the wrapper activity under KEY_FRAGMENT and KEY_ARGS.
 */
package com.vk.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.core.fragments.FragmentImpl

/**
 * Opens a fragment with its arguments in the fragment wrapper activity.
 */
open class Navigator @JvmOverloads constructor(
    val fragmentClass: Class<out FragmentImpl>,
    val args: Bundle = Bundle()
) {

    fun open(context: Context) {
        val intent = Intent(context, VKNavigator.INSTANCE.fragmentWrapperActivityClass)
            .putExtra(KEY_FRAGMENT, fragmentClass.name)
            .putExtra(KEY_ARGS, args)
        if (context !is Activity) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        const val KEY_FRAGMENT = "fragment"
        const val KEY_ARGS = "args"
    }
}
