package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.galvinia.mobileen.server.BackendServer.cursorPage;
import static com.galvinia.mobileen.server.BackendServer.ok;

/** Backend stand-in: the home news feed and its inserted blocks. */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static final int PAGE = 10;

    static void register(BackendServer server) {
        // feed of one channel; banners and headlines come with the first page only
        server.route("GET", "mobileapi/en/index/news/dynamic", call -> {
            String channel = call.param("dynamicValue");
            List<JsonObject> news = server.select("news", n -> inArray(n.getAsJsonArray("channels"), channel));
            JsonObject page = cursorPage(news, call.param("lastCursor"), PAGE, "feeds");
            if (isFirst(call.param("lastCursor"))) {
                JsonArray banners = new JsonArray();
                server.select("banners", b -> inArray(b.getAsJsonArray("channels"), channel)).forEach(banners::add);
                page.add("banners", banners);
                JsonArray headlines = new JsonArray();
                JsonArray pair = new JsonArray();
                for (JsonObject n : news) {
                    if (n.has("headline") && n.get("headline").getAsBoolean()) {
                        pair.add(n);
                        if (pair.size() == 2) {
                            headlines.add(pair);
                            pair = new JsonArray();
                        }
                    }
                }
                if (pair.size() > 0) {
                    headlines.add(pair);
                }
                page.add("headlines", headlines);
            }
            return ok(page);
        });
        // blocks inserted into a feed, keyed by list position
        server.route("GET", "mobileapi/en/index/block/dynamic", call -> {
            JsonObject blocks = server.object("blocks").getAsJsonObject(call.param("location"));
            return ok(blocks == null ? new JsonObject() : blocks);
        });
    }

    static boolean isFirst(String cursor) {
        return cursor == null || cursor.isEmpty() || "0".equals(cursor);
    }

    static boolean inArray(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
