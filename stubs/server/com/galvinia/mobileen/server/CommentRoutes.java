package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.galvinia.mobileen.server.BackendServer.fail;
import static com.galvinia.mobileen.server.BackendServer.indexPage;
import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.server.BackendServer.tokenOut;

/**
 * Backend stand-in: comments, replies and praise on subjects (news), exhibitions and surveys (bids'
 * are BidRoutes'); survey detail and voting; the comment image policy and upload.
 * <p>
 * State: "comments" holds every comment and reply of every kind, newest first ({id, kind,
 * resourceId, rootId and atCommentId for a reply, userId, userName, avatar, intro, addTimes,
 * praisedBy[], images[]}); "surveys" the surveys with their questions and the answer counts;
 * "surveySubmissions" who answered which survey (a user id, or "device:" + deviceId when no one
 * is logged in); "commentImages" the uploaded comment images.
 */
final class CommentRoutes {

    private CommentRoutes() {
    }

    static final String M = "mobileapi/en/";
    /** The kinds that share one set of comment paths, as the app's services name them. */
    static final String[] KINDS = {"subject", "exhibition", "survey"};

    static void register(BackendServer server) {
        for (String kind : KINDS) {
            registerKind(server, kind);
        }
        registerSurvey(server);
        // the signed-in user's own comments and replies on stories
        server.route("GET", M + "user/subject/comment", call -> {
            JsonObject viewer = server.user(call);
            if (viewer == null) {
                return tokenOut();
            }
            String userId = text(viewer, "userId");
            List<JsonObject> items = server.select("comments", c -> "subject".equals(text(c, "kind"))
                    && userId.equals(text(c, "userId")));
            return ok(page(server, items, call, viewer));
        });
        server.route("GET", M + "comment/image/policy", call -> {
            if (server.user(call) == null) {
                return tokenOut();
            }
            JsonObject policy = new JsonObject();
            policy.addProperty("host", server.url() + M + "comment/image/upload");
            policy.addProperty("policy", server.issuePolicy("comment"));
            policy.addProperty("accessid", "stand-in");
            policy.addProperty("dir", "comment/");
            policy.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 600));
            return ok(policy);
        });
        // the upload host the policy names: issued policy only; one image per request, kept and given an id
        server.route("POST", M + "comment/image/upload", call -> {
            if (!server.issued(call, "comment")) {
                return fail("invalid upload policy");
            }
            JsonArray images = server.array("commentImages");
            JsonObject image = server.keepUpload(call, "img" + (images.size() + 1));
            images.add(image);
            return ok(image);
        });
    }

    private static void registerKind(BackendServer server, String kind) {
        String base = M + kind + "/comment";
        // top-level comments of one item, newest first
        server.route("GET", base, call -> {
            String resourceId = resourceParam(call, kind);
            JsonObject viewer = server.user(call);
            List<JsonObject> items = server.select("comments", c -> kind.equals(text(c, "kind"))
                    && resourceId != null && resourceId.equals(text(c, "resourceId")) && text(c, "rootId") == null);
            return ok(page(server, items, call, viewer));
        });
        // replies under one comment, newest first
        server.route("GET", base + "/reply", call -> {
            String commentId = call.param("commentId");
            List<JsonObject> items = server.select("comments", c -> commentId != null && commentId.equals(text(c, "rootId")));
            return ok(page(server, items, call, server.user(call)));
        });
        server.route("POST", base, call -> {
            JsonObject viewer = server.user(call);
            if (viewer == null) {
                return tokenOut();
            }
            // the survey posts JSON, the others a form
            JsonObject body = call.body.isJsonObject() ? call.body.getAsJsonObject() : new JsonObject();
            String resourceId = body.has("resourceId") ? text(body, "resourceId") : resourceParam(call, kind);
            String intro = body.has("intro") ? text(body, "intro") : call.param("intro");
            if (resourceId == null || intro == null || intro.trim().isEmpty()) {
                return fail("please input content");
            }
            JsonObject comment = newComment(server, kind, viewer, intro);
            comment.addProperty("resourceId", resourceId);
            JsonArray images = new JsonArray();
            if (body.has("imageIds")) {
                for (JsonElement id : body.getAsJsonArray("imageIds")) {
                    for (JsonObject image : server.select("commentImages", i -> id.getAsString().equals(text(i, "id")))) {
                        JsonObject entity = new JsonObject();
                        entity.add("fileUrl", image.get("fileUrl"));
                        entity.add("width", image.get("width"));
                        entity.add("height", image.get("height"));
                        images.add(entity);
                    }
                }
            }
            comment.add("images", images);
            insert(server, comment);
            return ok(entity(server, comment, viewer));
        });
        server.route("POST", base + "/reply", call -> {
            JsonObject viewer = server.user(call);
            if (viewer == null) {
                return tokenOut();
            }
            JsonObject target = find(server, call.param("atCommentId"));
            String intro = call.param("intro");
            if (target == null) {
                return fail("comment not found");
            }
            if (intro == null || intro.trim().isEmpty()) {
                return fail("please input content");
            }
            JsonObject reply = newComment(server, text(target, "kind"), viewer, intro);
            reply.add("resourceId", target.get("resourceId"));
            String root = text(target, "rootId");
            reply.addProperty("rootId", root == null ? text(target, "id") : root);
            reply.addProperty("atCommentId", text(target, "id"));
            insert(server, reply);
            return ok(entity(server, reply, viewer));
        });
        server.route("POST", base + "/praise", call -> praise(server, call, true));
        server.route("DELETE", base + "/praise", call -> praise(server, call, false));
        // only the author deletes; a comment goes with its replies
        server.route("DELETE", base, call -> {
            JsonObject viewer = server.user(call);
            if (viewer == null) {
                return tokenOut();
            }
            JsonObject comment = find(server, call.param("id"));
            if (comment == null) {
                return fail("comment not found");
            }
            if (!text(viewer, "userId").equals(text(comment, "userId"))) {
                return fail("you can only delete your own comment");
            }
            String id = text(comment, "id");
            JsonArray all = server.array("comments");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (id.equals(text(c, "id")) || id.equals(text(c, "rootId"))) {
                    all.remove(i);
                }
            }
            return ok("");
        });
    }

    /** The id a list or a post names its item by: surveyId for surveys, exhibitionId or subjectId otherwise. */
    private static String resourceParam(BackendServer.Call call, String kind) {
        if ("survey".equals(kind)) {
            return call.param("surveyId");
        }
        if ("exhibition".equals(kind) && call.param("exhibitionId") != null) {
            return call.param("exhibitionId");
        }
        return call.param("resourceId") != null ? call.param("resourceId") : call.param("subjectId");
    }

    private static BackendServer.Reply praise(BackendServer server, BackendServer.Call call, boolean praise) {
        JsonObject viewer = server.user(call);
        if (viewer == null) {
            return tokenOut();
        }
        JsonObject comment = find(server, call.param("commentId"));
        if (comment == null) {
            return fail("comment not found");
        }
        JsonArray praisedBy = comment.getAsJsonArray("praisedBy");
        String userId = text(viewer, "userId");
        int at = indexOf(praisedBy, userId);
        if (praise && at < 0) {
            praisedBy.add(userId);
        } else if (!praise && at >= 0) {
            praisedBy.remove(at);
        }
        JsonObject out = new JsonObject();
        out.addProperty("praisedNumber", String.valueOf(praisedBy.size()));
        out.addProperty("isPraised", praise);
        return ok(out);
    }

    private static JsonObject page(BackendServer server, List<JsonObject> items, BackendServer.Call call, JsonObject viewer) {
        JsonArray content = new JsonArray();
        for (JsonElement e : indexPage(items, call.intParam("index", 1), call.intParam("size", 10))) {
            content.add(entity(server, e.getAsJsonObject(), viewer));
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("total", items.size());
        return out;
    }

    private static JsonObject newComment(BackendServer server, String kind, JsonObject author, String intro) {
        JsonObject c = new JsonObject();
        c.addProperty("id", "cm" + nextId(server));
        c.addProperty("kind", kind);
        c.addProperty("userId", text(author, "userId"));
        c.addProperty("userName", text(author, "name"));
        c.add("avatar", author.get("avatar"));
        c.addProperty("intro", intro.trim());
        c.addProperty("addTimes", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        c.add("praisedBy", new JsonArray());
        return c;
    }

    /** One past the highest numeric comment id stored. */
    private static long nextId(BackendServer server) {
        long max = 0;
        for (JsonElement e : server.array("comments")) {
            String id = text(e.getAsJsonObject(), "id");
            max = Math.max(max, Long.parseLong(id.substring(2)));
        }
        return max + 1;
    }

    /** Newest first. */
    private static void insert(BackendServer server, JsonObject comment) {
        JsonArray all = server.array("comments");
        JsonArray copy = new JsonArray();
        copy.add(comment);
        copy.addAll(all);
        while (all.size() > 0) {
            all.remove(0);
        }
        all.addAll(copy);
    }

    static JsonObject find(BackendServer server, String id) {
        List<JsonObject> found = server.select("comments", c -> id != null && id.equals(text(c, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The number of top-level comments on an item, for the screens that show a comment count. */
    static int count(BackendServer server, String kind, String resourceId) {
        return server.select("comments", c -> kind.equals(text(c, "kind")) && resourceId.equals(text(c, "resourceId"))
                && text(c, "rootId") == null).size();
    }

    /** The newest top-level comments on an item as the app reads them (CommentEntity), for detail pages. */
    static JsonArray latest(BackendServer server, String kind, String resourceId, JsonObject viewer, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject c : server.select("comments", c -> kind.equals(text(c, "kind"))
                && resourceId.equals(text(c, "resourceId")) && text(c, "rootId") == null)) {
            if (out.size() < max) {
                out.add(entity(server, c, viewer));
            }
        }
        return out;
    }

    /**
     * A stored comment as the app's CommentEntity: counts as strings, the viewer's praise and
     * delete rights, the two newest replies. A reply to a reply is type 2 and names whom it answers.
     */
    static JsonObject entity(BackendServer server, JsonObject c, JsonObject viewer) {
        String viewerId = viewer == null ? null : text(viewer, "userId");
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "userId", "userName", "avatar", "addTimes", "intro", "images"}) {
            if (c.has(field)) {
                out.add(field, c.get(field));
            }
        }
        JsonArray praisedBy = c.getAsJsonArray("praisedBy");
        out.addProperty("praisedNumber", String.valueOf(praisedBy.size()));
        out.addProperty("isPraise", viewerId != null && indexOf(praisedBy, viewerId) >= 0);
        out.addProperty("isCanDelete", viewerId != null && viewerId.equals(text(c, "userId")));
        out.addProperty("authorFlag", false);
        String id = text(c, "id");
        String atId = text(c, "atCommentId");
        JsonObject at = atId == null || atId.equals(text(c, "rootId")) ? null : find(server, atId);
        if (at != null) {
            out.addProperty("type", "2");
            out.add("atUserName", at.get("userName"));
            out.add("atCommentIntro", at.get("intro"));
        } else {
            out.addProperty("type", "1");
        }
        if (text(c, "rootId") == null) {
            List<JsonObject> replies = server.select("comments", r -> id.equals(text(r, "rootId")));
            out.addProperty("replyCount", String.valueOf(replies.size()));
            JsonArray replys = new JsonArray();
            for (int i = 0; i < Math.min(2, replies.size()); i++) {
                replys.add(entity(server, replies.get(i), viewer));
            }
            out.add("replys", replys);
        } else {
            out.addProperty("replyCount", "0");
        }
        return out;
    }

    private static int indexOf(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    // ---- surveys ----

    private static void registerSurvey(BackendServer server) {
        server.route("GET", M + "survey/*", call -> {
            JsonObject survey = survey(server, call.param("{id}"));
            if (survey == null) {
                return fail("survey not found");
            }
            return ok(detail(server, survey, voter(server, call)));
        });
        // one submission: a PK side or the answers of a questionnaire
        server.route("POST", M + "survey", call -> {
            JsonObject params = call.body.getAsJsonObject();
            JsonObject survey = survey(server, text(params, "surveyId"));
            if (survey == null) {
                return fail("survey not found");
            }
            String voter = voter(server, call);
            if (survey.get("loginRequired").getAsBoolean() && server.user(call) == null) {
                return tokenOut();
            }
            int limit = survey.get("submitLimit").getAsInt();
            if (submissions(server, survey, voter) >= limit) {
                return fail(String.format("voted! Up to %s votes for each person", limit));
            }
            // every answer must belong to its question; a required question of a one-page survey must be answered
            Set<String> answered = new HashSet<>();
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement q : params.getAsJsonArray("questions")) {
                JsonObject question = question(survey, text(q.getAsJsonObject(), "questionId"));
                if (question == null) {
                    return fail("question not found");
                }
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                    JsonObject answer = answer(question, text(a.getAsJsonObject(), "answerId"));
                    if (answer == null) {
                        return fail("answer not found");
                    }
                    chosen.add(answer);
                }
                answered.add(text(question, "id"));
            }
            for (JsonElement q : survey.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                if (!"2".equals(text(survey, "style")) && question.get("required").getAsBoolean()
                        && !answered.contains(text(question, "id"))) {
                    return fail("You have not finished all the questions!");
                }
            }
            JsonArray answerIds = new JsonArray();
            for (JsonObject answer : chosen) {
                answer.addProperty("count", answer.get("count").getAsInt() + 1);
                answerIds.add(text(answer, "id"));
            }
            JsonObject submission = new JsonObject();
            submission.add("surveyId", survey.get("id"));
            submission.addProperty("voter", voter);
            submission.add("answerIds", answerIds);
            server.array("surveySubmissions").add(submission);
            survey.addProperty("participants", survey.get("participants").getAsInt() + 1);
            return ok(vote(server, survey, voter));
        });
    }

    private static JsonObject survey(BackendServer server, String id) {
        List<JsonObject> found = server.select("surveys", s -> text(s, "id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject question(JsonObject survey, String id) {
        for (JsonElement q : survey.getAsJsonArray("questions")) {
            if (text(q.getAsJsonObject(), "id").equals(id)) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(JsonObject question, String id) {
        for (JsonElement a : question.getAsJsonArray("answers")) {
            if (text(a.getAsJsonObject(), "id").equals(id)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Who votes: the signed-in user, else the device. */
    private static String voter(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        return user != null ? text(user, "userId") : "device:" + call.headers.get("deviceid");
    }

    private static List<JsonObject> submissionsOf(BackendServer server, JsonObject survey, String voter) {
        return server.select("surveySubmissions", s -> text(s, "surveyId").equals(text(survey, "id"))
                && text(s, "voter").equals(voter));
    }

    private static int submissions(BackendServer server, JsonObject survey, String voter) {
        return submissionsOf(server, survey, voter).size();
    }

    /** The survey as the app's QuestionDetailEntity, for this voter. */
    private static JsonObject detail(BackendServer server, JsonObject survey, String voter) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "title", "summary", "type", "style", "mainImage", "startTime", "finishTime",
                "commentEnable", "loginRequired"}) {
            if (survey.has(field)) {
                out.add(field, survey.get(field));
            }
        }
        out.add("shareTitle", survey.get("title"));
        out.add("shareSummary", survey.get("summary"));
        out.addProperty("shareLink", server.url() + "survey/" + text(survey, "id"));
        out.addProperty("participants", text(survey, "participants"));
        out.addProperty("submitLimit", text(survey, "submitLimit"));
        out.addProperty("commited", submissions(server, survey, voter) >= survey.get("submitLimit").getAsInt());
        Set<String> mine = new HashSet<>();
        for (JsonObject s : submissionsOf(server, survey, voter)) {
            for (JsonElement id : s.getAsJsonArray("answerIds")) {
                mine.add(id.getAsString());
            }
        }
        JsonArray questions = new JsonArray();
        for (JsonElement q : survey.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject().deepCopy();
            question.addProperty("surveyId", text(survey, "id"));
            int total = total(question);
            for (JsonElement a : question.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                answer.addProperty("percentage", percent(answer.get("count").getAsInt(), total));
                answer.addProperty("isUserAnswered", mine.contains(text(answer, "id")));
                answer.remove("count");
            }
            questions.add(question);
        }
        out.add("questions", questions);
        if ("1".equals(text(survey, "type"))) {
            out.add("vote", vote(server, survey, voter));
        }
        return out;
    }

    /**
     * The counts after a vote, as QuestionVote: the PK sides (first answer blue, second red) and
     * per question the share of each answer.
     */
    private static JsonObject vote(BackendServer server, JsonObject survey, String voter) {
        JsonObject vote = new JsonObject();
        vote.addProperty("participants", text(survey, "participants"));
        vote.addProperty("commited", submissions(server, survey, voter) >= survey.get("submitLimit").getAsInt());
        JsonObject countMap = new JsonObject();
        for (JsonElement q : survey.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            int total = total(question);
            JsonArray shares = new JsonArray();
            for (JsonElement a : question.getAsJsonArray("answers")) {
                JsonObject share = new JsonObject();
                share.add("id", a.getAsJsonObject().get("id"));
                share.addProperty("percentage", percent(a.getAsJsonObject().get("count").getAsInt(), total));
                shares.add(share);
            }
            countMap.add(text(question, "id"), shares);
        }
        vote.add("countMap", countMap);
        if ("1".equals(text(survey, "type"))) {
            JsonArray sides = survey.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("answers");
            int blue = sides.get(0).getAsJsonObject().get("count").getAsInt();
            int red = sides.get(1).getAsJsonObject().get("count").getAsInt();
            int bluePercent = percent(blue, blue + red);
            vote.addProperty("blueCount", String.valueOf(blue));
            vote.addProperty("redCount", String.valueOf(red));
            vote.addProperty("bluePercentage", bluePercent + "%");
            vote.addProperty("redPercentage", (blue + red == 0 ? 0 : 100 - bluePercent) + "%");
            // the side of this voter's latest vote
            List<JsonObject> mine = submissionsOf(server, survey, voter);
            if (!mine.isEmpty()) {
                String last = mine.get(mine.size() - 1).getAsJsonArray("answerIds").get(0).getAsString();
                vote.addProperty("support", last.equals(text(sides.get(0).getAsJsonObject(), "id")) ? "1" : "2");
            }
        }
        return vote;
    }

    private static int total(JsonObject question) {
        int total = 0;
        for (JsonElement a : question.getAsJsonArray("answers")) {
            total += a.getAsJsonObject().get("count").getAsInt();
        }
        return total;
    }

    private static int percent(int part, int total) {
        return total == 0 ? 0 : Math.round(part * 100f / total);
    }
}
