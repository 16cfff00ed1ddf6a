/*
 * Covers how feed attachments are handled. It checks which view holder the factory picks for each
 * attachment, binds and taps the artist, playlist and friend-recommendation holders, and checks
 * the presenters that turn music and video events into feed-bus events. Holders are built against
 * a bare FrameLayout parent, and screen openings are read back from the application's recorded
 * start intents through opened(). Native graphics mode makes bitmaps real, so the artist test can
 * read decoded and blurred pixels.
 */
package com.vk.newsfeed

import apiserver.signIn
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.Robolectric
import com.vtosters.lite.FragmentWrapperActivity
import com.vk.music.view.MusicContainer
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import apiserver.ApiServer
import com.vk.dto.attachments.SnippetAttachment
import com.vk.dto.common.Attachment
import com.vk.dto.common.Image
import com.vk.dto.common.RecommendedProfile
import com.vk.dto.common.VideoFile
import com.vk.dto.music.Artist
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistMeta
import com.vk.dto.music.Thumb
import com.vk.dto.newsfeed.entries.AbstractProfilesRecommendations
import com.vk.friends.catalog.FriendsCatalogFragment
import com.vk.libvideo.events.VideoEvent
import com.vk.libvideo.events.VideoEventBus
import com.vk.music.common.Music
import com.vk.music.events.AudioPlaylistAltEvent
import com.vk.music.events.AudioPlaylistEvent
import com.vk.music.fragment.MusicFragment
import com.vk.music.playlist.modern.MusicPlaylistFragment
import com.vk.music.view.ThumbsImageView
import com.vk.navigation.Navigator
import com.vk.newsfeed.controllers.NewsfeedController
import com.vk.newsfeed.holders.ActionableProfilesRecommendationsHolder
import com.vk.newsfeed.holders.attachments.*
import com.vk.newsfeed.presenters.MusicEventsFeedPresenter
import com.vk.newsfeed.presenters.VideoEventsFeedPresenter
import com.vtosters.lite.R
import com.vtosters.lite.attachments.*
import com.vtosters.lite.ui.holder.video.VideoAutoPlayHolder
import com.vtosters.lite.ui.holder.video.VideoSimpleHolder
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedAttachmentsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(app)

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Advances the main looper clock by ms and runs every task due by then; with 0 it only drains
     * tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // Fast taps are told apart by the clock, which starts anew in each test: the tests tap at
    // different times so that none reads as a repeat of another's.
    private fun opened() = shadowOf(app).nextStartedActivity?.getStringExtra(Navigator.KEY_FRAGMENT)

    @Test
    fun holderChoice() {
        // Builds a playlist attachment with the given meta; a non-null meta picks the small
        // holder.
        val playlist = { meta: PlaylistMeta? -> AudioPlaylistAttachment(Playlist("Mix", null, false).apply { this.meta = meta }) }
        val cases = listOf<Pair<Attachment?, Class<*>>>(
            PhotoAttachment() to SinglePhotoHolder::class.java,
            VideoAttachment(VideoFile()) to VideoSimpleHolder::class.java,
            VideoAttachment(VideoFile(), true) to VideoAutoPlayHolder::class.java,
            VideoAttachment(VideoFile(), false, Any()) to VideoAutoPlayHolder::class.java,
            StickerAttachment(true) to AnimatedStickerHolder::class.java,
            StickerAttachment() to StickerHolder::class.java,
            DocumentAttachment(true, true, null, true) to AnimationHolder::class.java,
            DocumentAttachment(true, true, Image(listOf("a")), false) to DocumentThumbnailHolder::class.java,
            DocumentAttachment(false, false, Image()) to DocumentFileHolder::class.java,
            SnippetAttachment(true) to CompactSnippetHolder::class.java,
            SnippetAttachment() to BigSnippetHolder::class.java,
            ArticleAttachment(true) to SmallArticleHolder::class.java,
            ArticleAttachment() to BigArticleHolder::class.java,
            PollAttachment() to PollHolder::class.java,
            playlist(PlaylistMeta(true)) to AudioPlaylistHolderSmall::class.java,
            playlist(null) to AudioPlaylistHolder::class.java,
            GeoAttachment(1) to StreetAddressHolder::class.java,
            GeoAttachment(2) to CheckInHolder::class.java,
            GeoAttachment(3) to MapAddressHolder::class.java,
            GeoAttachment(0) to MapHolder::class.java,
            PodcastAttachment(PodcastAttachment.Episode(0)) to PodcastHolder::class.java,
            PodcastAttachment(PodcastAttachment.Episode(2)) to PodcastRestrictedHolder::class.java,
            MiniAppAttachment() to MiniAppHolder::class.java)
        // Each case names the exact holder class expected, so a subclass of that holder would not
        // pass.
        for ((attachment, holder) in cases) {
            assertEquals(holder, AttachmentHoldersFactory.INSTANCE.createHolder(attachment, parent)!!.javaClass)
        }
        // An unknown attachment subclass and a null attachment both yield no holder.
        assertNull(AttachmentHoldersFactory.INSTANCE.createHolder(object : Attachment() {}, parent))
        assertNull(AttachmentHoldersFactory.INSTANCE.createHolder(null, parent))
    }

    @Test
    fun artistAttachment() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        signIn(1)
        ApiServer.instance.audios += ApiServer.Track(-3, 1, "Hit", "Band", artistId = "a1")
        // An 8×8 solid red PNG in the cache directory serves as the cover, so reading one pixel
        // tells a plain cover from a blurred one.
        val file = File(app.cacheDir, "red.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val artist = Artist("a1", "Band")
        val holder = AudioArtistHolder(parent)
        val cover = holder.itemView.findViewById<ThumbsImageView>(R.id.attach_thumb)
        // Rebinds the holder with the blur flag set and returns the centre pixel of the decoded
        // cover.
        fun coverPixel(blurred: Boolean): Int {
            artist.isBlurred = blurred
            holder.bind(AudioArtistAttachment(artist, Thumb("file://" + file.path), "feed"), null)
            return ((cover.drawable as BitmapDrawable).bitmap).getPixel(4, 4)
        }
        assertEquals(Color.RED, coverPixel(false))
        assertTrue(coverPixel(true) != Color.RED)
        assertEquals("Band", holder.itemView.findViewById<TextView>(R.id.attach_title).text.toString())

        // Play fetches the artist's tracks from the fake server, queues "Hit" and shows the toast
        // "Playing Band".
        holder.itemView.findViewById<View>(R.id.attach_play).performClick()
        idle()
        assertEquals("Playing Band", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Hit"), Music.MusicProvider.getPlayerModel().tracks.map { it.track.title })
        // A tap right after the play tap is ignored as a fast repeat; after 500 ms the same tap
        // opens the music screen for artist a1.
        holder.itemView.performClick()
        assertNull(opened())
        idle(500)
        holder.itemView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MusicFragment::class.java.name, intent.getStringExtra(Navigator.KEY_FRAGMENT))
        assertEquals("a1", intent.getBundleExtra(Navigator.KEY_ARGS)!!.getString(MusicFragment.KEY_ARTIST_ID))
        val screen = Robolectric.buildActivity(FragmentWrapperActivity::class.java, intent).setup().get()
        idle()
        // Searches the view tree depth-first for the first MusicContainer.
        fun find(view: View): MusicContainer? =
            view as? MusicContainer ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val list = find(screen.window.decorView)!!.getChildAt(0) as RecyclerView
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = List(adapter.itemCount) { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
        // Each row shows the artist and the title joined by an en dash.
        assertEquals(listOf("Band \u2013 Hit"), rows.map { (it as TextView).text.toString() })
    }

    @Test
    fun playlistAttachment() {
        val holder = AudioPlaylistCommentsHolder(parent)
        // With type 1 the description is shown; with type 0 it is replaced by the "Playlist"
        // label.
        val playlist = Playlist("Mix", null, false).apply { description = "Songs"; type = 1 }
        fun text(id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()
        holder.bind(AudioPlaylistAttachment(playlist), null)
        assertEquals("Mix" to "Songs", text(R.id.attach_title) to text(R.id.attach_description))
        playlist.type = 0
        holder.bind(AudioPlaylistAttachment(playlist), null)
        assertEquals("Playlist", text(R.id.attach_description))
        // The clock moves 1.5 s first, so the tap is not read as a repeat.
        idle(1500)
        holder.itemView.performClick()
        assertEquals(MusicPlaylistFragment::class.java.name, opened())
    }

    @Test
    fun recommendations() {
        // Records everything posted on the feed event bus from this point on.
        val posted = NewsfeedController.eventBus.events().test()
        val item = AbstractProfilesRecommendations(mutableListOf(RecommendedProfile(1, "Ann"), RecommendedProfile(2, "Bob")))
        val holder = ActionableProfilesRecommendationsHolder(parent)
        holder.bind(item)
        val adapter = holder.adapter
        // Binds a fresh row for position 0 and taps its button, which removes whichever profile is
        // first.
        fun remove() = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 0) }.itemView.findViewById<View>(R.id.button).performClick()
        remove()
        // The item's own list shrinks with each removal.
        assertEquals(listOf(RecommendedProfile(2, "Bob")), item.profiles)
        remove()
        idle()
        // Across both removals exactly one event, (100, item), is posted, and only after the last
        // profile is gone.
        posted.assertValue(100 to item)
        idle(3000)
        // Two taps in a row open the friends catalog once; the second tap is dropped as a fast
        // repeat.
        holder.onClick(holder.itemView)
        holder.onClick(holder.itemView)
        assertEquals(FriendsCatalogFragment::class.java.name, opened())
        assertNull(opened())
    }

    @Test
    fun feedUpdates() {
        val posted = NewsfeedController.eventBus.events().test()
        // Both presenters forward events as soon as they are created; dispose stops them, so the
        // events sent afterwards post nothing.
        val music = MusicEventsFeedPresenter()
        val video = VideoEventsFeedPresenter()
        val playlist = Playlist("Mix", null, false)
        Music.sendEvent(AudioPlaylistEvent(playlist))
        Music.sendEvent(AudioPlaylistAltEvent(playlist))
        VideoEventBus.getInstance().post(VideoEvent(VideoFile(1, 2)))
        music.dispose()
        video.dispose()
        Music.sendEvent(AudioPlaylistEvent(playlist))
        VideoEventBus.getInstance().post(VideoEvent(VideoFile(1, 3)))
        // A playlist event posts 120 and an alternate playlist event posts 121, each carrying an
        // attachment with the playlist; the video event posts 120 with a video attachment.
        assertEquals(listOf(120, 121, 120), posted.values().map { it.first })
        assertEquals(listOf(playlist, playlist), posted.values().take(2).map { (it.second as AudioPlaylistAttachment).playlist })
        assertEquals(VideoFile(1, 2), (posted.values()[2].second as VideoAttachment).video)
    }
}
