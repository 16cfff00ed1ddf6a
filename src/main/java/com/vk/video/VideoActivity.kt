/*
 * Its content is one TextView made in code with the screen_video string; no layout file is
 * inflated.
 */
package com.vk.video

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.vtosters.lite.R

/**
 * A screen of the larger app that these files only name: a plain view with its title.
 */
class VideoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.screen_video) })
    }
}
