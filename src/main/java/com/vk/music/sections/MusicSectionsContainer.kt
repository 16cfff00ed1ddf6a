/*
 * Built only through create, since the constructor is private. The animator holds a single text
 * child, so that child is what it shows, and model is kept as given.
 */
package com.vk.music.sections

import android.content.Context
import android.widget.TextView
import android.widget.ViewAnimator
import com.vk.music.model.MusicModel
import com.vtosters.lite.R

/**
 * The "for you" page, a screen of the larger app that these files only name: a plain view with its
 * title.
 */
class MusicSectionsContainer private constructor(context: Context, val model: MusicModel) : ViewAnimator(context) {
    init {
        addView(TextView(context).apply { setText(R.string.audio_for_you) })
    }

    companion object {
        @JvmStatic
        fun create(context: Context, model: MusicModel) = MusicSectionsContainer(context, model)
    }
}
