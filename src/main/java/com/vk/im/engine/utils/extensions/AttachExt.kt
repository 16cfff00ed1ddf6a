/*
 * Answers questions about a message's attach list: whether any attach was deleted, how many match
 * a type, and whether any has a class in the supported set.
 */
package com.vk.im.engine.utils.extensions

import com.vk.im.engine.models.attaches.*

object AttachExt {
    /** The attach types the messenger knows how to describe. */
    private val supported = setOf(
        AttachImage::class.java, AttachVideo::class.java, AttachAudio::class.java, AttachMap::class.java,
        AttachSticker::class.java, AttachGiftSimple::class.java, AttachGiftStickersProduct::class.java, AttachDoc::class.java,
        AttachWall::class.java, AttachWallReply::class.java, AttachLink::class.java, AttachMarket::class.java,
        AttachAudioMsg::class.java, AttachGraffiti::class.java, AttachMoneyTransfer::class.java, AttachPlaylist::class.java,
        AttachArticle::class.java, AttachCall::class.java, AttachStory::class.java, AttachNarrative::class.java,
        AttachPoll::class.java, AttachMoneyRequest::class.java, AttachPodcastEpisode::class.java, AttachArtist::class.java,
        AttachEvent::class.java, AttachMiniApp::class.java
    )

    fun containsDeleted(attaches: List<Attach>) = attaches.any { it is AttachDeleted }

    // isInstance counts subclasses of type as well.
    fun countOfType(attaches: List<Attach>, type: Class<out Attach>) = attaches.count { type.isInstance(it) }

    // Compares the exact runtime class, so a subclass of a supported type does not count; an empty
    // list gives false.
    fun hasSupported(attaches: List<Attach>) = attaches.any { it.javaClass in supported }
}
