/*
 * Config carries two string resources that onBind puts on the text and the button. The button's
 * click is forwarded with the button's own id and view, so one listener can tell it apart from
 * other clicks.
 */
package com.vk.music.ui.common

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.ui.IdClickListener
import com.vtosters.lite.R

/**
 * What an empty music list shows: a text, and a button whose click goes to [clickListener].
 */
class MusicEmptyPlaceholderHolder(parent: ViewGroup, private val clickListener: IdClickListener.Callback<View>) :
    MusicViewHolder<MusicEmptyPlaceholderHolder.Config>(R.layout.music_empty_placeholder, parent, false) {

    class Config(val textRes: Int, val buttonRes: Int)

    private val text: TextView = itemView.findViewById(R.id.text)
    private val button: TextView = itemView.findViewById(R.id.button)

    init {
        button.setOnClickListener { clickListener.onClick(it.id, it) }
    }

    override fun onBind(item: Config) {
        text.setText(item.textRes)
        button.setText(item.buttonRes)
    }

    companion object {
        @JvmField
        val DEFAULT_CONFIG = Config(R.string.music_empty_text, R.string.music_empty_button)
    }
}
