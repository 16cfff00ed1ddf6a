/*
 * Every class here is a BaseAttachmentHolder over the same attach_plain layout, each inflating its
 * own copy into the given parent. None overrides bind, so binding only stores the attachment for
 * getAttachment and leaves the layout as inflated. Since the layouts match, holders differ only by
 * their class and by the constructor values some keep as public properties for whoever holds the
 * holder.
 */
package com.vk.newsfeed.holders.attachments

import android.view.ViewGroup
import com.vk.music.player.PlayerModel
import com.vk.music.playlist.ModernPlaylistModel
import com.vk.music.stats.MusicStatsTracker
import com.vtosters.lite.R

/*
 * Holders of attachments that these files only create: each shows the shared plain layout.
 */

class SinglePhotoHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class SingleAlbumHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class SingleMarketAlbumHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

/**
 * Animated and still stickers get separate classes although they share one layout.
 */
class AnimatedStickerHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class StickerHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class AnimationHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

/**
 * DocumentFileHolder and DocumentThumbnailHolder below share a layout; only the latter keeps the
 * inComments flag it was built with.
 */
class DocumentFileHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

/** [inComments] for the form shown in comments. */
class DocumentThumbnailHolder(parent: ViewGroup, val inComments: Boolean) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class AudioHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class LinkHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class CompactSnippetHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class BigSnippetHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class SmallArticleHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class BigArticleHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

/** [voteListener] hears the votes. */
class PollHolder(parent: ViewGroup, val voteListener: Any?) : BaseAttachmentHolder(R.layout.attach_plain, parent)

/**
 * PollHolder, above, takes any object or null as voteListener, since its type is Any?. This class
 * instead keeps the three typed music objects it is given as public values, and
 * AudioPlaylistHolderSmall takes the same three in the same order.
 */
class AudioPlaylistHolder(parent: ViewGroup, val playerModel: PlayerModel, val statsTracker: MusicStatsTracker, val playlistModel: ModernPlaylistModel) :
    BaseAttachmentHolder(R.layout.attach_plain, parent)

class AudioPlaylistHolderSmall(parent: ViewGroup, val playerModel: PlayerModel, val statsTracker: MusicStatsTracker, val playlistModel: ModernPlaylistModel) :
    BaseAttachmentHolder(R.layout.attach_plain, parent)

class MarketHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class NoteHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class WikiHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class StreetAddressHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class CheckInHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class MapAddressHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class MapHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class PrettyCardsHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class GraffitiHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class ChronicleHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

/**
 * Keeps the PlayerModel it is given; PodcastRestrictedHolder below, over the same layout, takes
 * nothing beyond the parent.
 */
class PodcastHolder(parent: ViewGroup, val playerModel: PlayerModel) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class PodcastRestrictedHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class NarrativeHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

/**
 * Like the rest, it shows only the inflated layout, whatever attachment it is bound to.
 */
class MiniAppHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)
