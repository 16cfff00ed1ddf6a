/*
 * Catalog item carrying one MusicTrack, placed in the given blocks.
 */
package com.vk.catalog2.core.blocks

import com.vk.dto.music.MusicTrack

class UIBlockMusicTrack(val track: MusicTrack, blockIds: List<String>) : UIBlock(blockIds)
