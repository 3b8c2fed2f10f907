package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.galvinia.mobileen.server.BackendServer.cursorPage;
import static com.galvinia.mobileen.server.BackendServer.fail;
import static com.galvinia.mobileen.server.BackendServer.indexPage;
import static com.galvinia.mobileen.server.BackendServer.listReply;
import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.server.BackendServer.tokenOut;

/**
 * Backend stand-in: news detail, columns and subscriptions, search, reading history, favourites,
 * audio/video play auth.
 * <p>
 * State: the stories are "news" (the feeds) and "columnAudio" (audio stories of a column that no
 * feed shows); "catalogs" the columns; "hotKeywords" the hot search terms (the id is a column id);
 * "subjectVisits" per user id the ids of the stories read, newest first. Favourites and
 * subscriptions are kept where MineRoutes reads them (MineRoutes.favorites / subscriptions).
 */
final class NewsRoutes {

    private NewsRoutes() {
    }

    static final String M = "mobileapi/en/";
    /** Stories in a reading history at most. */
    static final int VISITS = 100;

    static void register(BackendServer server) {
        server.route("GET", M + "news/*", call -> {
            JsonObject news = story(server, call.param("{id}"));
            if (news == null) {
                return fail("news not found");
            }
            JsonObject user = server.user(call);
            if (user != null) {
                visited(server, user, text(news, "id"));
            }
            return ok(details(server, news, user));
        });
        // stories of the same column and kind; stories sharing a channel
        server.route("GET", M + "news/relevance", call -> {
            JsonObject news = story(server, call.param("subjectId"));
            if (news == null) {
                return fail("news not found");
            }
            return listReply(others(stories(server, n -> sameColumn(n, news) && n.get("type").equals(news.get("type"))), news, 5));
        });
        server.route("GET", M + "news/like", call -> {
            JsonObject news = story(server, call.param("subjectId"));
            if (news == null) {
                return fail("news not found");
            }
            return listReply(others(stories(server, n -> sharesChannel(n, news)), news, 3));
        });
        // the play source for a media id: the address of the file the story names stands in for the play auth
        server.route("GET", M + "vod/video/play/auth", call -> {
            String videoId = call.param("videoId");
            for (JsonObject news : stories(server, n -> n.has("media"))) {
                JsonObject media = news.getAsJsonObject("media");
                if (videoId != null && videoId.equals(text(media, "playId"))) {
                    JsonObject meta = new JsonObject();
                    meta.addProperty("videoId", videoId);
                    meta.addProperty("title", text(news, "title"));
                    meta.addProperty("duration", text(media, "duration"));
                    meta.addProperty("status", "Normal");
                    meta.addProperty("coverURL", server.url() + cover(news));
                    JsonObject auth = new JsonObject();
                    auth.addProperty("playAuth", server.url() + text(media, "fileUrl"));
                    auth.addProperty("requestId", BackendServer.newToken());
                    auth.add("videoMeta", meta);
                    return ok(auth);
                }
            }
            return fail("media not found");
        });

        server.route("GET", M + "subject/favorite/joined", call -> {
            JsonObject user = server.user(call);
            JsonObject out = new JsonObject();
            out.addProperty("isJoin", user != null
                    && MineRoutes.favorites(server, user, "subject").contains(new JsonPrimitive(String.valueOf(call.param("subjectId")))));
            return ok(out);
        });
        // the removal is MineRoutes' (DELETE subject/favorite, shared with the favourites list)
        server.route("POST", M + "subject/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            JsonObject news = story(server, call.param("subjectId"));
            if (news == null) {
                return fail("news not found");
            }
            JsonArray ids = MineRoutes.favorites(server, user, "subject");
            JsonPrimitive id = new JsonPrimitive(text(news, "id"));
            if (!ids.contains(id)) {
                ids.add(id);
                // newest first
                for (int i = ids.size() - 1; i > 0; i--) {
                    ids.set(i, ids.get(i - 1));
                }
                ids.set(0, id);
            }
            return ok(favorite(server, news, user));
        });

        // search by words in title or summary, and by column (a hot keyword's id)
        server.route("GET", M + "index/news/search", call -> {
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase(Locale.ROOT);
            String category = call.param("category");
            List<JsonObject> found = stories(server, n -> (category == null || category.isEmpty()
                    || category.equals(text(n.getAsJsonObject("category"), "id")))
                    && (String.valueOf(text(n, "title")).toLowerCase(Locale.ROOT).contains(keyword)
                    || String.valueOf(text(n, "summary")).toLowerCase(Locale.ROOT).contains(keyword)));
            return ok(cursorPage(found, call.param("lastCursor"), ContentRoutes.PAGE, "feeds"));
        });
        server.route("GET", M + "category/hots", call -> listReply(server.array("hotKeywords")));
        // the caller's reading history, newest first
        server.route("GET", M + "user/subject/visit", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            List<JsonObject> read = new ArrayList<>();
            for (JsonElement id : visits(server, user)) {
                JsonObject news = story(server, id.getAsString());
                if (news != null) {
                    read.add(news);
                }
            }
            JsonObject page = new JsonObject();
            page.add("content", indexPage(read, call.intParam("index", 1), call.intParam("size", 20)));
            return ok(page);
        });

        // columns: detail, stories (newest, and paged), subscribe, subscribers
        server.route("GET", M + "catalog/*", call -> {
            JsonObject catalog = catalog(server, call.param("{id}"));
            if (catalog == null) {
                return fail("catalog not found");
            }
            return ok(catalogDetail(server, catalog, server.user(call)));
        });
        server.route("GET", M + "catalog/subject", call -> ok(columnPage(server, call)));
        server.route("GET", M + "catalog/subject/newest", call -> ok(columnPage(server, call)));
        server.route("POST", M + "catalog/subscribe", call -> subscribe(server, call, true));
        server.route("DELETE", M + "catalog/subscribe", call -> subscribe(server, call, false));
        server.route("GET", M + "catalog/subscriber", call -> {
            if (catalog(server, call.param("catalogId")) == null) {
                return fail("catalog not found");
            }
            return listReply(subscribers(server, call.param("catalogId")));
        });
    }

    /** Every story, feeds first, in stored (newest first) order. */
    static List<JsonObject> stories(BackendServer server, Predicate<JsonObject> filter) {
        List<JsonObject> out = server.select("news", filter);
        out.addAll(server.select("columnAudio", filter));
        return out;
    }

    static JsonObject story(BackendServer server, String id) {
        List<JsonObject> found = stories(server, n -> id != null && id.equals(text(n, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject catalog(BackendServer server, String id) {
        List<JsonObject> found = server.select("catalogs", c -> id != null && id.equals(text(c, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean sameColumn(JsonObject a, JsonObject b) {
        return a.has("category") && b.has("category")
                && a.getAsJsonObject("category").get("id").equals(b.getAsJsonObject("category").get("id"));
    }

    private static boolean sharesChannel(JsonObject a, JsonObject b) {
        for (JsonElement channel : a.getAsJsonArray("channels")) {
            if (b.getAsJsonArray("channels").contains(channel)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray others(List<JsonObject> items, JsonObject except, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject n : items) {
            if (!n.get("id").equals(except.get("id")) && out.size() < max) {
                out.add(n);
            }
        }
        return out;
    }

    private static String cover(JsonObject news) {
        JsonArray covers = news.getAsJsonArray("covers");
        return covers == null || covers.size() == 0 ? null : text(covers.get(0).getAsJsonObject(), "fileUrl");
    }

    private static JsonObject favorite(BackendServer server, JsonObject news, JsonObject user) {
        JsonPrimitive id = new JsonPrimitive(text(news, "id"));
        int count = 0;
        for (java.util.Map.Entry<String, JsonElement> e : server.object("favorites").entrySet()) {
            JsonArray ids = e.getValue().getAsJsonObject().getAsJsonArray("subject");
            count += ids != null && ids.contains(id) ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("favoriteNumber", String.valueOf(count));
        out.addProperty("isFavorite", user != null && MineRoutes.favorites(server, user, "subject").contains(id));
        return out;
    }

    /** A story as the article and audio pages read it (NewsDetailsEntity). */
    private static JsonObject details(BackendServer server, JsonObject news, JsonObject user) {
        String id = text(news, "id");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("title", text(news, "title"));
        out.addProperty("body", text(news, "body"));
        out.addProperty("commentNum", CommentRoutes.count(server, "subject", id));
        out.add("favorite", favorite(server, news, user));
        JsonArray images = new JsonArray();
        Matcher img = Pattern.compile("<img[^>]*\\ssrc=\"([^\"]+)\"").matcher(String.valueOf(text(news, "body")));
        while (img.find()) {
            images.add(img.group(1));
        }
        out.add("images", images);
        JsonArray covers = news.getAsJsonArray("covers");
        if (covers != null && covers.size() > 0) {
            out.add("mainImage", covers.get(0));
        }
        if (news.has("media")) {
            JsonObject media = news.getAsJsonObject("media");
            out.add("media", media);
            // the audio playlist: the column's audio stories, newest first
            if (media.get("type").getAsInt() == 1) {
                JsonArray playList = new JsonArray();
                for (JsonObject n : stories(server, n -> n.has("media") && sameColumn(n, news)
                        && n.getAsJsonObject("media").get("type").getAsInt() == 1)) {
                    JsonObject item = n.getAsJsonObject("media").deepCopy();
                    item.addProperty("id", text(n, "id"));
                    playList.add(item);
                }
                out.add("playList", playList);
            }
        }
        out.addProperty("shareTitle", text(news, "title"));
        out.addProperty("shareSummary", text(news, "summary"));
        out.addProperty("shareImage", cover(news) == null ? null : server.url() + cover(news));
        out.addProperty("shareLink", "https://www.mobilenews.example/news/" + id);
        if (news.has("category")) {
            out.add("category", news.get("category"));
            JsonObject catalog = catalog(server, text(news.getAsJsonObject("category"), "id"));
            if (catalog != null) {
                JsonObject column = catalog.deepCopy();
                column.addProperty("isSubscribe", isSubscribed(server, user, catalog));
                out.add("catalog", column);
            }
        }
        return out;
    }

    private static JsonArray visits(BackendServer server, JsonObject user) {
        JsonObject all = server.object("subjectVisits");
        String userId = text(user, "userId");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    /** A story read again moves to the top; the oldest beyond VISITS drop out. */
    private static void visited(BackendServer server, JsonObject user, String id) {
        JsonArray ids = visits(server, user);
        JsonPrimitive visit = new JsonPrimitive(id);
        ids.remove(visit);
        JsonArray reordered = new JsonArray();
        reordered.add(visit);
        for (JsonElement e : ids) {
            if (reordered.size() < VISITS) {
                reordered.add(e);
            }
        }
        server.object("subjectVisits").add(text(user, "userId"), reordered);
    }

    private static boolean isSubscribed(BackendServer server, JsonObject user, JsonObject catalog) {
        return user != null && MineRoutes.subscriptions(server, user).contains(catalog.get("id"));
    }

    private static JsonArray subscribers(BackendServer server, String catalogId) {
        JsonArray out = new JsonArray();
        JsonArray users = server.array("users");
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = users.get(i).getAsJsonObject();
            JsonArray subscribed = server.object("subscriptions").getAsJsonArray(text(user, "userId"));
            if (subscribed != null && subscribed.contains(new JsonPrimitive(catalogId))) {
                JsonObject subscriber = new JsonObject();
                // the app reads the subscriber's id as a number: the user's place in the list
                subscriber.addProperty("id", i + 1);
                subscriber.addProperty("nickname", text(user, "name"));
                subscriber.addProperty("avatar", "files/avatar-" + text(user, "userId") + ".png");
                out.add(subscriber);
            }
        }
        return out;
    }

    /** A column as its page reads it (NewsCategory), with the caller's subscription. */
    private static JsonObject catalogDetail(BackendServer server, JsonObject catalog, JsonObject user) {
        JsonObject out = catalog.deepCopy();
        String id = text(catalog, "id");
        JsonArray subscribers = subscribers(server, id);
        out.addProperty("isSubscribe", isSubscribed(server, user, catalog));
        out.addProperty("subscriberNum", subscribers.size());
        out.addProperty("subjectNum", stories(server, n -> id.equals(text(n.getAsJsonObject("category"), "id"))).size());
        out.add("subscribers", subscribers);
        return out;
    }

    /** A column's stories by cursor, as NewsEntity {feeds, lastCursor}. */
    private static JsonObject columnPage(BackendServer server, BackendServer.Call call) {
        String id = call.param("catalogId");
        List<JsonObject> items = stories(server, n -> id != null && n.has("category")
                && id.equals(text(n.getAsJsonObject("category"), "id")));
        return cursorPage(items, call.param("lastCursor"), ContentRoutes.PAGE, "feeds");
    }

    private static BackendServer.Reply subscribe(BackendServer server, BackendServer.Call call, boolean on) {
        JsonObject user = server.user(call);
        if (user == null) {
            return tokenOut();
        }
        JsonObject catalog = catalog(server, call.param("id"));
        if (catalog == null) {
            return fail("catalog not found");
        }
        JsonArray mine = MineRoutes.subscriptions(server, user);
        mine.remove(catalog.get("id"));
        if (on) {
            mine.add(catalog.get("id"));
        }
        return ok("");
    }
}
