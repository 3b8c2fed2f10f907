/*
 * Serves exhibition routes from the server's named in-memory arrays: lists, search filters,
 * detail, halls with their exhibitors, favourites, notes and tours. Reads filter those arrays with
 * predicates over JSON fields through select and find, then page the result by cursor (PAGE items)
 * or by index and size. Writes add records to the same arrays or remove them, so later reads in
 * the same run see the change. Routes that need a login call server.user first and answer tokenOut
 * when it gives null.
 */
package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import static com.galvinia.mobileen.server.BackendServer.cursorPage;
import static com.galvinia.mobileen.server.BackendServer.fail;
import static com.galvinia.mobileen.server.BackendServer.indexPage;
import static com.galvinia.mobileen.server.BackendServer.listReply;
import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.server.BackendServer.tokenOut;

/** Backend stand-in: exhibition list, search, detail and what hangs off it; venue, exhibitors, notes and tours. */
final class ExhibitionRoutes {

    private ExhibitionRoutes() {
    }

    static final int PAGE = 10;
    static final String M = "mobileapi/en/";

    static void register(BackendServer server) {
        // exhibitions, optionally filtered by one tag pair; banners and tags ride along
        server.route("GET", M + "exhibition/index", call -> {
            String key = call.param("tagKey");
            String value = call.param("tagValue");
            List<JsonObject> items = server.select("exhibitions", e -> key == null || key.isEmpty()
                    || value == null || value.isEmpty() || value.equals(text(e.getAsJsonObject("tags"), key)));
            JsonObject page = cursorPage(items, call.param("lastCursor"), PAGE, "exhibitions");
            page.add("banners", server.array("exhibitionBanners"));
            page.add("tags", server.array("exhibitionTags"));
            return ok(page);
        });
        // search: keyword in the title, region group or city, start months between year and month,
        // status tag (999 = all)
        server.route("GET", M + "exhibition/feeds", call -> {
            String keyword = lower(call.param("keyword"));
            String group = call.param("locationGroup");
            String location = call.param("location");
            String from = call.param("year");
            String to = call.param("month");
            String key = call.param("tagKey");
            String value = call.param("tagValue");
            List<JsonObject> items = server.select("exhibitions", e -> (keyword.isEmpty() || lower(text(e, "title")).contains(keyword))
                    && (empty(group) || group.equals(text(e.getAsJsonObject("tags"), "region")))
                    && (empty(location) || location.equals(text(e.getAsJsonObject("cityInfo"), "id")))
                    && (empty(from) || month(e).compareTo(from) >= 0)
                    && (empty(to) || month(e).compareTo(to) <= 0)
                    && (empty(key) || empty(value) || "999".equals(value) || value.equals(text(e.getAsJsonObject("tags"), key))));
            return ok(cursorPage(items, call.param("lastCursor"), PAGE, "exhibitions"));
        });
        // the "All" entry, then one group per region with the cities its exhibitions are held in;
        // the first group opens expanded
        server.route("GET", M + "exhibition/location/allcity", call -> {
            JsonArray cities = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("id", "");
            all.addProperty("name", "全部");
            all.addProperty("nameEn", "All");
            all.addProperty("selectAble", true);
            cities.add(all);
            for (JsonElement r : server.array("exhibitionRegions")) {
                JsonObject group = r.getAsJsonObject().deepCopy();
                JsonArray items = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject e : server.select("exhibitions", e -> text(group, "id").equals(text(e.getAsJsonObject("tags"), "region")))) {
                    JsonObject city = e.getAsJsonObject("cityInfo");
                    if (!seen.contains(text(city, "id"))) {
                        seen.add(text(city, "id"));
                        JsonObject item = new JsonObject();
                        item.addProperty("locationId", text(city, "id"));
                        item.addProperty("name", text(city, "name"));
                        item.addProperty("nameEn", text(city, "nameEn"));
                        items.add(item);
                    }
                }
                group.addProperty("selectAble", false);
                group.addProperty("initChecked", cities.size() == 1);
                group.add("items", items);
                cities.add(group);
            }
            return listReply(cities);
        });
        // start months of the exhibitions in a city or region, each with the end months that can follow it
        server.route("GET", M + "exhibition/eventdate", call -> {
            String location = call.param("location");
            TreeMap<String, Boolean> months = new TreeMap<>();
            for (JsonObject e : server.select("exhibitions", e -> empty(location)
                    || location.equals(text(e.getAsJsonObject("cityInfo"), "id"))
                    || location.equals(text(e.getAsJsonObject("tags"), "region")))) {
                months.put(month(e), true);
            }
            JsonArray dates = new JsonArray();
            for (String start : months.keySet()) {
                JsonObject date = monthEntry(start);
                JsonArray ends = new JsonArray();
                for (String end : months.tailMap(start).keySet()) {
                    JsonObject item = monthEntry(end);
                    item.addProperty("nameEn", " ~ " + end);
                    ends.add(item);
                }
                date.add("months", ends);
                dates.add(date);
            }
            return listReply(dates);
        });
        server.route("GET", M + "exhibition/relation", call -> {
            JsonObject e = find(server, "exhibitions", call.param("id"));
            List<JsonObject> related = related(server, e);
            return ok(cursorPage(related, call.param("lastCursor"), PAGE, "exhibitions"));
        });
        server.route("GET", M + "exhibition/news", call -> {
            JsonObject e = find(server, "exhibitions", call.param("exhibitionId"));
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement id : e == null || !e.has("newsIds") ? new JsonArray() : e.getAsJsonArray("newsIds")) {
                JsonObject n = find(server, "news", id.getAsString());
                if (n != null) {
                    news.add(n);
                }
            }
            JsonObject page = cursorPage(news, call.param("lastCursor"), PAGE, "feeds");
            // the cursor goes as a string; a page with no news carries none
            page.addProperty("lastCursor", page.getAsJsonArray("feeds").size() == 0 ? "" : String.valueOf(page.get("lastCursor").getAsLong()));
            return ok(page);
        });
        server.route("GET", M + "exhibition/activitys", call ->
                listReply(strip(server.select("exhibitionActivities", a -> text(a, "exhibitionId").equals(call.param("exhibitionId"))), "body")));
        server.route("GET", M + "exhibition/images", call ->
                listReply(strip(server.select("exhibitionAlbums", a -> text(a, "exhibitionId").equals(call.param("exhibitionId"))))));
        server.route("GET", M + "exhibition/zones", call -> {
            JsonObject e = find(server, "exhibitions", call.param("exhibitionId"));
            if (e == null || !e.has("venue")) {
                return ok(null);
            }
            JsonObject zones = e.getAsJsonObject("venue").deepCopy();
            zones.add("zoneHalls", e.getAsJsonArray("zones"));
            return ok(zones);
        });
        // one entry per hall, with the exhibitors whose booths are in it
        server.route("GET", M + "exhibition/maps", call -> {
            JsonObject e = find(server, "exhibitions", call.param("exhibitionId"));
            JsonArray maps = new JsonArray();
            for (JsonElement z : e == null || !e.has("zones") ? new JsonArray() : e.getAsJsonArray("zones")) {
                JsonObject zone = z.getAsJsonObject();
                for (JsonElement h : zone.getAsJsonArray("halls")) {
                    JsonObject hall = h.getAsJsonObject();
                    JsonObject map = new JsonObject();
                    map.add("id", hall.get("id"));
                    map.add("hallName", hall.get("hallName"));
                    map.add("color", zone.get("color"));
                    map.add("zoneName", zone.get("name"));
                    map.add("zoneSubName", zone.get("subName"));
                    map.add("layoutImage", hall.get("layoutImage"));
                    map.add("layoutImageLarge", hall.get("layoutImage"));
                    JsonArray brands = new JsonArray();
                    server.select("exhibitionBrands", b -> text(e, "id").equals(text(b, "exhibitionId"))
                            && text(hall, "id").equals(hallOf(b))).forEach(brands::add);
                    map.add("brands", brands);
                    maps.add(map);
                }
            }
            return listReply(maps);
        });
        // exhibitors of one exhibition (or of all, when no id), searched by name, paged by index
        BackendServer.Route brands = call -> {
            String exhibitionId = call.param("exhibitionId");
            String keyword = lower(call.param("keyword"));
            List<JsonObject> found = server.select("exhibitionBrands", b -> (empty(exhibitionId) || exhibitionId.equals(text(b, "exhibitionId")))
                    && (keyword.isEmpty() || lower(text(b, "companyName")).contains(keyword) || lower(text(b, "brandName")).contains(keyword)));
            JsonObject page = new JsonObject();
            page.addProperty("total", String.valueOf(found.size()));
            page.add("content", indexPage(found, call.intParam("index", 1), call.intParam("size", 20)));
            return ok(page);
        };
        server.route("GET", M + "exhibition/brands", brands);
        server.route("GET", M + "exhibition/brand", brands);
        server.route("GET", M + "exhibition/brand/images", call -> {
            JsonObject b = find(server, "exhibitionBrands", call.param("id"));
            if (b == null) {
                return ok(null);
            }
            JsonObject images = new JsonObject();
            images.add("products", b.get("products"));
            images.add("storeImages", b.get("storeImages"));
            images.add("factoryImages", b.get("factoryImages"));
            images.add("joinConditions", b.get("joinConditions"));
            return ok(images);
        });
        // exhibition/{id}, exhibition/brand/{id} and exhibition/activity/{id}
        server.route("GET", M + "exhibition/*", call -> {
            String id = call.param("{id}");
            if (id.startsWith("brand/")) {
                return ok(brandDetail(server, call, id.substring("brand/".length())));
            }
            if (id.startsWith("activity/")) {
                JsonObject a = find(server, "exhibitionActivities", id.substring("activity/".length()));
                return ok(a == null ? null : activityDetail(a));
            }
            JsonObject e = find(server, "exhibitions", id);
            return ok(e == null ? null : detail(server, call, e));
        });
        server.route("POST", M + "exhibition/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String id = call.param("exhibitionId");
            if (find(server, "exhibitions", id) == null) {
                return fail("exhibition not found");
            }
            if (!isFavorite(server, text(user, "userId"), id)) {
                JsonObject favorite = new JsonObject();
                favorite.add("userId", user.get("userId"));
                favorite.addProperty("exhibitionId", id);
                favorite.addProperty("time", System.currentTimeMillis());
                server.array("exhibitionFavorites").add(favorite);
            }
            return ok(favoriteState(server, text(user, "userId"), id));
        });
        server.route("DELETE", M + "exhibition/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String ids = "," + call.param("exhibitionIds") + ",";
            String userId = text(user, "userId");
            removeWhere(server.array("exhibitionFavorites"), f -> userId.equals(text(f, "userId"))
                    && ids.contains("," + text(f, "exhibitionId") + ","));
            return ok(favoriteState(server, userId, call.param("exhibitionIds")));
        });

        // ---- notes ----
        server.route("GET", M + "note/type", call -> listReply(server.array("noteTypes")));
        server.route("GET", M + "note/tags/preset", call -> listReply(server.array("noteTagsPreset")));
        // a policy whose host is this server's upload path
        server.route("GET", M + "note/image/policy", call -> {
            if (server.user(call) == null) {
                return tokenOut();
            }
            String policy = server.issuePolicy("note");
            JsonObject out = new JsonObject();
            out.addProperty("host", server.url() + M + "note/image/upload");
            out.addProperty("policy", policy);
            out.addProperty("accessid", "stand-in");
            out.addProperty("signature", Integer.toHexString(policy.hashCode()));
            out.addProperty("dir", "note/");
            out.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            return ok(out);
        });
        // one posted image: issued policy only; the file and its record are kept and answered
        server.route("POST", M + "note/image/upload", call -> {
            if (!server.issued(call, "note")) {
                return fail("invalid upload policy");
            }
            JsonArray images = server.array("noteImages");
            JsonObject image = server.keepUpload(call, "ni" + (images.size() + 1));
            images.add(image);
            return ok(image);
        });
        server.route("POST", M + "note", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            JsonObject in = call.body.getAsJsonObject();
            if (empty(text(in, "content"))) {
                return fail("content is empty");
            }
            JsonArray notes = server.array("exhibitionNotes");
            JsonObject note = new JsonObject();
            note.addProperty("id", "nt" + (notes.size() + 1) + "-" + System.nanoTime() % 100000);
            note.add("userId", user.get("userId"));
            note.add("userName", user.get("name"));
            for (String field : new String[]{"type", "status", "exhibitionBrandId", "company", "content", "imageIds", "tags", "rating"}) {
                note.add(field, in.get(field));
            }
            note.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            notes.add(note);
            return ok(text(note, "id"));
        });
        server.route("GET", M + "note/public", call -> {
            String userId = userId(server, call);
            return ok(notePage(server, call, userId, server.select("exhibitionNotes", n -> "1".equals(text(n, "status")))));
        });
        server.route("GET", M + "note/my", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            return ok(notePage(server, call, text(user, "userId"),
                    server.select("exhibitionNotes", n -> text(user, "userId").equals(text(n, "userId")))));
        });
        // an exhibitor's notes: the caller's own, and the public ones of others
        server.route("GET", M + "note/exhibition", call -> {
            String userId = userId(server, call);
            String brandId = call.param("exhibitionBrandId");
            int index = call.intParam("index", 1);
            int size = call.intParam("size", 20);
            List<JsonObject> mine = reversed(server.select("exhibitionNotes", n -> brandId.equals(text(n, "exhibitionBrandId"))
                    && userId != null && userId.equals(text(n, "userId"))));
            List<JsonObject> others = reversed(server.select("exhibitionNotes", n -> brandId.equals(text(n, "exhibitionBrandId"))
                    && "1".equals(text(n, "status")) && (userId == null || !userId.equals(text(n, "userId")))));
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(mine.size() + others.size()));
            out.add("myNotes", notes(server, userId, indexPage(mine, index, size)));
            out.add("publicNotes", notes(server, userId, indexPage(others, index, size)));
            return ok(out);
        });
        server.route("DELETE", M + "note", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            JsonObject note = find(server, "exhibitionNotes", call.param("id"));
            if (note == null || !text(user, "userId").equals(text(note, "userId"))) {
                return fail("note not found");
            }
            server.array("exhibitionNotes").remove(note);
            return ok("");
        });

        // ---- tours ----
        server.route("POST", M + "exhibition/tour", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String userId = text(user, "userId");
            for (JsonElement id : call.body.getAsJsonArray()) {
                if (find(server, "exhibitionBrands", id.getAsString()) == null) {
                    return fail("exhibitor not found");
                }
                if (server.select("exhibitionTours", t -> userId.equals(text(t, "userId"))
                        && id.getAsString().equals(text(t, "exhibitionBrandId"))).isEmpty()) {
                    JsonObject tour = new JsonObject();
                    tour.addProperty("userId", userId);
                    tour.add("exhibitionBrandId", id);
                    server.array("exhibitionTours").add(tour);
                }
            }
            return ok("");
        });
        server.route("DELETE", M + "exhibition/tour", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String ids = "," + call.param("exhibitionTourIds") + ",";
            removeWhere(server.array("exhibitionTours"), t -> text(user, "userId").equals(text(t, "userId"))
                    && ids.contains("," + text(t, "exhibitionBrandId") + ","));
            return ok("");
        });
        server.route("GET", M + "exhibition/tour/my", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            List<String> ids = new ArrayList<>();
            for (JsonObject t : server.select("exhibitionTours", t -> text(user, "userId").equals(text(t, "userId")))) {
                ids.add(text(t, "exhibitionBrandId"));
            }
            return ok(tourPage(server, call, b -> ids.contains(text(b, "id"))));
        });
        // recommended: the exhibitors each exhibition lists on top
        server.route("GET", M + "exhibition/tour/recommend", call ->
                ok(tourPage(server, call, b -> b.has("listTop") && b.get("listTop").getAsBoolean())));
    }

    // ---- answers ----

    static JsonObject detail(BackendServer server, BackendServer.Call call, JsonObject e) {
        JsonObject out = e.deepCopy();
        out.remove("newsIds");
        out.remove("venue");
        out.remove("tags");
        out.add("cityEn", e.getAsJsonObject("cityInfo").get("nameEn"));
        out.add("countryEn", e.getAsJsonObject("countryInfo").get("nameEn"));
        JsonArray news = new JsonArray();
        for (JsonElement id : e.has("newsIds") ? e.getAsJsonArray("newsIds") : new JsonArray()) {
            JsonObject n = find(server, "news", id.getAsString());
            if (n != null) {
                news.add(n);
            }
        }
        out.add("news", news);
        out.add("activitys", strip(server.select("exhibitionActivities", a -> text(e, "id").equals(text(a, "exhibitionId"))), "body"));
        out.add("images", strip(server.select("exhibitionAlbums", a -> text(e, "id").equals(text(a, "exhibitionId")))));
        JsonArray relations = new JsonArray();
        for (JsonObject r : related(server, e)) {
            JsonObject relation = new JsonObject();
            relation.add("id", r.get("id"));
            relation.add("title", r.get("title"));
            relation.add("subTitle", r.get("subTitle"));
            relations.add(relation);
        }
        out.add("relations", relations);
        JsonObject user = server.user(call);
        out.addProperty("join", user != null && isFavorite(server, text(user, "userId"), text(e, "id")));
        // its newest comments (stored newest first), as the comment routes answer them
        JsonArray comments = new JsonArray();
        if (server.state.has("comments")) {
            for (JsonObject c : server.select("comments", c -> "exhibition".equals(text(c, "kind"))
                    && text(e, "id").equals(text(c, "resourceId")) && text(c, "rootId") == null)) {
                if (comments.size() < 3) {
                    comments.add(CommentRoutes.entity(server, c, user));
                }
            }
        }
        out.add("comments", comments);
        return out;
    }

    static JsonObject activityDetail(JsonObject a) {
        JsonObject out = new JsonObject();
        out.add("id", a.get("id"));
        out.add("title", a.get("title"));
        out.add("body", a.get("body"));
        out.add("images", a.get("images"));
        out.add("shareTitle", a.get("title"));
        out.addProperty("shareLink", "https://www.company.example/expo/activity/" + text(a, "id"));
        out.add("shareSummary", a.get("address"));
        return out;
    }

    /** ExhibitionBrand: the exhibitor as "brand", its contacts and galleries, whether it is in the caller's tour. */
    static JsonObject brandDetail(BackendServer server, BackendServer.Call call, String id) {
        JsonObject b = find(server, "exhibitionBrands", id);
        if (b == null) {
            return null;
        }
        JsonObject brand = b.deepCopy();
        for (String field : new String[]{"contacts", "products", "storeImages", "factoryImages"}) {
            brand.remove(field);
        }
        JsonObject out = new JsonObject();
        out.add("id", b.get("id"));
        out.add("brand", brand);
        for (String field : new String[]{"contacts", "products", "storeImages", "factoryImages"}) {
            out.add(field, b.get(field));
        }
        String userId = userId(server, call);
        out.addProperty("tour", userId != null && !server.select("exhibitionTours", t -> userId.equals(text(t, "userId"))
                && id.equals(text(t, "exhibitionBrandId"))).isEmpty());
        out.add("shareTitle", b.get("companyName"));
        out.add("shareSummary", b.get("aboutUs"));
        out.addProperty("shareLink", "https://www.company.example/exhibitor/" + id);
        return out;
    }

    /** Notes as the lists show them: names of the exhibitor, images, a star rating and whether the caller may delete. */
    static JsonArray notes(BackendServer server, String userId, JsonArray stored) {
        JsonArray out = new JsonArray();
        for (JsonElement s : stored) {
            JsonObject n = s.getAsJsonObject();
            JsonObject note = new JsonObject();
            for (String field : new String[]{"id", "type", "status", "exhibitionBrandId", "content", "tags", "userId", "userName", "addTime"}) {
                note.add(field, n.get(field));
            }
            JsonObject brand = empty(text(n, "exhibitionBrandId")) ? null : find(server, "exhibitionBrands", text(n, "exhibitionBrandId"));
            note.addProperty("companyName", brand == null ? text(n, "company") : text(brand, "companyName"));
            if (brand != null) {
                note.add("brandName", brand.get("brandName"));
                note.add("buildingAddress", brand.get("buildingAddress"));
            }
            JsonArray images = new JsonArray();
            for (JsonElement id : n.getAsJsonArray("imageIds")) {
                JsonObject image = find(server, "noteImages", id.getAsString());
                if (image != null) {
                    images.add(image);
                }
            }
            note.add("images", images);
            int sum = 0;
            int count = 0;
            for (java.util.Map.Entry<String, JsonElement> r : n.getAsJsonObject("rating").entrySet()) {
                sum += Integer.parseInt(r.getValue().getAsString());
                count++;
            }
            note.addProperty("rating", count == 0 ? 0 : Math.round(sum / (float) count));
            boolean own = userId != null && userId.equals(text(n, "userId"));
            note.addProperty("isCanDelete", own);
            note.addProperty("isOwner", own);
            out.add(note);
        }
        return out;
    }

    static JsonObject notePage(BackendServer server, BackendServer.Call call, String userId, List<JsonObject> stored) {
        List<JsonObject> newest = reversed(stored);
        JsonObject page = new JsonObject();
        page.addProperty("total", newest.size());
        page.add("content", notes(server, userId, indexPage(newest, call.intParam("index", 1), call.intParam("size", 10))));
        return page;
    }

    /** Tours as PageResult: one entry per exhibition, holding the chosen exhibitors as its brands. */
    static JsonObject tourPage(BackendServer server, BackendServer.Call call, java.util.function.Predicate<JsonObject> chosen) {
        List<JsonObject> tours = new ArrayList<>();
        for (JsonObject e : server.select("exhibitions", e -> true)) {
            JsonArray brands = new JsonArray();
            server.select("exhibitionBrands", b -> text(e, "id").equals(text(b, "exhibitionId")) && chosen.test(b)).forEach(brands::add);
            if (brands.size() == 0) {
                continue;
            }
            JsonObject tour = new JsonObject();
            for (String field : new String[]{"id", "title", "holdDate", "holdTime", "cityInfo", "countryInfo"}) {
                tour.add(field, e.get(field));
            }
            tour.addProperty("startTime", String.valueOf(e.get("startTime").getAsLong()));
            tour.addProperty("finishTime", String.valueOf(e.get("finishTime").getAsLong()));
            tour.add("brands", brands);
            tours.add(tour);
        }
        JsonObject page = new JsonObject();
        page.add("content", indexPage(tours, call.intParam("index", 1), call.intParam("size", 10)));
        return page;
    }

    // ---- helpers ----

    static List<JsonObject> related(BackendServer server, JsonObject e) {
        if (e == null) {
            return new ArrayList<>();
        }
        String region = text(e.getAsJsonObject("tags"), "region");
        return server.select("exhibitions", o -> !text(o, "id").equals(text(e, "id"))
                && region.equals(text(o.getAsJsonObject("tags"), "region")));
    }

    static JsonObject find(BackendServer server, String name, String id) {
        for (JsonElement e : server.array(name)) {
            if (e.getAsJsonObject().has("id") && text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String hallOf(JsonObject brand) {
        return text(brand.getAsJsonArray("buildings").get(0).getAsJsonObject()
                .getAsJsonArray("halls").get(0).getAsJsonObject(), "hallId");
    }

    static boolean isFavorite(BackendServer server, String userId, String exhibitionId) {
        return !server.select("exhibitionFavorites", f -> userId.equals(text(f, "userId"))
                && exhibitionId.equals(text(f, "exhibitionId"))).isEmpty();
    }

    static JsonObject favoriteState(BackendServer server, String userId, String exhibitionId) {
        JsonObject state = new JsonObject();
        state.addProperty("isFavorite", isFavorite(server, userId, exhibitionId));
        state.addProperty("favoriteNum", server.select("exhibitionFavorites", f -> exhibitionId.equals(text(f, "exhibitionId"))).size());
        return state;
    }

    static String userId(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        return user == null ? null : text(user, "userId");
    }

    static JsonArray strip(List<JsonObject> items, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            for (String field : fields) {
                copy.remove(field);
            }
            out.add(copy);
        }
        return out;
    }

    static List<JsonObject> reversed(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        java.util.Collections.reverse(out);
        return out;
    }

    static void removeWhere(JsonArray array, java.util.function.Predicate<JsonObject> match) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (match.test(array.get(i).getAsJsonObject())) {
                array.remove(i);
            }
        }
    }

    /** The exhibition's start month, yyyy-MM, in the organisers' time zone. */
    static String month(JsonObject e) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(e.get("startTime").getAsLong()));
    }

    static JsonObject monthEntry(String month) {
        JsonObject entry = new JsonObject();
        entry.addProperty("name", month);
        entry.addProperty("nameEn", month);
        entry.addProperty("value", month);
        return entry;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
