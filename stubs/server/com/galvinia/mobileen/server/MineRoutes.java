package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galvinia.mobileen.server.BackendServer.cursorPage;
import static com.galvinia.mobileen.server.BackendServer.indexPage;
import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.server.BackendServer.tokenOut;

/**
 * Backend stand-in: the favourites lists, the subscriptions feed and columns, feedback and news tips
 * with their image uploads, the app's share info.
 * <p>
 * State: "favorites" per user id the ids of the favourite stories by kind ("subject"), newest
 * first; "subscriptions" per user id the subscribed column ids (NewsRoutes adds to both through
 * favorites() and subscriptions()); "feedbacks" and "clues" as sent; "uploads" the images
 * uploaded for them; "siteInfo" the app's share info. Exhibition favourites are ExhibitionRoutes'
 * ("exhibitionFavorites"); bid favourites (list and delete too) and the job centre counters are
 * BidRoutes' and RecruitmentRoutes'.
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(BackendServer server) {
        // favourite stories: a page (index, size) as data.content; delete takes comma-joined ids
        server.route("GET", "mobileapi/en/user/subject/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : favorites(server, user, "subject")) {
                found.addAll(server.select("news", n -> id.equals(n.get("id"))));
            }
            return ok(RecruitmentRoutes.content(indexPage(found, call.intParam("index", 1), call.intParam("size", 10))));
        });
        server.route("DELETE", "mobileapi/en/subject/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            JsonArray ids = favorites(server, user, "subject");
            for (String id : String.valueOf(call.param("subjectIds")).split(",")) {
                ids.remove(new JsonPrimitive(id));
            }
            JsonObject out = new JsonObject();
            out.addProperty("isFavorite", false);
            return ok(out);
        });
        // favourite exhibitions, newest first
        server.route("GET", "mobileapi/en/user/exhibition/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject favorite : server.select("exhibitionFavorites", f -> user.get("userId").equals(f.get("userId")))) {
                found.addAll(0, server.select("exhibitions", e -> e.get("id").equals(favorite.get("exhibitionId"))));
            }
            return ok(RecruitmentRoutes.content(indexPage(found, call.intParam("index", 1), call.intParam("size", 10))));
        });

        // news of the subscribed catalogs; nothing (data null) without a login or a subscription
        server.route("GET", "mobileapi/en/user/catalog/subject", call -> {
            JsonObject user = server.user(call);
            if (user == null && call.headers.get("token") != null && !call.headers.get("token").isEmpty()) {
                return tokenOut();
            }
            JsonArray catalogs = user == null ? new JsonArray() : subscriptions(server, user);
            if (catalogs.size() == 0) {
                return ok(JsonNull.INSTANCE);
            }
            List<JsonObject> news = server.select("news", n -> n.has("category")
                    && catalogs.contains(n.getAsJsonObject("category").get("id")));
            return ok(cursorPage(news, call.param("lastCursor"), ContentRoutes.PAGE, "feeds"));
        });
        // every catalog, flagged with whether the caller subscribes to it
        server.route("GET", "mobileapi/en/user/catalog/favorite", call -> {
            JsonObject user = server.user(call);
            JsonArray mine = user == null ? new JsonArray() : subscriptions(server, user);
            JsonArray list = new JsonArray();
            for (JsonElement e : server.array("catalogs")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonElement id = item.get("id");
                item.addProperty("isSubscribe", mine.contains(id));
                item.addProperty("subscriberNum", server.object("subscriptions").entrySet().stream()
                        .filter(s -> s.getValue().getAsJsonArray().contains(id)).count());
                item.addProperty("subjectNum", server.select("news", n -> n.has("category")
                        && id.equals(n.getAsJsonObject("category").get("id"))).size());
                list.add(item);
            }
            return BackendServer.listReply(list);
        });

        // image upload: a policy whose host is this server, then one POST per image
        server.route("GET", "mobileapi/en/feedback/image/policy", call -> ok(policy(server, "feedback")));
        server.route("GET", "mobileapi/en/clue/image/policy", call -> ok(policy(server, "clue")));
        for (String kind : Arrays.asList("feedback", "clue")) {
            server.route("POST", "upload/" + kind, call -> upload(server, call, kind));
        }
        server.route("POST", "mobileapi/en/feedback/submit", call -> submit(server, call, "feedbacks"));
        server.route("POST", "mobileapi/en/clue/submit", call -> submit(server, call, "clues"));

        server.route("GET", "mobileapi/en/index/siteinfo", call -> {
            JsonObject info = server.object("siteInfo").deepCopy();
            info.addProperty("icon", server.url() + text(info, "icon"));
            return ok(info);
        });
    }

    /** A user's favourite ids of one kind ("subject": stories), newest first. */
    static JsonArray favorites(BackendServer server, JsonObject user, String kind) {
        JsonObject all = server.object("favorites");
        String userId = text(user, "userId");
        if (!all.has(userId)) {
            all.add(userId, new JsonObject());
        }
        JsonObject mine = all.getAsJsonObject(userId);
        if (!mine.has(kind)) {
            mine.add(kind, new JsonArray());
        }
        return mine.getAsJsonArray(kind);
    }

    /** The catalog ids a user subscribes to. */
    static JsonArray subscriptions(BackendServer server, JsonObject user) {
        JsonObject all = server.object("subscriptions");
        String userId = text(user, "userId");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static JsonObject policy(BackendServer server, String kind) {
        JsonObject policy = new JsonObject();
        policy.addProperty("host", server.url() + "upload/" + kind);
        policy.addProperty("policy", server.issuePolicy(kind));
        policy.addProperty("dir", kind);
        policy.addProperty("expire", String.valueOf(System.currentTimeMillis() + 3600_000));
        return policy;
    }

    /** Keeps an uploaded image sent with a policy issued for its kind and answers its record. */
    private static BackendServer.Reply upload(BackendServer server, BackendServer.Call call, String kind) {
        if (!server.issued(call, kind)) {
            return BackendServer.fail("invalid upload policy");
        }
        JsonArray uploads = server.array("uploads");
        JsonObject upload = server.keepUpload(call, "up" + (uploads.size() + 1));
        upload.addProperty("kind", kind);
        upload.addProperty("fileUrl", server.url() + text(upload, "fileUrl"));
        uploads.add(upload);
        return ok(upload);
    }

    /** Stores a feedback or clue as sent, with the user when signed in. */
    private static BackendServer.Reply submit(BackendServer server, BackendServer.Call call, String into) {
        JsonObject record = call.body.getAsJsonObject().deepCopy();
        JsonObject user = server.user(call);
        if (user != null) {
            record.add("userId", user.get("userId"));
        }
        server.array(into).add(record);
        return ok("");
    }
}
