/*
 * Holds a profiles request that can only be built through Builder, because the constructor is
 * private. Builder starts with empty ids, the CACHE source, bgMode off and no tag. Each setter
 * returns the same builder so calls chain, and repeated builds share the same ids object.
 */
package com.vk.im.engine.commands.etc

import com.vk.im.engine.models.ProfilesIds
import com.vk.im.engine.models.Source

/**
 * What [ProfilesGetCmd] is asked for; [bgMode] marks a request not made for the user's eyes, [tag]
 * names who asks.
 */
class ProfilesInfoGetArgs private constructor(val ids: ProfilesIds, val source: Source, val bgMode: Boolean, val tag: String?) {

    class Builder {
        private var ids = ProfilesIds()
        private var source = Source.CACHE
        private var bgMode = false
        private var tag: String? = null

        fun ids(ids: ProfilesIds) = apply { this.ids = ids }
        fun source(source: Source) = apply { this.source = source }
        fun bgMode(bgMode: Boolean) = apply { this.bgMode = bgMode }
        fun tag(tag: String?) = apply { this.tag = tag }
        fun build() = ProfilesInfoGetArgs(ids, source, bgMode, tag)
    }
}
