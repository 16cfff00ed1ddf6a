package apiserver

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * Stand-in for the remote API server, run in process: it answers each API method the app calls
 * from the data it holds, with JSON text shaped as the real server's replies
 * ({"response": ...} or {"error": {...}}). [instance] is the one the app talks to.
 */
open class ApiServer {
    /** The signed-in user the server answers for; 0 when no one is signed in. */
    var userId = 1

    /** Whether the server can be reached; see [call]. */
    @Volatile
    var online = true
        set(value) {
            synchronized(this) {
                field = value
                (this as Object).notifyAll()
            }
        }

    enum class Folder(val filter: String) { MESSAGES("messages"), REQUESTS("message_requests"), BUSINESS("business_notify") }

    class Message(val id: Int, val fromId: Int, var unread: Boolean = false)

    class Conversation(val folder: Folder = Folder.MESSAGES) {
        val messages = mutableListOf<Message>()
    }

    class Error(val code: Int, message: String) : Exception(message)

    /** Conversations by peer id. */
    val conversations = LinkedHashMap<Int, Conversation>()

    /** Every video there is, as (owner id, video id). */
    val videos = mutableSetOf<Pair<Int, Int>>()

    /** The videos each user added to their own list. */
    val userVideos = mutableMapOf<Int, MutableList<Pair<Int, Int>>>()

    class Track(val ownerId: Int, val id: Int, val title: String, val artist: String, val duration: Int = 180, val artistId: String? = null)

    /** Every audio track there is. */
    val audios = mutableListOf<Track>()

    /** Every artist there is, by id. */
    val artists = mutableSetOf<String>()

    /** The artists each user follows. */
    val followedArtists = mutableMapOf<Int, MutableSet<String>>()

    /** The sticker store's special events, as the server sends them, and how often to ask again (ms). */
    val specialEvents = mutableListOf<JSONObject>()
    var specialEventsRefreshMs = 60_000L

    /** What users did with situational suggestions: (suggestion id, action). */
    val suggestActions = mutableListOf<Pair<Int, String>>()

    private val methods = mutableMapOf<String, (Map<String, String>) -> Any>()

    init {
        methods["messages.deleteConversation"] = { params ->
            val messages = conversations[params.int("peer_id")]?.messages
            JSONObject().apply {
                if (!messages.isNullOrEmpty()) {
                    put("last_deleted_id", messages.maxOf { it.id })
                    messages.clear()
                }
            }
        }
        methods["account.getCounters"] = { params ->
            val filters = params["filter"].orEmpty().split(',')
            JSONObject().apply {
                Folder.values().filter { it.filter in filters }.forEach { folder ->
                    val unread = conversations.values.count { conversation ->
                        conversation.folder == folder && conversation.messages.any { it.unread && it.fromId != userId }
                    }
                    if (unread > 0) put(folder.filter, unread)
                }
            }
        }
        methods["video.add"] = { params ->
            val video = params.int("owner_id") to params.int("video_id")
            if (video !in videos) throw Error(100, "One of the parameters specified was missing or invalid: video not found")
            val list = userVideos.getOrPut(userId) { mutableListOf() }
            if (video in list) throw Error(800, "This video is already added")
            list.add(video)
            1
        }
        methods["audio.search"] = { params ->
            val query = params["q"].orEmpty()
            val found = audios.filter { it.title.contains(query, true) || it.artist.contains(query, true) }
            JSONObject().put("count", found.size).put("items", JSONArray(found.map { it.toJson() }))
        }
        methods["audio.get"] = { params ->
            val owned = audios.filter { it.ownerId == params.int("owner_id") }.let { if (params.int("shuffle") == 1) it.shuffled() else it }
            val page = owned.drop(params.int("offset")).take(params["count"]?.toIntOrNull() ?: owned.size)
            JSONObject().put("count", owned.size).put("items", JSONArray(page.map { it.toJson() }))
        }
        methods["audio.getAudiosByArtist"] = { params ->
            val found = audios.filter { it.artistId != null && it.artistId == params["artist_id"] }
            JSONObject().put("count", found.size).put("items", JSONArray(found.map { it.toJson() }))
        }
        methods["store.getSpecialEvents"] = {
            JSONObject().put("items", JSONArray(specialEvents)).put("refresh_interval", specialEventsRefreshMs)
        }
        methods["newsfeed.sendSituationalSuggestAction"] = { params ->
            suggestActions += params.int("id") to params["action"].orEmpty()
            1
        }
        methods["audio.followArtist"] = { params -> follow(params, true) }
        methods["audio.unfollowArtist"] = { params -> follow(params, false) }
    }

    private fun Track.toJson() =
        JSONObject().put("owner_id", ownerId).put("id", id).put("title", title).put("artist", artist).put("duration", duration)

    private fun follow(params: Map<String, String>, follow: Boolean): Int {
        val artist = params["artist_id"].orEmpty()
        if (artist !in artists) throw Error(100, "One of the parameters specified was missing or invalid: artist not found")
        val followed = followedArtists.getOrPut(userId) { mutableSetOf() }
        if (follow) followed += artist else followed -= artist
        return 1
    }

    private fun Map<String, String>.int(name: String) = get(name)?.toIntOrNull() ?: 0

    /**
     * Answers one call. While the server can't be reached the call fails at once, or, when
     * [awaitNetwork], waits up to [NETWORK_WAIT_MS] for it.
     */
    open fun call(method: String, params: Map<String, String>, awaitNetwork: Boolean): String {
        synchronized(this) {
            val deadline = System.currentTimeMillis() + NETWORK_WAIT_MS
            while (!online && awaitNetwork && System.currentTimeMillis() < deadline) {
                (this as Object).wait(deadline - System.currentTimeMillis())
            }
            if (!online) throw IOException("API server can't be reached")
            if (userId == 0) return error(5, "User authorization failed: no access_token passed.")
            val handler = methods[method] ?: return error(3, "Unknown method passed: $method")
            return try {
                JSONObject().put("response", handler(params)).toString()
            } catch (e: Error) {
                error(e.code, e.message.orEmpty())
            }
        }
    }

    private fun error(code: Int, message: String) =
        JSONObject().put("error", JSONObject().put("error_code", code).put("error_msg", message)).toString()

    companion object {
        const val NETWORK_WAIT_MS = 30_000L

        @JvmStatic
        val instance = ApiServer()
    }
}
