/*
 * Bundles the engine, bridge, UI module, audio players and list settings a message list needs into
 * one object, checking at construction that msgLimit is positive.
 */
package com.vk.im.ui.components.msg_list

import com.vk.audiomsg.player.AudioMsgPlayer
import com.vk.im.engine.ImEngine
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.ui.ImUiModule
import com.vk.im.ui.bridges.ImBridge
import com.vk.im.ui.media.audio.AudioPlayer
import com.vk.navigation.ActivityLauncher

/**
 * statisticHelper defaults to the shared WallPostStatisticHelper object and, being a var, can be
 * swapped after construction.
 */
class MsgListComponentConfig(
    val launcher: ActivityLauncher,
    val engine: ImEngine,
    val bridge: ImBridge,
    val uiModule: ImUiModule,
    val audioPlayer: AudioPlayer,
    val audioMsgPlayer: AudioMsgPlayer,

    /* Params */
    val dialog: Dialog,
    val msgLimit: Int,
    val msgLoadThreshold: Int,
    val isRealInputReadNotifyEnabled: Boolean,
    val isEmptyMsgGroupingEnabled: Boolean,
    val isUnreadMarkerEnabled: Boolean,
    val isActivityMode: Boolean,
    title: String,
    subtitle: String,
    footer: String,
    var statisticHelper: WallPostStatisticHelper = WallPostStatisticHelper)
{

    init {
        // Zero or negative limits throw IllegalArgumentException, e.g. msgLimit = 0 gives "Illegal
        // msgLimit value: 0".
        require(msgLimit > 0) { "Illegal msgLimit value: $msgLimit" }
    }

    fun setTitle(title: String) {}
    fun setSubtitle(subtitle: String) {}
    fun setFooter(footer: String) {}
}
