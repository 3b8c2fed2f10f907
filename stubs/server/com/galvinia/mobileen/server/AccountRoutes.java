package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static com.galvinia.mobileen.server.BackendServer.fail;
import static com.galvinia.mobileen.server.BackendServer.listReply;
import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.server.BackendServer.tokenOut;

/**
 * Backend stand-in: accounts: log-in, registration, captcha and SMS codes, passwords, phones, e-mail,
 * linked accounts and the profile (passportapi/en/passport/...), plus WeChat's code-for-token exchange.
 * <p>
 * State: "users" (accounts; "company" marks company accounts; "binds" maps a platform to its
 * openid); "passport" (captchas by codeKey, SMS codes and validated numbers by mobile, failed
 * log-ins by account, third-party sign-ins waiting for a phone, WeChat tokens, upload policies);
 * "outbox" (the last SMS, captcha and e-mail sent, as the phone or mailbox would show them:
 * sms, smsTo, captcha, email, emailText); "phoneAreas"; "identities" (position tree, industries).
 * A graphic captcha is asked for every SMS (type 2) and company registration (type 0), and for a
 * password log-in (type 1) once that account has failed one.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static final String P = "passportapi/en/passport/";

    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        // ---- codes ----
        server.route("GET", P + "captcha", call -> {
            int type = call.intParam("type", 0);
            String account = call.param("account");
            boolean need = type != 1 || account == null || account.isEmpty()
                    || passport(server, "loginFailures").has(account);
            JsonObject out = new JsonObject();
            out.addProperty("need", need);
            if (need) {
                String code = code("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
                passport(server, "captchas").addProperty(call.param("codeKey"), code);
                server.object("outbox").addProperty("captcha", code);
                out.addProperty("codeImg", captchaImage(code));
                out.addProperty("codeKey", call.param("codeKey"));
            }
            return ok(out);
        });
        server.route("POST", P + "mobile/sms/send", call -> {
            String mobile = call.param("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return fail("please input Phone");
            }
            if (!captchaMatches(server, call.param("codeKey"), call.param("code"))) {
                return fail("Graphic Code error");
            }
            int type = call.intParam("smsType", 0);
            boolean registered = !accounts(server, mobile).isEmpty();
            if ((type == 1 || type == 3) && !registered) {
                return fail("this phone is not registered");
            }
            String code = code("0123456789", 6);
            JsonObject sms = new JsonObject();
            sms.addProperty("code", code);
            sms.addProperty("type", type);
            sms.addProperty("areaCode", String.valueOf(call.param("areaCode")).replace("+", ""));
            passport(server, "smsCodes").add(mobile, sms);
            server.object("outbox").addProperty("sms", code);
            server.object("outbox").addProperty("smsTo", mobile);
            return ok("");
        });
        server.route("POST", P + "mobile/sms/valid", call -> {
            String mobile = call.param("mobile");
            if (!smsMatches(server, mobile, call.param("smsCode"))) {
                return fail("SMS Code error");
            }
            passport(server, "verifiedMobiles").addProperty(mobile, true);
            return listReply(links(accounts(server, mobile)));
        });
        server.route("GET", P + "mobile/areaCode", call -> ok(server.object("phoneAreas")));

        // ---- log-in ----
        server.route("POST", P + "login/user/account/app", call -> {
            String account = String.valueOf(call.param("account"));
            JsonObject failures = passport(server, "loginFailures");
            if (failures.has(account) && !captchaMatches(server, call.param("codeKey"), call.param("code"))) {
                return fail("Graphic Code error");
            }
            for (JsonElement e : server.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!isCompany(u) && (account.equals(text(u, "account")) || account.equals(text(u, "mobile"))
                        || account.equals(text(u, "email"))) && String.valueOf(call.param("password")).equals(text(u, "password"))) {
                    failures.remove(account);
                    return ok(session(u));
                }
            }
            failures.addProperty(account, failures.has(account) ? failures.get(account).getAsInt() + 1 : 1);
            return fail("account or password error");
        });
        server.route("POST", P + "login/user/sms/app", call -> {
            String mobile = call.param("mobile");
            if (!smsMatches(server, mobile, call.param("smsCode"))) {
                return fail("SMS Code error");
            }
            List<JsonObject> accounts = accounts(server, mobile);
            String accountId = call.param("accountId");
            if (accounts.isEmpty()) {
                return fail("this phone is not registered");
            }
            if (accounts.size() > 1 && accountId == null) {
                // the same code is sent again with the account chosen
                JsonObject choose = new JsonObject();
                choose.add("accounts", links(accounts));
                return ok(choose);
            }
            JsonObject user = accountId == null ? accounts.get(0) : byAccountId(accounts, accountId);
            if (user == null) {
                return fail("no such account");
            }
            passport(server, "smsCodes").remove(mobile);
            return ok(session(user));
        });
        server.route("POST", P + "login/company/app", call -> {
            for (JsonElement e : server.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (isCompany(u) && String.valueOf(call.param("account")).equals(text(u, "account"))
                        && String.valueOf(call.param("password")).equals(text(u, "password"))) {
                    return ok(session(u));
                }
            }
            return fail("account or password error");
        });
        server.route("GET", P + "logout", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            user.remove("token");
            return ok("");
        });

        // ---- third-party accounts ----
        // WeChat's own service (api.weixin.qq.com): an authorization code for an openid and a token
        server.route("GET", "sns/oauth2/access_token", call -> {
            String code = call.param("code");
            JsonObject out = new JsonObject();
            JsonObject used = passport(server, "wxTokens");
            if (code == null || code.isEmpty() || used.has("code:" + code)) {
                out.addProperty("errcode", 40029);
                out.addProperty("errmsg", "invalid code");
            } else {
                // The openid is built from the code, so every new code gives a new openid and no
                // earlier link matches it. WeChat gives one user the same openid for the same app
                // on every sign-in.
                String openid = "wx_" + code;
                String token = BackendServer.newToken();
                used.addProperty("code:" + code, openid);
                used.addProperty(openid, token);
                // This reply carries only openid, access_token and expires_in. WeChat's reply also
                // carries refresh_token and scope.
                out.addProperty("openid", openid);
                out.addProperty("access_token", token);
                out.addProperty("expires_in", 7200);
            }
            return ok(out.toString().getBytes(StandardCharsets.UTF_8));
        });
        // log in with a platform's openid, or (state personal_bind_TYPE) link it to the signed-in user
        server.route("POST", P + "user/app/login/*", call -> {
            String type = platform(call.param("{id}"));
            String openid = call.param("openid");
            String token = call.param("accessToken");
            if (openid == null || openid.isEmpty() || token == null || token.isEmpty()
                    || ("weixin".equals(type) && !token.equals(text(passport(server, "wxTokens"), openid)))) {
                return fail("Authorization Failure Please Retry");
            }
            JsonObject owner = boundTo(server, type, openid);
            String state = call.param("state");
            if (state != null && state.startsWith("personal_bind_")) {
                JsonObject user = server.user(call);
                if (user == null) {
                    return tokenOut();
                }
                if (owner != null && owner != user) {
                    return fail("this account is linked to another user");
                }
                bind(user, type, openid);
                return ok(session(user));
            }
            if (owner != null) {
                return ok(session(owner));
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("type", type);
            pending.addProperty("openid", openid);
            passport(server, "thirdPending").add(openid, pending);
            JsonObject out = new JsonObject();
            out.addProperty("openId", openid);
            return ok(out);
        });
        // a phone for a new third-party sign-in: its account (chosen when the phone has several),
        // or a new one
        server.route("POST", P + "user/bind/account/app", call -> {
            JsonObject pending = passport(server, "thirdPending").getAsJsonObject(String.valueOf(call.param("openId")));
            String mobile = call.param("mobile");
            if (pending == null) {
                return fail("Authorization Failure Please Retry");
            }
            if (!smsMatches(server, mobile, call.param("smsCode"))) {
                return fail("SMS Code error");
            }
            List<JsonObject> accounts = accounts(server, mobile);
            String accountId = call.param("accountId");
            if (accounts.size() > 1 && accountId == null) {
                JsonObject choose = new JsonObject();
                choose.add("accounts", links(accounts));
                return ok(choose);
            }
            JsonObject user = accountId != null ? byAccountId(accounts, accountId)
                    : accounts.isEmpty() ? newUser(server, mobile, String.valueOf(call.param("areaCode")).replace("+", ""))
                    : accounts.get(0);
            if (user == null) {
                return fail("no such account");
            }
            bind(user, text(pending, "type"), text(pending, "openid"));
            passport(server, "thirdPending").remove(text(pending, "openid"));
            passport(server, "smsCodes").remove(mobile);
            return ok(session(user));
        });
        // a new password account for a third-party sign-in
        server.route("POST", P + "user/createAndBind/account/app", call -> {
            JsonObject pending = passport(server, "thirdPending").getAsJsonObject(String.valueOf(call.param("openId")));
            String pwd = call.param("pwd");
            if (pending == null) {
                return fail("Authorization Failure Please Retry");
            }
            if (pwd == null || pwd.isEmpty()) {
                return fail("please input New Password");
            }
            JsonObject user = newUser(server, call.param("mobile"), "86");
            user.addProperty("password", pwd);
            bind(user, text(pending, "type"), text(pending, "openid"));
            passport(server, "thirdPending").remove(text(pending, "openid"));
            return ok(session(user));
        });
        server.route("GET", P + "user/bind", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            JsonObject out = new JsonObject();
            out.addProperty("mobile", text(user, "mobile"));
            // 1 = bound and validated, as the app reads it; 2 = bound, not validated; 4 = not set
            out.addProperty("mobileStatus", text(user, "mobile") == null ? 4 : 1);
            out.addProperty("email", text(user, "email"));
            out.addProperty("emailStatus", text(user, "email") == null ? 4 : user.has("emailStatus") ? user.get("emailStatus").getAsInt() : 2);
            JsonArray vos = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> b : binds(user).entrySet()) {
                JsonObject vo = b.getValue().getAsJsonObject().deepCopy();
                vo.addProperty("id", text(user, "userId") + "-" + b.getKey());
                vo.addProperty("openidType", b.getKey());
                vos.add(vo);
            }
            out.add("vos", vos);
            return ok(out);
        });
        server.route("POST", P + "user/unbind/*", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            if (binds(user).remove(platform(call.param("{id}"))) == null) {
                return fail("this account is not linked");
            }
            return ok("");
        });

        // ---- registration ----
        server.route("POST", P + "user/register/app", call -> {
            String mobile = call.param("mobile");
            if (!accounts(server, mobile).isEmpty()) {
                return fail("this phone has been registered");
            }
            if (!smsMatches(server, mobile, call.param("smsCode"))) {
                return fail("SMS Code error");
            }
            JsonObject sms = passport(server, "smsCodes").getAsJsonObject(mobile);
            JsonObject user = newUser(server, mobile, text(sms, "areaCode"));
            if (call.param("password") != null) {
                user.addProperty("password", call.param("password"));
            }
            passport(server, "smsCodes").remove(mobile);
            return ok(session(user));
        });
        server.route("POST", P + "company/register/app", call -> {
            if (!captchaMatches(server, call.param("codeKey"), call.param("code"))) {
                return fail("Graphic Code error");
            }
            String account = call.param("account");
            for (JsonElement e : server.array("users")) {
                if (account.equals(text(e.getAsJsonObject(), "account"))) {
                    return fail("this account has been registered");
                }
            }
            JsonObject company = newUser(server, null, null);
            company.addProperty("company", true);
            company.addProperty("account", account);
            company.addProperty("password", call.param("password"));
            company.addProperty("companyName", call.param("companyName"));
            company.addProperty("name", call.param("companyName"));
            company.addProperty("tel", call.param("tel"));
            company.addProperty("registeredFrom", call.headers.get("deviceid"));
            return ok(session(company));
        });
        // contact details of the signed-in company, or of the one this device registered last
        server.route("POST", P + "company/account/baseInfo", call -> {
            JsonObject company = server.user(call);
            if (company == null || !isCompany(company)) {
                company = null;
                for (JsonElement e : server.array("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (isCompany(u) && call.headers.get("deviceid") != null
                            && call.headers.get("deviceid").equals(text(u, "registeredFrom"))) {
                        company = u;
                    }
                }
            }
            if (company == null) {
                return tokenOut();
            }
            JsonObject contact = new JsonObject();
            for (String field : new String[]{"email", "name", "position", "mobile"}) {
                contact.addProperty(field, call.param(field));
            }
            company.add("contact", contact);
            return ok("");
        });

        // ---- passwords ----
        server.route("GET", P + "mobile/accounts", call -> {
            String mobile = call.param("mobile");
            if (!passport(server, "verifiedMobiles").has(String.valueOf(mobile))) {
                return fail("please verify the SMS Code first");
            }
            return listReply(links(accounts(server, mobile)));
        });
        server.route("POST", P + "reset/pwd/sms", call -> {
            String mobile = call.param("mobile");
            if (!passport(server, "verifiedMobiles").has(String.valueOf(mobile))) {
                return fail("please verify the SMS Code first");
            }
            JsonObject user = byAccountId(accounts(server, mobile), call.param("accountId"));
            if (user == null) {
                return fail("no such account");
            }
            user.addProperty("password", call.param("pwd"));
            passport(server, "verifiedMobiles").remove(mobile);
            passport(server, "smsCodes").remove(mobile);
            return ok("");
        });
        server.route("POST", P + "send/reset/pwd/email", call -> {
            String email = call.param("email");
            for (JsonElement e : server.array("users")) {
                if (email != null && email.equalsIgnoreCase(text(e.getAsJsonObject(), "email"))) {
                    server.object("outbox").addProperty("email", email);
                    server.object("outbox").addProperty("emailText", "Reset your password: " + server.url()
                            + "reset?key=" + BackendServer.newToken());
                    return ok("");
                }
            }
            return fail("this Email is not bound to any account");
        });
        server.route("POST", P + "user/password", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            if (!String.valueOf(call.param("oldPwd")).equals(text(user, "password"))) {
                return fail("Old Password error");
            }
            user.addProperty("password", call.param("pwd"));
            // the session ends with the old password
            user.remove("token");
            return ok("");
        });
        server.route("POST", P + "user/password/set", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            if (user.has("password")) {
                return fail("the password has been set");
            }
            user.addProperty("password", call.param("pwd"));
            return ok("");
        });

        // ---- phone and e-mail ----
        server.route("POST", P + "user/mobile", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String mobile = call.param("mobile");
            if (!smsMatches(server, mobile, call.param("smsCode"))) {
                return fail("SMS Code error");
            }
            user.addProperty("mobile", mobile);
            user.addProperty("areaCode", text(passport(server, "smsCodes").getAsJsonObject(mobile), "areaCode"));
            passport(server, "smsCodes").remove(mobile);
            return ok("");
        });
        server.route("POST", P + "user/email/validCode/send", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String email = call.param("email");
            user.addProperty("email", email);
            user.addProperty("emailStatus", 2);
            server.object("outbox").addProperty("email", email);
            server.object("outbox").addProperty("emailText", "Validate your Email: " + server.url()
                    + "validate?key=" + BackendServer.newToken());
            return ok("");
        });

        // ---- profile ----
        server.route("GET", P + "user/baseInfo", call -> {
            JsonObject user = server.user(call);
            return user == null ? tokenOut() : ok(baseInfo(server, user));
        });
        profileField(server, "user/name", "name", "name");
        profileField(server, "user/selfInfo", "selfInfo", "selfInfo");
        profileField(server, "user/companyname", "companyName", "companyName");
        profileField(server, "user/upload/avatar", "avatar", "avatar");
        profileField(server, "user/position", "position", "position");
        server.route("POST", P + "user/industry", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            JsonElement industrys = call.body.getAsJsonObject().get("industrys");
            user.add("industries", industrys == null || industrys.isJsonNull() ? new JsonArray() : industrys);
            return ok("");
        });
        // the position tree or the industries, checked as asked (id / ids) or as the user chose
        server.route("GET", P + "identity/*", call -> {
            String type = call.param("{id}");
            JsonArray all = server.object("identities").getAsJsonArray(type);
            if (all == null) {
                return fail("no such identity");
            }
            JsonObject user = server.user(call);
            List<String> chosen = new ArrayList<>();
            String asked = "position".equals(type) ? call.param("id") : call.param("ids");
            if (asked != null && !asked.isEmpty()) {
                chosen.addAll(java.util.Arrays.asList(asked.split(",")));
            } else if (user != null && "position".equals(type) && user.has("position")) {
                chosen.add(text(user, "position"));
            } else if (user != null && "industry".equals(type) && user.has("industries")) {
                user.getAsJsonArray("industries").forEach(i -> chosen.add(i.getAsString()));
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : all) {
                out.add(identity(server, e.getAsJsonObject(), chosen));
            }
            return listReply(out);
        });
        server.route("GET", P + "user/image/policy", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String policy = BackendServer.newToken();
            passport(server, "policies").addProperty(policy, text(user, "userId"));
            JsonObject out = new JsonObject();
            out.addProperty("host", server.url() + P + "user/image/upload");
            out.addProperty("policy", policy);
            out.addProperty("accessid", "stand-in");
            out.addProperty("dir", "avatar/");
            out.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 600));
            return ok(out);
        });
        // the upload host an avatar policy names: the policy (sent as "token") once, the file kept
        server.route("POST", P + "user/image/upload", call -> {
            String userId = text(passport(server, "policies"), String.valueOf(call.param("token")));
            if (userId == null) {
                return fail("upload policy expired");
            }
            JsonArray uploads = server.object("passport").getAsJsonArray("uploads");
            JsonObject image = server.keepUpload(call, "avatar" + (uploads.size() + 1));
            passport(server, "policies").remove(call.param("token"));
            image.addProperty("fileUrl", server.url() + text(image, "fileUrl"));
            image.addProperty("userId", userId);
            uploads.add(image);
            return ok(image);
        });
    }

    // ---- helpers ----

    private static JsonObject passport(BackendServer server, String part) {
        return server.object("passport").getAsJsonObject(part);
    }

    private static void profileField(BackendServer server, String path, String param, String field) {
        server.route("POST", P + path, call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            user.addProperty(field, call.param(param));
            return ok("");
        });
    }

    private static boolean isCompany(JsonObject user) {
        return user.has("company") && user.get("company").getAsBoolean();
    }

    /** The personal accounts on one phone number. */
    private static List<JsonObject> accounts(BackendServer server, String mobile) {
        return server.select("users", u -> !isCompany(u) && mobile != null && mobile.equals(text(u, "mobile")));
    }

    private static JsonObject byAccountId(List<JsonObject> users, String accountId) {
        for (JsonObject u : users) {
            if (text(u, "accountId").equals(accountId)) {
                return u;
            }
        }
        return null;
    }

    private static JsonArray links(List<JsonObject> users) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            JsonObject link = new JsonObject();
            link.addProperty("id", text(u, "accountId"));
            link.addProperty("account", text(u, "account"));
            link.addProperty("mobileStatus", text(u, "mobile") != null);
            link.addProperty("emailStatus", text(u, "email") == null ? "4" : u.has("emailStatus") ? text(u, "emailStatus") : "2");
            out.add(link);
        }
        return out;
    }

    private static JsonObject newUser(BackendServer server, String mobile, String areaCode) {
        JsonArray users = server.array("users");
        String n = String.valueOf(users.size() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u" + n + "-" + code("abcdefghijkmnpqrstuvwxyz", 4));
        user.addProperty("accountId", "a" + text(user, "userId").substring(1));
        user.addProperty("account", "77user" + n);
        if (mobile != null) {
            user.addProperty("mobile", mobile);
            user.addProperty("areaCode", areaCode == null ? "86" : areaCode);
        }
        user.addProperty("company", false);
        user.add("industries", new JsonArray());
        user.add("binds", new JsonObject());
        users.add(user);
        return user;
    }

    /** A log-in answer; the account keeps one token until it logs out. */
    private static JsonObject session(JsonObject user) {
        if (text(user, "token") == null) {
            user.addProperty("token", BackendServer.newToken());
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", text(user, "token"));
        out.addProperty("userId", text(user, "userId"));
        out.addProperty("accountId", text(user, "accountId"));
        out.addProperty("hasBaseInfo", text(user, "name") != null);
        out.addProperty("hasvValidMobile", text(user, "mobile") != null);
        return out;
    }

    private static JsonObject binds(JsonObject user) {
        if (!user.has("binds")) {
            user.add("binds", new JsonObject());
        }
        return user.getAsJsonObject("binds");
    }

    private static void bind(JsonObject user, String type, String openid) {
        JsonObject link = new JsonObject();
        link.addProperty("openid", openid);
        link.addProperty("nickname", type + " " + openid);
        binds(user).add(type, link);
    }

    private static JsonObject boundTo(BackendServer server, String type, String openid) {
        for (JsonElement e : server.array("users")) {
            JsonObject link = binds(e.getAsJsonObject()).getAsJsonObject(type);
            if (link != null && openid.equals(text(link, "openid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The platform's name as the service keeps it (the app sends FB / GG / TW from its settings). */
    private static String platform(String type) {
        switch (type) {
            case "FB":
                return "facebook";
            case "GG":
                return "google";
            case "TW":
                return "twitter";
            default:
                return type;
        }
    }

    private static boolean smsMatches(BackendServer server, String mobile, String code) {
        JsonObject sms = mobile == null ? null : passport(server, "smsCodes").getAsJsonObject(mobile);
        return sms != null && text(sms, "code").equals(code);
    }

    /** A captcha is used once, right or wrong. */
    private static boolean captchaMatches(BackendServer server, String codeKey, String code) {
        if (codeKey == null) {
            return false;
        }
        JsonElement kept = passport(server, "captchas").remove(codeKey);
        return kept != null && code != null && kept.getAsString().equalsIgnoreCase(code);
    }

    private static JsonObject baseInfo(BackendServer server, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"name", "avatar", "selfInfo", "companyName"}) {
            out.addProperty(field, text(user, field));
        }
        out.addProperty("hasPassword", user.has("password"));
        String position = text(user, "position");
        if (position != null) {
            out.addProperty("identityPosition", position);
            for (JsonElement p : server.object("identities").getAsJsonArray("position")) {
                for (JsonElement c : childs(p.getAsJsonObject())) {
                    if (position.equals(text(c.getAsJsonObject(), "id"))) {
                        out.addProperty("identityPositionName", text(c.getAsJsonObject(), "nameEn"));
                    }
                }
                if (position.equals(text(p.getAsJsonObject(), "id"))) {
                    out.addProperty("identityPositionName", text(p.getAsJsonObject(), "nameEn"));
                }
            }
        }
        if (user.has("industries") && user.getAsJsonArray("industries").size() > 0) {
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (JsonElement i : user.getAsJsonArray("industries")) {
                ids.add(i.getAsString());
                for (JsonElement d : server.object("identities").getAsJsonArray("industry")) {
                    if (i.getAsString().equals(text(d.getAsJsonObject(), "id"))) {
                        names.add(text(d.getAsJsonObject(), "nameEn"));
                    }
                }
            }
            out.addProperty("identityIndustry", String.join(",", ids));
            out.addProperty("identityIndustryName", String.join(",", names));
        }
        return out;
    }

    private static JsonArray childs(JsonObject identity) {
        return identity.has("childs") ? identity.getAsJsonArray("childs") : new JsonArray();
    }

    private static JsonObject identity(BackendServer server, JsonObject stored, List<String> chosen) {
        JsonObject out = stored.deepCopy();
        for (String icon : new String[]{"iconAmDefault", "iconAmChecked"}) {
            out.addProperty(icon, server.url() + text(stored, icon));
        }
        boolean checked = chosen.contains(text(stored, "id"));
        if (stored.has("childs")) {
            JsonArray kids = new JsonArray();
            for (JsonElement c : childs(stored)) {
                JsonObject kid = identity(server, c.getAsJsonObject(), chosen);
                checked |= kid.get("checked").getAsBoolean();
                kids.add(kid);
            }
            out.add("childs", kids);
        }
        out.addProperty("checked", checked);
        return out;
    }

    private static String code(String alphabet, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    /** The code drawn on a small PNG, base64 as the app decodes it. */
    private static String captchaImage(String code) throws IOException {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x30507A));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 14, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
