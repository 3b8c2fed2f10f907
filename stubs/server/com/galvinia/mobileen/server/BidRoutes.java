package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static com.galvinia.mobileen.server.BackendServer.cursorPage;
import static com.galvinia.mobileen.server.BackendServer.fail;
import static com.galvinia.mobileen.server.BackendServer.indexPage;
import static com.galvinia.mobileen.server.BackendServer.listReply;
import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.server.BackendServer.tokenOut;
import static com.galvinia.mobileen.server.RecruitmentRoutes.blankToNull;
import static com.galvinia.mobileen.server.RecruitmentRoutes.content;
import static com.galvinia.mobileen.server.RecruitmentRoutes.find;

/** Backend stand-in: bid projects, search and filters, recent views, favourites, shares and comments. */
final class BidRoutes {

    private BidRoutes() {
    }

    static final int PAGE = 10;

    static void register(BackendServer server) {
        server.route("GET", "mobileapi/en/bid/unbid/projects", call -> bids(server, call, b -> "1".equals(text(b, "type"))));
        server.route("GET", "mobileapi/en/bid/bided/projects", call -> bids(server, call, b -> "2".equals(text(b, "type"))));
        server.route("GET", "mobileapi/en/bid/important/projects", call -> bids(server, call, b -> b.get("important").getAsBoolean()));
        // keyword in name, buyer or winner; industrys = project types, areas = regions, type = bidding type, timeRange = days back
        server.route("GET", "mobileapi/en/bid/projects", call -> {
            String keyword = blankToNull(call.param("keyword"));
            String groups = blankToNull(call.param("industrys"));
            String regions = blankToNull(call.param("areas"));
            String type = blankToNull(call.param("type"));
            String days = blankToNull(call.param("timeRange"));
            return bids(server, call, b -> (keyword == null || (text(b, "name") + text(b, "buyer") + text(b, "winner")).contains(keyword))
                    && (groups == null || Arrays.asList(groups.split(",")).contains(text(b, "projectType")))
                    && (regions == null || Arrays.asList(regions.split(",")).contains(text(b, "regionId")))
                    && (type == null || type.equals(text(b, "bidingType")))
                    && (days == null || b.get("daysAgo").getAsInt() <= Integer.parseInt(days)));
        });
        // newest view first; each bid once
        server.route("GET", "mobileapi/en/bid/recent/viewed/projects", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            List<JsonObject> viewed = new ArrayList<>();
            for (JsonObject view : server.select("bidViews", v -> text(user, "userId").equals(text(v, "userId")))) {
                viewed.add(0, find(server, "bids", text(view, "bidId")));
            }
            return ok(page(viewed, call));
        });
        // the page, recorded as the user's latest view
        server.route("GET", "mobileapi/en/bid/project/*", call -> {
            JsonObject bid = find(server, "bids", call.param("{id}"));
            if (bid == null || !bid.get("hasContent").getAsBoolean()) {
                return fail("项目不存在");
            }
            JsonObject user = server.user(call);
            if (user != null) {
                server.select("bidViews", v -> text(user, "userId").equals(text(v, "userId")) && text(bid, "id").equals(text(v, "bidId")))
                        .forEach(server.array("bidViews")::remove);
                JsonObject view = new JsonObject();
                view.addProperty("userId", text(user, "userId"));
                view.addProperty("bidId", text(bid, "id"));
                server.array("bidViews").add(view);
            }
            JsonObject out = new JsonObject();
            out.add("id", bid.get("id"));
            out.add("title", bid.get("name"));
            out.add("body", bid.get("body"));
            out.add("images", bid.get("images"));
            out.addProperty("commentNum", comments(server, text(bid, "id")).size());
            out.add("shareTitle", bid.get("name"));
            out.add("shareSummary", bid.get("buyer"));
            out.addProperty("shareImage", server.url() + bid.getAsJsonArray("images").get(0).getAsString());
            out.add("shareLink", bid.get("sourceUrl"));
            return ok(out);
        });
        server.route("GET", "mobileapi/en/bid/keywords", call -> {
            JsonArray out = new JsonArray();
            for (String keyword : strings(server.array("bidKeywords"))) {
                JsonObject item = new JsonObject();
                item.addProperty("keyword", keyword);
                out.add(item);
            }
            return listReply(out);
        });
        server.route("GET", "mobileapi/en/bid/projectTypes", call -> listReply(server.object("bidFilters").get("projectTypes")));
        server.route("GET", "mobileapi/en/bid/bidingTypes", call -> listReply(server.object("bidFilters").get("bidingTypes")));
        server.route("GET", "mobileapi/en/bid/regions", call -> listReply(server.object("bidFilters").get("regions")));
        server.route("GET", "mobileapi/en/bid/project/times", call -> listReply(server.object("bidFilters").get("times")));

        server.route("GET", "mobileapi/en/biding/favorite/joined", call -> {
            JsonObject user = server.user(call);
            JsonObject out = new JsonObject();
            out.addProperty("isJoin", user != null && !favorites(server, user, call.param("subjectId")).isEmpty());
            return ok(out);
        });
        server.route("POST", "mobileapi/en/biding/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String id = call.param("subjectId");
            if (favorites(server, user, id).isEmpty()) {
                JsonObject favorite = new JsonObject();
                favorite.addProperty("userId", text(user, "userId"));
                favorite.addProperty("bidId", id);
                server.array("bidFavorites").add(favorite);
            }
            return ok(favoriteState(server, id, true));
        });
        server.route("DELETE", "mobileapi/en/biding/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            for (String id : call.param("subjectIds").split(",")) {
                favorites(server, user, id).forEach(server.array("bidFavorites")::remove);
            }
            return ok(favoriteState(server, call.param("subjectIds"), false));
        });
        server.route("GET", "mobileapi/en/user/bid/favorite", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            List<JsonObject> bids = new ArrayList<>();
            for (JsonObject favorite : favorites(server, user, null)) {
                bids.add(0, find(server, "bids", text(favorite, "bidId")));
            }
            return ok(content(indexPage(bids, call.intParam("index", 1), call.intParam("size", PAGE))));
        });
        server.route("POST", "mobileapi/en/biding/share", call -> {
            JsonObject share = new JsonObject();
            share.addProperty("bidId", call.param("id"));
            share.addProperty("terminal", call.param("terminal"));
            share.addProperty("shareType", call.param("shareType"));
            JsonObject user = server.user(call);
            share.addProperty("userId", user == null ? null : text(user, "userId"));
            server.array("bidShares").add(share);
            return ok("");
        });

        // comments on a bid (subjectId) and replies to a comment (atCommentId), newest first
        server.route("GET", "mobileapi/en/biding/comment", call -> ok(content(indexPage(
                views(server, call, comments(server, call.param("subjectId"))), call.intParam("index", 1), call.intParam("size", PAGE)))));
        server.route("GET", "mobileapi/en/biding/comment/reply", call -> ok(content(indexPage(views(server, call,
                server.select("bidComments", c -> String.valueOf(call.param("commentId")).equals(text(c, "atCommentId")))),
                call.intParam("index", 1), call.intParam("size", PAGE)))));
        server.route("POST", "mobileapi/en/biding/comment", call -> addComment(server, call, call.param("subjectId"), null));
        server.route("POST", "mobileapi/en/biding/comment/reply", call -> {
            JsonObject target = find(server, "bidComments", call.param("atCommentId"));
            return target == null ? fail("评论不存在") : addComment(server, call, text(target, "subjectId"), target);
        });
        server.route("DELETE", "mobileapi/en/biding/comment", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            JsonObject comment = find(server, "bidComments", call.param("id"));
            if (comment == null || !text(user, "userId").equals(text(comment, "userId"))) {
                return fail("不能删除");
            }
            server.array("bidComments").remove(comment);
            return ok("");
        });
        server.route("POST", "mobileapi/en/biding/comment/praise", call -> praise(server, call, true));
        server.route("DELETE", "mobileapi/en/biding/comment/praise", call -> praise(server, call, false));
    }

    /**
     * Cursor pages of the bids that pass the filter, with the list header's banners and counts.
     * An empty page answers the cursor it was asked from (none for a first page), which the app
     * reads as the end.
     */
    private static BackendServer.Reply bids(BackendServer server, BackendServer.Call call, Predicate<JsonObject> filter) {
        JsonObject out = page(server.select("bids", filter), call);
        out.add("banners", server.array("bidBanners"));
        JsonArray statistics = new JsonArray();
        statistics.add("今日新增招标 " + server.select("bids", b -> "1".equals(text(b, "type")) && b.get("daysAgo").getAsInt() == 0).size() + " 条");
        statistics.add("共有中标公告 " + server.select("bids", b -> "2".equals(text(b, "type"))).size() + " 条");
        out.add("statistics", statistics);
        return ok(out);
    }

    private static JsonObject page(List<JsonObject> bids, BackendServer.Call call) {
        String cursor = call.param("lastCursor");
        JsonObject out = cursorPage(bids, cursor, PAGE, "feeds");
        if (out.getAsJsonArray("feeds").size() == 0) {
            out.addProperty("lastCursor", cursor == null ? "" : cursor);
        }
        return out;
    }

    private static List<JsonObject> favorites(BackendServer server, JsonObject user, String bidId) {
        return server.select("bidFavorites", f -> text(user, "userId").equals(text(f, "userId")) && (bidId == null || bidId.equals(text(f, "bidId"))));
    }

    private static JsonObject favoriteState(BackendServer server, String bidId, boolean favorite) {
        JsonObject out = new JsonObject();
        out.addProperty("isFavorite", favorite);
        out.addProperty("favoriteNumber", String.valueOf(server.select("bidFavorites", f -> bidId.equals(text(f, "bidId"))).size()));
        return out;
    }

    private static List<JsonObject> comments(BackendServer server, String bidId) {
        List<JsonObject> out = server.select("bidComments", c -> String.valueOf(bidId).equals(text(c, "subjectId")) && text(c, "atCommentId") == null);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Comments as the app reads them: counts and flags for the asking user. */
    private static List<JsonObject> views(BackendServer server, BackendServer.Call call, List<JsonObject> comments) {
        JsonObject user = server.user(call);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) {
            JsonObject view = c.deepCopy();
            JsonArray praisedBy = c.getAsJsonArray("praisedBy");
            view.addProperty("praisedNumber", String.valueOf(praisedBy.size()));
            view.addProperty("isPraise", user != null && praisedBy.contains(user.get("userId")));
            view.addProperty("isCanDelete", user != null && text(user, "userId").equals(text(c, "userId")));
            view.addProperty("replyCount", String.valueOf(server.select("bidComments", r -> text(c, "id").equals(text(r, "atCommentId"))).size()));
            out.add(view);
        }
        return out;
    }

    private static BackendServer.Reply addComment(BackendServer server, BackendServer.Call call, String bidId, JsonObject target) {
        JsonObject user = server.user(call);
        if (user == null) {
            return tokenOut();
        }
        String intro = blankToNull(call.param("intro"));
        if (intro == null || find(server, "bids", bidId) == null) {
            return fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "bc" + BackendServer.newToken().substring(0, 8));
        comment.addProperty("subjectId", bidId);
        comment.add("userId", user.get("userId"));
        comment.add("userName", user.get("name"));
        comment.addProperty("intro", intro);
        comment.addProperty("addTimes", "刚刚");
        comment.add("praisedBy", new JsonArray());
        comment.addProperty("atCommentId", target == null ? null : text(target, "id"));
        if (target != null) {
            comment.add("atCommentIntro", target.get("intro"));
            comment.add("atUserName", target.get("userName"));
        }
        server.array("bidComments").add(comment);
        return ok(views(server, call, java.util.Collections.singletonList(comment)).get(0));
    }

    private static BackendServer.Reply praise(BackendServer server, BackendServer.Call call, boolean praise) {
        JsonObject user = server.user(call);
        if (user == null) {
            return tokenOut();
        }
        JsonObject comment = find(server, "bidComments", call.param("commentId"));
        if (comment == null) {
            return fail("评论不存在");
        }
        JsonArray praisedBy = comment.getAsJsonArray("praisedBy");
        praisedBy.remove(user.get("userId"));
        if (praise) {
            praisedBy.add(user.get("userId"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("isPraised", praise);
        out.addProperty("praisedNumber", String.valueOf(praisedBy.size()));
        return ok(out);
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }
}
