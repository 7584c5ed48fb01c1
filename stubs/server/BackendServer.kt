/*
 * Each request goes through handle, which shares one lock with generate and finish, so only one of
 * them at a time reads or changes the in-memory lists. handle reads the body as a JSON object (an
 * empty one when blank) and the decoded query string, and answer picks the case by method and
 * path. A thrown Failure becomes its HTTP status and envelope code with null data, and an unknown
 * path answers 404. New folders, charges, uploads, creations and receipts all take their ids from
 * one counter that starts at 1000.
 */
package server

import app.testdata.VideoListFixture
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the app's backend, which can't be had here: one HTTP server (the JDK's) on
 * 127.0.0.1, on a free port, that serves only the paths the app calls, from state held in memory that the requests
 * change. Every answer is the envelope the callers parse, `{"data": ..., "statusInfo": {"code",
 * "message"}}` (code 0 is success; a failure also has an HTTP error status).
 *
 * State, seeded from app.testdata.VideoListFixture: the home feed (its videos, each with a
 * `cursor` {time, id}), the user's creations (copies of the same videos), folders, likes (a feed
 * video whose like.likeStatus is 1), presets (the fixture's templates), the character library,
 * push devices, charges, the wallet's fixed subscription plans and credit packs, templates to search and the
 * onboarding's interests and choices, and the creations made here that are not yet marked read
 * (the processing page). Lists of videos answer
 * `{feeds, hasPrevious, hasNext}`,
 * paged by an id (`currentID`) or a cursor ("time_id"), `type` "pre" or "next", `limit`.
 * Nothing here pays: a charge stays unpaid (status 0).
 */
class BackendServer {

    private val gson = Gson()
    private var server: HttpServer? = null

    private val feed = seedVideos()
    // The user's own works are videos (feed type 1), whatever template they were made from.
    private val creations = seedVideos().onEach { it.addProperty("type", 1) }
    // One folder to begin with, holding the first two creations.
    private val folders = linkedMapOf("1" to Folder("1", "Favorites", "0", 0).apply { videoIds += creations.take(2).map { it.str("id") } })
    private val presets = seedPresets()
    private val characters = LinkedHashSet<String>()
    private val charges = LinkedHashMap<String, JsonObject>()
    /** The user's uploaded files, newest last, each as the upload list shows it (with its size). */
    private val uploads = mutableListOf<JsonObject>()
    private var nextId = 1000L

    private val templates = seedTemplates()

    /** The credit packs sold one at a time (the top-up page's), the largest with a bonus tag. */
    private val creditPackages = listOf(
        creditPackage("moss_credits_100", "Starter pack", 100, null),
        creditPackage("moss_credits_500", "Popular pack", 500, null),
        creditPackage("moss_credits_1200", "Creator pack", 1200, "+200 bonus credits"),
    )

    /** What the onboarding saved: "gender", "interestID", "completed". */
    val onboarding = LinkedHashMap<String, JsonElement>()
    /** The deferred deep link the app-active answer carries (none unless a run or test sets it). */
    var deferredDeepLink: String? = null

    /** What the push endpoint last received: device status by token. */
    val devices = LinkedHashMap<String, JsonObject>()

    /** Ids of the creations made here that are not marked read. */
    private val processing = LinkedHashSet<String>()
    /** The page ids each poll of the processing page asked for, in turn. */
    val processingPolls = java.util.concurrent.CopyOnWriteArrayList<List<String>>()

    private class Folder(val id: String, var name: String, val parentDirId: String, val createTime: Long) {
        val videoIds = ArrayList<String>()
    }

    private class Failure(val httpCode: Int, val code: Int, message: String) : Exception(message)

    /** Starts on a free port of 127.0.0.1 and answers the app's base URL (no trailing slash). */
    fun start(): String {
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
        return baseUrl()
    }

    fun baseUrl(): String = "http://127.0.0.1:${server?.address?.port}"

    fun shutdown() {
        server?.stop(0)
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
            key to value
        }
        val (httpCode, answer) = try {
            200 to envelope(0, "ok", answer(exchange.requestMethod, exchange.requestURI.path, query, body))
        } catch (e: Failure) {
            e.httpCode to envelope(e.code, e.message.orEmpty(), JsonNull.INSTANCE)
        }
        val bytes = answer.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(httpCode, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(method: String, path: String, query: Map<String, String>, body: JsonObject): JsonElement =
        when ("$method $path") {
            "POST /public/v1/app/home/feed/cursor" -> {
                val tab = body.str("tabID")
                val works = feed.filter { tab.isEmpty() || it.str("tabID") == tab }
                // Works asked for by id (insertIDs) come first, in the order asked.
                val inserted = body.get("insertIDs")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
                page(inserted.mapNotNull { id -> works.find { it.str("id") == id } } + works.filter { it.str("id") !in inserted }, body.str("currentID"), body)
            }
            // The feed's tabs: one per tab id the home feed's works carry ("" is every work).
            "GET /public/v1/app/home/tab/list" -> JsonObject().apply {
                add("tabs", JsonArray().apply {
                    feed.map { it.str("tabID") }.distinct().forEach { id ->
                        add(JsonObject().apply { addProperty("id", id); addProperty("name", id.ifEmpty { "Featured" }) })
                    }
                })
            }
            "POST /public/v1/app/feed/detail" -> {
                val id = body.str("id")
                val video = (feed + creations).find { it.str("id") == id } ?: throw Failure(404, 404, "video $id not found")
                JsonObject().apply { add("feed", video.deepCopy()) }
            }
            "POST /api/feed/my/like" ->
                page(feed.filter { it.getAsJsonObject("like")?.get("likeStatus")?.asInt == 1 }, body.str("currentID"), body)
            "POST /api/feed/creation/my" -> page(myCreations(body), body.str("cursor"), body).also { answer ->
                val feeds = answer.getAsJsonArray("feeds")
                answer.addProperty("cursor", if (feeds.isEmpty) "" else cursorOf(feeds.last().asJsonObject))
                answer.addProperty("hasMore", answer.get("hasNext").asBoolean)
            }
            "POST /api/feed/creation/my/batch" -> {
                val answer = page(myCreations(body), body.str("cursor"), body)
                val pages = JsonArray()
                for (video in answer.remove("feeds").asJsonArray.map { it.asJsonObject }) {
                    val type = video.get("type").asInt
                    val last = pages.lastOrNull()?.asJsonObject
                    if (last != null && last.get("type").asInt == type) last.getAsJsonArray("feeds").add(video)
                    else pages.add(JsonObject().apply { addProperty("type", type); add("feeds", JsonArray().apply { add(video) }) })
                }
                answer.apply { add("pages", pages) }
            }
            "POST /api/feed/folder/creation" -> {
                val folderId = body.str("folderID")
                val inFolder = if (folderId == "0" || folderId.isEmpty()) null else folder(folderId).videoIds
                page(myCreations(body).filter { inFolder == null || it.str("id") in inFolder }, body.str("cursor"), body)
            }
            "GET /v1/api/multimodal/video/folder/cursor" -> {
                val parent = query["folderID"].orEmpty().ifEmpty { "0" }
                val list = folders.values.filter { it.parentDirId == parent }.map { folderJson(it) }
                val limit = query["limit"]?.toIntOrNull() ?: 30
                paged(list, query["currentID"].orEmpty(), query["type"].orEmpty(), limit, "folders")
            }
            "POST /v1/api/multimodal/folder/create" -> {
                val name = body.str("name").trim()
                if (name.isEmpty()) throw Failure(400, 400, "folder name is empty")
                val folder = Folder((nextId++).toString(), name, body.str("parentDirID").ifEmpty { "0" }, System.currentTimeMillis())
                folders[folder.id] = folder
                JsonObject().apply { addProperty("folderID", folder.id) }
            }
            "POST /v1/api/multimodal/folder/update" -> {
                val name = body.str("name").trim()
                if (name.isEmpty()) throw Failure(400, 400, "folder name is empty")
                folder(body.str("folderID")).name = name
                JsonNull.INSTANCE
            }
            "POST /v1/api/multimodal/folder/delete" -> {
                val removed = body.strings("folderIDs").mapNotNull { folders.remove(it) }
                if (removed.isEmpty()) throw Failure(404, 404, "folder not found")
                if (body.get("isDeleteFile")?.asBoolean == true) deleteVideos(removed.flatMap { it.videoIds }.toSet())
                JsonNull.INSTANCE
            }
            "POST /v1/api/multimodal/folder/add/file" -> {
                val folder = folder(body.str("parentDirID"))
                for (id in body.getAsJsonArray("data").map { it.asJsonObject.str("videoID") }) {
                    val video = creations.find { it.str("id") == id } ?: throw Failure(404, 404, "video $id not found")
                    if (id !in folder.videoIds) folder.videoIds.add(id)
                    video.getAsJsonObject("videoAsset").addProperty("isInFolder", true)
                }
                JsonNull.INSTANCE
            }
            "POST /v2/api/multimodal/video/batch_delete" -> {
                deleteVideos(body.strings("videoIDs").toSet())
                JsonNull.INSTANCE
            }
            "POST /v2/api/multimodal/video/batch_bookmark" -> {
                val bookmarked = body.get("type")?.asInt == 1
                val ids = body.strings("videoIDs").toSet()
                creations.filter { it.str("id") in ids }.forEach { it.getAsJsonObject("videoAsset").addProperty("isBookmarked", bookmarked) }
                JsonNull.INSTANCE
            }
            "POST /v2/api/multimodal/video/character/confirm" -> {
                characters.addAll(body.strings("characterIDList"))
                JsonNull.INSTANCE
            }
            "GET /v2/api/multimodal/video/character/list" -> JsonArray().apply {
                val size = query["pageSize"]?.toIntOrNull() ?: 50
                val from = ((query["page"]?.toIntOrNull() ?: 1) - 1) * size
                characters.drop(from).take(size).forEach { add(JsonObject().apply { addProperty("id", it) }) }
            }
            "GET /v1/api/multimodal/preset/list" -> {
                val size = query["pageSize"]?.toIntOrNull() ?: 20
                val from = ((query["page"]?.toIntOrNull() ?: 1) - 1) * size
                presetPage(sortedPresets(), from, size)
            }
            "POST /v1/api/multimodal/preset/top" -> {
                val preset = presets.find { it.str("id") == body.str("id") } ?: throw Failure(404, 404, "preset not found")
                preset.addProperty("isTop", body.get("isTop")?.asBoolean == true)
                JsonNull.INSTANCE
            }
            "POST /v1/api/multimodal/preset/search" -> {
                val keyword = body.str("keyword")
                presetPage(sortedPresets().filter { it.str("name").contains(keyword, ignoreCase = true) }, 0, Int.MAX_VALUE)
            }
            "POST /public/v1/api/user/push/device_sync" -> {
                val token = body.str("token")
                if (token.isEmpty()) throw Failure(400, 400, "no push token")
                devices[token] = body
                JsonNull.INSTANCE
            }
            "POST /public/v1/api/app/active" -> JsonObject().apply { addProperty("deepLink", deferredDeepLink) }
            "POST /public/app/heartbeat" -> {
                // The heartbeat's caller parses an envelope inside the data.
                JsonObject().apply { add("data", gson.toJsonTree(body.str("pushToken"))); add("statusInfo", status(0, "ok")) }
            }
            "POST /v1/api/charge/pay_privilege_combo" -> {
                val combo = body.getAsJsonObject("privilegeCombo") ?: throw Failure(400, 400, "no privilegeCombo")
                val charge = JsonObject().apply {
                    addProperty("chargeID", (nextId++).toString())
                    addProperty("comboID", combo.str("comboID"))
                    add("payAmount", combo.get("payAmount"))
                    addProperty("subscribe", body.get("subscribe")?.asBoolean == true)
                    addProperty("status", 0)
                }
                charges[charge.str("chargeID")] = charge
                charge.deepCopy()
            }
            "GET /v1/api/charge/get_charge_status" ->
                charges[query["chargeID"].orEmpty()]?.deepCopy() ?: throw Failure(404, 404, "charge not found")
            // The countdown promotion's package: the weekly plan.
            "GET /v2/api/charge/combo/promo_package" -> JsonObject().apply {
                // Every call answers the same weekly package and an unused promotion; nothing here
                // marks the promotion as used.
                add("packages", JsonArray().apply { add(combo(101, "Weekly plan", "moss_vip_week", 1, 299)) })
                add("promotion", JsonObject().apply { addProperty("type", "countdown_promo"); addProperty("used", false) })
            }
            "POST /v1/api/multimodal/template/search" -> searchTemplates(body.str("query"), body.str("cursor"), body.get("limit")?.asInt ?: 10)
            "GET /v1/api/onboarding/interests" -> JsonObject().apply {
                add("interests", JsonArray().apply {
                    listOf("anime" to "Anime", "travel" to "Travel", "pets" to "Pets", "dance" to "Dance").forEach { (id, name) ->
                        add(JsonObject().apply { addProperty("id", id); addProperty("name", name) })
                    }
                })
                // The first start's offer: a five-minute countdown.
                addProperty("countdown", 300)
            }
            "POST /v1/api/onboarding/gender" -> JsonNull.INSTANCE.also { onboarding["gender"] = body.get("gender") }
            "POST /v1/api/onboarding/interest" -> JsonNull.INSTANCE.also { onboarding["interestID"] = body.get("interestID") }
            "POST /v1/api/onboarding/complete" -> JsonNull.INSTANCE.also { onboarding["completed"] = gson.toJsonTree(true) }
            // The subscription page: a weekly, a monthly and a yearly tab of one package each; the
            // user is not subscribed (no charge is ever paid) and the countdown promotion is on.
            "GET /v2/api/charge/combo" -> JsonObject().apply {
                add("durationList", JsonArray().apply {
                    add(comboTab(1, "Weekly", "", combo(101, "Weekly plan", "moss_vip_week", 1, 299)))
                    add(comboTab(2, "Monthly", "", combo(102, "Monthly plan", "moss_vip_month", 2, 999)))
                    add(comboTab(3, "Yearly", "Best value", combo(103, "Yearly plan", "moss_vip_year", 4, 5999)))
                })
                // Each fetch of this page takes a new id from the shared counter, so receipts
                // differ between calls, while the plans, the not-subscribed state and the
                // promotion never change.
                addProperty("receipt", "receipt-${nextId++}")
                addProperty("currencyCode", "USD")
                add("subscribeInfo", JsonObject().apply {
                    addProperty("eligible", true)
                    addProperty("isSubscribed", false)
                    addProperty("countdownPromo", true)
                })
                add("promotion", JsonObject().apply { addProperty("type", "countdown_promo"); addProperty("used", false) })
            }
            "GET /v1/api/charge/equity" -> JsonObject().apply {
                // Every account reads as the free plan (privilegeType 0), and usage_status below
                // always reports 0 used.
                addProperty("privilegeType", 0)
                addProperty("equityDesc", "Free plan")
            }
            "GET /v1/api/charge/credit_packages" -> JsonArray().apply { creditPackages.forEach { add(it.deepCopy()) } }
            "GET /v1/api/charge/usage_status" -> JsonObject().apply { addProperty("used", 0) }
            // A like or unlike of a work (likeStatus 1 or 0) by the signed-in user.
            "POST /api/feed/like" -> {
                val id = body.str("feedID")
                val liked = body.get("likeStatus")?.asInt == 1
                // Feed and creations are parsed separately from the fixture, so one id can name
                // two objects, and each of them gets the change; a repeated like or unlike leaves
                // the count as it was, e.g. liking a work already at likeStatus 1 with 5 likes
                // keeps 5.
                val videos = (feed + creations).filter { it.str("id") == id }
                if (videos.isEmpty()) throw Failure(404, 404, "video $id not found")
                for (video in videos) {
                    val like = video.getAsJsonObject("like")
                    val likes = like.get("likes").asInt + when {
                        liked == (like.get("likeStatus").asInt == 1) -> 0
                        liked -> 1
                        else -> -1
                    }
                    like.addProperty("likes", likes)
                    like.addProperty("likeStatus", if (liked) 1 else 0)
                    video.getAsJsonObject("commonInfo").addProperty("likeCount", likes)
                    video.getAsJsonObject("commonInfo").addProperty("isLiked", liked)
                }
                JsonNull.INSTANCE
            }
            // The user's posted works (all creations here), before or after one.
            "POST /api/feed/my/post" -> page(creations, body.str("currentID"), body)
            // One of the user's works, as a page of one.
            "POST /api/feed/creation/detail" -> {
                val id = body.str("id")
                val video = creations.find { it.str("id") == id } ?: throw Failure(404, 404, "video $id not found")
                JsonObject().apply {
                    add("page", JsonObject().apply {
                        add("feedList", JsonArray().apply { add(video.deepCopy()) })
                        add("feedType", video.get("type"))
                    })
                }
            }
            "POST /api/feed/download/batch" -> JsonObject().apply {
                val ids = body.strings("ids").toSet()
                add("downloads", JsonArray().apply {
                    (feed + creations).filter { it.str("id") in ids }.distinctBy { it.str("id") }.forEach { video ->
                        add(JsonObject().apply { addProperty("url", video.getAsJsonObject("videoAsset").str("downloadURL")) })
                    }
                })
            }
            "POST /v1/api/multimodal/file/upload" -> {
                // Only the decoded size is kept and the bytes are dropped; no case in answer
                // serves the /file/ urls given as covers.
                val size = try {
                    java.util.Base64.getDecoder().decode(body.str("data")).size
                } catch (e: IllegalArgumentException) {
                    throw Failure(400, 400, "file data is not base64")
                }
                if (size == 0) throw Failure(400, 400, "file size invalid")
                val id = (nextId++).toString()
                val mime = body.str("mimeType")
                val upload = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("title", body.str("fileName"))
                    addProperty("mediaType", if (mime.startsWith("video/")) 0 else if (mime.startsWith("audio/")) 2 else 1)
                    addProperty("path", "upload/$id/${body.str("fileName")}")
                    addProperty("coverUrl", "${baseUrl()}/file/$id")
                    addProperty("fallbackCoverUrl", "${baseUrl()}/file/$id")
                    addProperty("size", size)
                }
                uploads.add(upload)
                JsonObject().apply { add("path", upload.get("path")); add("url", upload.get("coverUrl")) }
            }
            "POST /v1/api/multimodal/file/list" -> {
                val types = body.getAsJsonArray("fileTypes")?.map { it.asInt }?.takeIf { it.isNotEmpty() }
                val newest = uploads.asReversed().filter { types == null || it.get("mediaType").asInt in types }
                val from = body.str("cursor").let { cursor -> if (cursor.isEmpty()) 0 else newest.indexOfFirst { it.str("id") == cursor } + 1 }
                val size = body.get("pageSize")?.asInt ?: 30
                val page = newest.drop(from).take(size)
                JsonObject().apply {
                    add("items", JsonArray().apply { page.forEach { add(it.deepCopy().apply { remove("size") }) } })
                    addProperty("hasMore", from + page.size < newest.size)
                }
            }
            // The creations still unread in pages by feed type (only those asked for, all for none);
            // status is 0 while one is being made, else 2; hasMore while one is being made.
            "POST /api/feed/creation/processing" -> {
                val asked = body.getAsJsonArray("items")?.map { it.asJsonObject.str("pageId") }.orEmpty()
                processingPolls.add(asked)
                val unread = creations.filter { it.str("id") in processing }
                val making = unread.any { it.getAsJsonObject("statusInfo").get("status").asInt == 0 }
                JsonObject().apply {
                    add("pages", JsonArray().apply {
                        unread.groupBy { it.get("type").asInt.toString() }.filterKeys { asked.isEmpty() || it in asked }.forEach { (type, feeds) ->
                            add(JsonObject().apply {
                                addProperty("pageId", type)
                                addProperty("title", if (type == "2") "Images" else "Videos")
                                add("feeds", JsonArray().apply { feeds.forEach { add(it.deepCopy()) } })
                            })
                        }
                    })
                    addProperty("status", if (making) 0 else 2)
                    addProperty("refreshSeconds", 1)
                    addProperty("hasMore", making)
                }
            }
            "POST /api/feed/creation/read" -> {
                processing.removeAll(body.strings("ids").toSet())
                JsonNull.INSTANCE
            }
            else -> throw Failure(404, 404, "no such path: $method $path")
        }

    /** A creation of feed [type] is made: it is generating (status 0) until [finish]; answers its id. */
    @Synchronized
    fun generate(type: Int): String {
        // A made creation carries only ids, type, times and an empty asset, with no cover, media
        // or like data; it stays at status 0 until finish, so until then processing polls answer
        // status 0 and hasMore true.
        val id = (nextId++).toString()
        val now = System.currentTimeMillis()
        creations.add(0, JsonObject().apply {
            addProperty("id", id)
            addProperty("type", type)
            addProperty("createTime", now)
            add("cursor", JsonObject().apply { addProperty("time", now); addProperty("id", id) })
            add("videoAsset", JsonObject())
            add("baseInfo", JsonObject().apply { addProperty("id", id) })
            add("statusInfo", JsonObject().apply { addProperty("status", 0) })
            add("statInfo", JsonObject().apply { addProperty("createTime", now) })
        })
        processing.add(id)
        return id
    }

    /** The making of creation [id] ends (status 1). */
    @Synchronized
    fun finish(id: String) {
        // Throws NoSuchElementException when no creation has the id, for example after it was
        // deleted.
        creations.first { it.str("id") == id }.getAsJsonObject("statusInfo").addProperty("status", 1)
    }

    private fun comboTab(id: Int, title: String, subtitle: String, pkg: JsonObject) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        addProperty("subtitle", subtitle)
        add("packageList", JsonArray().apply { add(pkg) })
    }

    /** A credit pack as the app's ProductBean reads it: its store product id, name, credits and bonus tag. */
    private fun creditPackage(productId: String, name: String, coins: Long, tag: String?) = JsonObject().apply {
        addProperty("type", 2)
        addProperty("productId", productId)
        addProperty("platformId", "google_play")
        addProperty("name", name)
        addProperty("coins", coins)
        addProperty("tag", tag)
    }

    /** A subscription package: [periodType] 1 week, 2 month, 4 year; [price] in cents. */
    private fun combo(id: Long, name: String, productId: String, periodType: Long, price: Long) = JsonObject().apply {
        addProperty("packageId", id)
        addProperty("packageType", 1)
        addProperty("packageName", name)
        addProperty("name", name)
        addProperty("title", name)
        addProperty("planName", name)
        addProperty("comboId", "combo_$id")
        addProperty("productId", productId)
        addProperty("offerId", "")
        addProperty("countdownOfferId", "countdown")
        addProperty("periodType", periodType)
        addProperty("buttonType", 0)
        addProperty("price", price)
        addProperty("currencySymbol", "$")
        add("bonus", JsonObject().apply {
            add("privileges", JsonArray().apply {
                listOf("More generations", "No watermark", "Priority queue").forEach { text ->
                    add(JsonObject().apply { addProperty("text", text); addProperty("name", text) })
                }
            })
        })
    }

    private fun myCreations(body: JsonObject): List<JsonObject> {
        val bookmarked = body.get("isBookmarked")?.takeIf { !it.isJsonNull }?.asBoolean
        val types = body.getAsJsonArray("feedTypes")?.map { it.asInt }?.takeIf { it.isNotEmpty() }
        return creations.filter { video ->
            (bookmarked != true || video.getAsJsonObject("videoAsset").get("isBookmarked")?.asBoolean == true) &&
                (types == null || video.get("type").asInt in types)
        }
    }

    private fun deleteVideos(ids: Set<String>) {
        creations.removeAll { it.str("id") in ids }
        folders.values.forEach { it.videoIds.removeAll(ids) }
    }

    private fun folder(id: String) = folders[id] ?: throw Failure(404, 404, "folder not found")

    private fun folderJson(folder: Folder) = JsonObject().apply {
        addProperty("folderID", folder.id)
        addProperty("name", folder.name)
        addProperty("parentDirID", folder.parentDirId)
        addProperty("fileCount", folder.videoIds.size)
        addProperty("createTime", folder.createTime)
    }

    private fun page(videos: List<JsonObject>, at: String, body: JsonObject): JsonObject =
        paged(videos, at, body.str("type"), body.get("limit")?.asInt ?: 20, "feeds")

    /**
     * The items after (type "next") or before ("pre") the one that [at] names: an id, or a
     * cursor whose parts are joined by "_". An empty or unknown [at] starts at the top.
     */
    private fun paged(items: List<JsonObject>, at: String, type: String, limit: Int, key: String): JsonObject {
        val parts = at.split('_')
        val index = items.indexOfFirst { item -> listOf("id", "folderID").any { item.get(it)?.asString in parts } }
        val slice = when {
            index < 0 -> items.take(limit)
            type == "pre" -> items.subList(maxOf(0, index - limit), index)
            else -> items.drop(index + 1).take(limit)
        }
        val first = slice.firstOrNull()?.let { items.indexOf(it) } ?: if (type == "pre") 0 else items.size
        val last = slice.lastOrNull()?.let { items.indexOf(it) } ?: (first - 1)
        return JsonObject().apply {
            add(key, JsonArray().apply { slice.forEach { add(it.deepCopy()) } })
            addProperty("hasPrevious", first > 0)
            addProperty("hasNext", last < items.size - 1)
        }
    }

    private fun sortedPresets() = presets.sortedByDescending { it.get("isTop").asBoolean }

    private fun presetPage(list: List<JsonObject>, from: Int, size: Int) = JsonObject().apply {
        add("list", JsonArray().apply { list.drop(from).take(size).forEach { add(it.deepCopy()) } })
        addProperty("total", list.size)
        addProperty("hasMore", from.toLong() + size < list.size)
    }

    private fun envelope(code: Int, message: String, data: JsonElement): String =
        gson.toJson(JsonObject().apply { add("data", data); add("statusInfo", status(code, message)) })

    private fun status(code: Int, message: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
    }

    /** Templates whose title or text holds [query], after the template [cursor]; matches in the text are marked. */
    private fun searchTemplates(query: String, cursor: String, limit: Int): JsonObject {
        val found = templates.filter { it.first.contains(query, true) || it.second.contains(query, true) }
        val from = found.indexOfFirst { it.third.str("id") == cursor } + 1
        val page = found.drop(from).take(limit)
        return JsonObject().apply {
            addProperty("hasMore", from + page.size < found.size)
            add("templates", JsonArray().apply {
                page.forEach { (_, text, template) ->
                    val segments = JsonArray()
                    var at = text.indexOf(query, 0, true)
                    while (query.isNotEmpty() && at >= 0) {
                        segments.add(JsonObject().apply { addProperty("start", at); addProperty("end", at + query.length); addProperty("highlight", 1) })
                        at = text.indexOf(query, at + query.length, true)
                    }
                    add(template.deepCopy().apply {
                        add("assets", JsonObject().apply {
                            add("items", JsonArray().apply { add(JsonObject().apply { addProperty("type", 1); add("segments", segments) }) })
                        })
                    })
                }
            })
        }
    }

    /** 24 templates (title, text, json): every third an image template, tags hot, new, free or none in turn. */
    private fun seedTemplates(): List<Triple<String, String, JsonObject>> = (1..24).map { i ->
        val title = listOf("Dance", "Anime", "Travel", "Pets")[i % 4] + " template $i"
        val text = "Make a ${title.lowercase()} video from one photo"
        Triple(title, text, JsonObject().apply {
            addProperty("id", "t$i")
            addProperty("type", if (i % 3 == 0) 2 else 1)
            add("detail", JsonObject().apply { addProperty("title", title); addProperty("primaryText", text); addProperty("secondaryText", "") })
            add("tags", JsonArray().apply { if (i % 4 != 0) add(JsonObject().apply { addProperty("type", i % 4) }) })
        })
    }

    private fun cursorOf(video: JsonObject) = "${video.get("createTime").asLong}_${video.str("id")}"

    private fun seedVideos(): MutableList<JsonObject> =
        JsonParser.parseString(VideoListFixture.videoListJson).asJsonObject.getAsJsonObject("data").getAsJsonArray("videoList")
            .map { element ->
                element.asJsonObject.also { video ->
                    video.add("cursor", JsonObject().apply { addProperty("time", video.get("createTime").asLong); addProperty("id", video.str("id")) })
                    addFeedFields(video)
                }
            }.toMutableList()

    /**
     * The same video in the feed bean's fields (type, baseInfo, commonInfo, coverInfo, statusInfo,
     * statInfo, metaInfo, displayInfo), which the feed pages read: a video made from a template is
     * a template feed (type 3), any other a video feed (1).
     */
    private fun addFeedFields(video: JsonObject) {
        val asset = video.getAsJsonObject("videoAsset")
        val template = asset.str("agentTemplateID")
        val media = JsonObject().apply {
            add("urls", JsonObject().apply { addProperty("autoUrl", asset.str("videoURL")); addProperty("mainUrl", asset.str("downloadURL")) })
            add("width", asset.get("width"))
            add("height", asset.get("height"))
        }
        video.addProperty("type", if (template.isEmpty()) 1 else 3)
        video.add("baseInfo", JsonObject().apply { addProperty("id", video.str("id")) })
        video.add("commonInfo", JsonObject().apply {
            addProperty("title", asset.str("desc"))
            addProperty("mediaType", 1)
            add("likeCount", video.getAsJsonObject("like")?.get("likes"))
            addProperty("isLiked", video.getAsJsonObject("like")?.get("likeStatus")?.asInt == 1)
            add("refCount", asset.get("useNum"))
        })
        video.add("coverInfo", JsonObject().apply {
            addProperty("coverUrl", asset.str("coverURL"))
            add("width", asset.get("width"))
            add("height", asset.get("height"))
            addProperty("animatedCoverUrl", asset.str("webpUrl"))
        })
        video.add("statusInfo", JsonObject().apply { addProperty("status", 1) })
        video.add("statInfo", JsonObject().apply { add("createTime", video.get("createTime")) })
        video.add("metaInfo", JsonObject().apply {
            if (template.isEmpty()) {
                add("videoMetaInfo", JsonObject().apply { add("duration", asset.get("duration")); add("mediaInfo", media) })
            } else {
                add("videoTemplateMetaInfo", JsonObject().apply {
                    addProperty("templateID", template)
                    addProperty("templateName", asset.str("agentTemplateName"))
                    add("duration", asset.get("duration"))
                    addProperty("prompt", asset.str("desc"))
                    addProperty("templateCover", asset.str("coverURL"))
                    add("mediaInfo", media)
                })
            }
        })
        video.add("displayInfo", JsonObject().apply {
            add("labelList", JsonArray().apply {
                video.getAsJsonArray("labelInfoList")?.forEach { label ->
                    add(JsonObject().apply { add("type", label.asJsonObject.get("labelType")) })
                }
            })
        })
    }

    private fun seedPresets(): MutableList<JsonObject> = seedVideos().map { it.getAsJsonObject("videoAsset") }
        .distinctBy { it.str("agentTemplateID") }
        .map { asset ->
            JsonObject().apply {
                addProperty("id", asset.str("agentTemplateID"))
                addProperty("name", asset.str("agentTemplateName"))
                addProperty("coverURL", asset.str("coverURL"))
                addProperty("isTop", false)
            }
        }.toMutableList()

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    private fun JsonObject.strings(key: String): List<String> = getAsJsonArray(key)?.map { it.asString }.orEmpty()
}
