/*
 * Answers API calls in process from maps and lists that tests fill directly. call checks
 * reachability first, then the overload flag, then maps access_token to a user through tokens made
 * by issueToken. It then runs the handler in methods and wraps its result as "response", while a
 * thrown Error becomes an "error" reply. All of call holds the instance lock, and the online
 * setter notifies on that lock, so a waiting call wakes as soon as online turns true. userId is
 * set per call and read by the handlers and by conversations().
 */
package apiserver

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

/**
 * Stand-in for the remote API server, run in process: it answers each API method the app calls
 * from the data it holds, with JSON text shaped as the real server's replies
 * ({"response": ...} or {"error": {...}}). [instance] is the one the app talks to.
 */
class ApiServer private constructor() {
    /** The access tokens the server has issued, each to its user. */
    private val tokens = mutableMapOf<String, Int>()

    /** The user whose token came with the call being answered. */
    private var userId = 0

    /**
     * While overloaded, the server's front answers every call with an HTML error page instead of
     * JSON, as a real one does.
     */
    @Volatile
    var overloaded = false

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

    class User(val id: Int, val firstName: String, val lastName: String, val sex: Int = 0, val online: Boolean = false, val photo: String = "",
        val domain: String = "id$id")

    class Group(val id: Int, val name: String, val photo: String = "", val canMessage: Boolean = false, val screenName: String = "club$id")

    /** Users and communities by id. */
    val users = LinkedHashMap<Int, User>()
    val groups = LinkedHashMap<Int, Group>()

    /** Each user's conversations, by peer id. */
    val conversations = mutableMapOf<Int, LinkedHashMap<Int, Conversation>>()

    /** The conversations of the user being answered. */
    private fun conversations() = conversations.getOrPut(userId) { LinkedHashMap() }

    /** Every video there is, as (owner id, video id). */
    val videos = mutableSetOf<Pair<Int, Int>>()

    /** The videos each user added to their own list. */
    val userVideos = mutableMapOf<Int, MutableList<Pair<Int, Int>>>()

    class Track(val ownerId: Int, val id: Int, val title: String, val artist: String, val duration: Int = 180, val artistId: String? = null)

    /** Every audio track there is. */
    val audios = mutableListOf<Track>()

    /** The tracks of each playlist, by (owner id, playlist id). */
    val playlists = mutableMapOf<Pair<Int, Int>, List<Track>>()

    /** Every artist there is, by id. */
    val artists = mutableSetOf<String>()

    /** The artists each user follows. */
    val followedArtists = mutableMapOf<Int, MutableSet<String>>()

    /** The sticker store's special events, as the server sends them, and how often to ask again (ms). */
    val specialEvents = mutableListOf<JSONObject>()
    var specialEventsRefreshMs = 60_000L

    /** The sticker packs each user has, by pack id. */
    val stickerPacks = mutableMapOf<Int, MutableSet<Int>>()

    /** The situational suggestions each user has, as the server sends them. */
    val situationalSuggests = mutableMapOf<Int, MutableList<JSONObject>>()

    /** What users did with situational suggestions: (suggestion id, action). */
    val suggestActions = mutableListOf<Pair<Int, String>>()

    private val methods = mutableMapOf<String, (Map<String, String>) -> Any>()

    init {
        methods["users.get"] = { params ->
            val fields = params["fields"].orEmpty().split(',')
            JSONArray(params.ids("user_ids").mapNotNull { users[it] }.map { user ->
                JSONObject().put("id", user.id).put("first_name", user.firstName).put("last_name", user.lastName).apply {
                    if ("sex" in fields) put("sex", user.sex)
                    if ("online" in fields) put("online", if (user.online) 1 else 0)
                    if ("photo_100" in fields) put("photo_100", user.photo)
                    if ("domain" in fields) put("domain", user.domain)
                }
            })
        }
        methods["groups.getById"] = { params ->
            JSONArray(params.ids("group_ids").mapNotNull { groups[it] }.map { group ->
                JSONObject().put("id", group.id).put("name", group.name).put("photo_100", group.photo)
                    .put("screen_name", group.screenName)
                    .put("can_message", if (group.canMessage) 1 else 0)
            })
        }
        methods["messages.getConversationsById"] = { params ->
            val found = params.ids("peer_ids").filter { it in conversations() }
            JSONObject().put("count", found.size).put("items", JSONArray(found.map { peerId ->
                val messages = conversations().getValue(peerId).messages
                JSONObject().put("peer", JSONObject().put("id", peerId))
                    .put("last_message_id", messages.maxOfOrNull { it.id } ?: 0)
                    .put("unread_count", messages.count { it.unread && it.fromId != userId })
            }))
        }
        methods["messages.deleteConversation"] = { params ->
            val messages = conversations()[params.int("peer_id")]?.messages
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
                    val unread = conversations().values.count { conversation ->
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
            val ownerId = params.int("owner_id")
            val owned = (if ("album_id" in params) playlists[ownerId to params.int("album_id")].orEmpty() else audios.filter { it.ownerId == ownerId })
                .let { if (params.int("shuffle") == 1) it.shuffled() else it }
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
        methods["store.getProducts"] = { params ->
            val packs = if (params["type"] == "stickers") stickerPacks[userId].orEmpty() else emptySet()
            JSONObject().put("count", packs.size).put("items", JSONArray(packs.map {
                JSONObject().put("id", it).put("type", "stickers").put("purchased", 1)
            }))
        }
        methods["newsfeed.getSituationalSuggest"] = {
            val suggests = situationalSuggests[userId].orEmpty()
            JSONObject().put("count", suggests.size).put("items", JSONArray(suggests))
        }
        methods["newsfeed.sendSituationalSuggestAction"] = { params ->
            suggestActions += params.int("id") to params["action"].orEmpty()
            // A suggestion the user acted on is not offered again.
            situationalSuggests[userId]?.removeAll { it.optInt("id") == params.int("id") }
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

    private fun Map<String, String>.ids(name: String) = get(name).orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }

    /** Issues a new access token for [userId]; calls that bring it are answered as that user. */
    fun issueToken(userId: Int): String = UUID.randomUUID().toString().also { synchronized(this) { tokens[it] = userId } }

    /**
     * Answers one call, as the user whose access token it brings. While the server can't be
     * reached the call fails at once, or, when [awaitNetwork], waits up to [NETWORK_WAIT_MS] for it.
     */
    fun call(method: String, params: Map<String, String>, awaitNetwork: Boolean): String {
        synchronized(this) {
            val deadline = System.currentTimeMillis() + NETWORK_WAIT_MS
            while (!online && awaitNetwork) {
                val left = deadline - System.currentTimeMillis()
                if (left <= 0) break
                (this as Object).wait(left)
            }
            if (!online) throw IOException("API server can't be reached")
            if (overloaded) return "<html><body><h1>502 Bad Gateway</h1></body></html>"
            val token = params["access_token"] ?: return error(5, "User authorization failed: no access_token passed.")
            userId = tokens[token] ?: return error(5, "User authorization failed: invalid access_token.")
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
