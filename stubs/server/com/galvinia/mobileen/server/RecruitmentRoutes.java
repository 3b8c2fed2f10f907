package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.galvinia.mobileen.server.BackendServer.fail;
import static com.galvinia.mobileen.server.BackendServer.indexPage;
import static com.galvinia.mobileen.server.BackendServer.listReply;
import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.server.BackendServer.tokenOut;

/** Backend stand-in: jobs and companies, applications and saved jobs per user, the job centre counters. */
final class RecruitmentRoutes {

    private RecruitmentRoutes() {
    }

    static final int PAGE = 10;

    static void register(BackendServer server) {
        // recruitment home: type "1" pages the hot jobs, "2" the high-salary jobs; banners and hunter jobs ride along
        server.route("GET", "mobileapi/en/index", call -> {
            JsonObject index = server.object("recruitmentIndex");
            int page = call.intParam("index", 1);
            JsonObject out = new JsonObject();
            out.addProperty("dataType", call.param("type"));
            out.add("banners", index.get("banners"));
            out.add("hunterJobs", array(server.select("jobs", j -> "3".equals(text(j, "source")))));
            out.add("hunterJobUrl", index.get("hunterJobUrl"));
            List<JsonObject> hot = server.select("jobs", j -> true);
            hot.sort(Comparator.comparingLong(j -> -j.get("publishTimestamp").getAsLong()));
            List<JsonObject> high = server.select("jobs", j -> salary(j, "salaryMax") >= 30);
            high.sort(Comparator.comparingInt(j -> -salary(j, "salaryMax")));
            out.add("hotJobs", indexPage(hot, page, PAGE));
            out.add("highSalaryJobs", indexPage(high, page, PAGE));
            return ok(out);
        });
        server.route("GET", "mobileapi/en/zhaopin/search", call -> {
            JsonObject out = new JsonObject();
            out.add("hotKeywords", server.object("recruitmentIndex").get("hotKeywords"));
            out.add("hotJobs", array(server.select("jobs", j -> salary(j, "salaryMax") >= 30)));
            return ok(out);
        });
        server.route("GET", "mobileapi/en/zhaopin/search/conditions", call -> ok(server.object("jobFilters")));
        server.route("GET", "mobileapi/en/zhaopin", call -> {
            String kw = blankToNull(call.param("kw"));
            String[] range = blankToNull(call.param("salaryRange")) == null ? null : call.param("salaryRange").split("-");
            String industry = blankToNull(call.param("industry"));
            List<JsonObject> jobs = server.select("jobs", j -> (kw == null || text(j, "title").contains(kw) || text(j, "companyName").contains(kw))
                    && matches(call.param("workYear"), text(j, "workYearId"))
                    && matches(call.param("degree"), text(j, "degreeId"))
                    && matches(call.param("source"), text(j, "source"))
                    && matches(call.param("city"), text(j, "cityId"))
                    && (industry == null || Arrays.asList(industry.split(",")).contains(text(j, "industryId")))
                    && (range == null || salary(j, "salaryMin") <= Integer.parseInt(range[1]) && salary(j, "salaryMax") >= Integer.parseInt(range[0])));
            return ok(content(indexPage(jobs, call.intParam("index", 1), call.intParam("size", PAGE))));
        });
        // {id}/info
        server.route("GET", "mobileapi/en/job/*", call -> {
            String id = call.param("{id}").replaceFirst("/info$", "");
            JsonObject job = find(server, "jobs", id);
            if (job == null) {
                return fail("职位不存在");
            }
            JsonObject user = server.user(call);
            String userId = user == null ? null : text(user, "userId");
            JsonObject out = new JsonObject();
            out.addProperty("login", user != null);
            out.addProperty("applyed", !server.select("jobApplications", a -> a.get("userId").getAsString().equals(userId) && id.equals(text(a, "jobId"))).isEmpty());
            out.addProperty("collected", !server.select("jobCollections", a -> a.get("userId").getAsString().equals(userId) && id.equals(text(a, "jobId"))).isEmpty());
            out.add("job", job);
            JsonObject company = find(server, "companies", text(job, "companyId"));
            out.add("company", company);
            out.add("similarJobs", array(server.select("jobs", j -> !id.equals(text(j, "id")) && text(job, "industryId").equals(text(j, "industryId")))));
            out.add("publisher", company.getAsJsonArray("companyManagers").size() > 0 ? company.getAsJsonArray("companyManagers").get(0) : null);
            JsonObject share = new JsonObject();
            share.addProperty("shareTitle", text(job, "title") + " | " + text(job, "companyName"));
            share.addProperty("shareSummary", text(job, "salaryRange") + " " + text(job, "cityName"));
            share.addProperty("shareImage", server.url() + text(job, "logo"));
            share.addProperty("shareLink", String.format(text(server.object("recruitmentIndex"), "share"), id));
            out.add("share", share);
            return ok(out);
        });
        // {id}/info, {id}/online/jobs[/departments], {id}/online/baopo/jobs, {id}/managers, {id}/courses
        server.route("GET", "mobileapi/en/company/*", call -> {
            String[] parts = call.param("{id}").split("/", 2);
            JsonObject company = find(server, "companies", parts[0]);
            if (company == null) {
                return fail("企业不存在");
            }
            List<JsonObject> jobs = server.select("jobs", j -> parts[0].equals(text(j, "companyId")));
            switch (parts[1]) {
                case "info":
                    JsonObject out = new JsonObject();
                    out.add("company", company);
                    for (String key : new String[]{"companyAddresses", "companyTags", "companyBrands", "companyManagers", "companyLinkman", "companyCourses", "companyImages"}) {
                        out.add(key, company.get(key));
                    }
                    out.addProperty("jobCount", String.valueOf(jobs.stream().filter(j -> "1".equals(text(j, "source"))).count()));
                    out.addProperty("baopoJobCount", String.valueOf(jobs.stream().filter(j -> "2".equals(text(j, "source"))).count()));
                    return ok(out);
                case "online/jobs/departments":
                    return listReply(company.getAsJsonArray("departments"));
                case "online/jobs":
                    String dept = blankToNull(call.param("deptId"));
                    return companyJobs(call, jobs, "1", dept);
                case "online/baopo/jobs":
                    return companyJobs(call, jobs, "2", null);
                case "managers":
                    // photos served by the stand-in itself
                    JsonArray managers = company.getAsJsonArray("companyManagers").deepCopy();
                    managers.forEach(m -> m.getAsJsonObject().addProperty("logo", server.url() + text(m.getAsJsonObject(), "logo")));
                    return listReply(managers);
                case "courses":
                    return listReply(company.getAsJsonArray("companyCourses"));
                default:
                    return fail("no such path");
            }
        });
        server.route("POST", "mobileapi/en/applyjob", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String jobId = call.param("jobId");
            if (find(server, "jobs", jobId) == null) {
                return fail("职位不存在");
            }
            if (server.select("jobApplications", a -> text(user, "userId").equals(text(a, "userId")) && jobId.equals(text(a, "jobId"))).isEmpty()) {
                JsonObject application = new JsonObject();
                application.addProperty("userId", text(user, "userId"));
                application.addProperty("jobId", jobId);
                application.addProperty("status", "new");
                server.array("jobApplications").add(application);
            }
            return ok("");
        });
        // {id} saves, {id}/cancel unsaves
        server.route("POST", "mobileapi/en/collect/*", call -> {
            JsonObject user = server.user(call);
            if (user == null) {
                return tokenOut();
            }
            String jobId = call.param("{id}").replaceFirst("/cancel$", "");
            List<JsonObject> saved = server.select("jobCollections", a -> text(user, "userId").equals(text(a, "userId")) && jobId.equals(text(a, "jobId")));
            if (call.param("{id}").endsWith("/cancel")) {
                saved.forEach(server.array("jobCollections")::remove);
            } else if (saved.isEmpty()) {
                JsonObject collection = new JsonObject();
                collection.addProperty("userId", text(user, "userId"));
                collection.addProperty("jobId", jobId);
                server.array("jobCollections").add(collection);
            }
            return ok("");
        });
        // job centre: a seeker's applications by status; a recruiter's applications to its company's jobs
        server.route("GET", "jjrw/m/applyjob/count", call -> {
            JsonObject user = server.user(call);
            return user == null ? tokenOut() : ok(counts(server.select("jobApplications", a -> text(user, "userId").equals(text(a, "userId"))), false));
        });
        server.route("GET", "jjrw/m/company/statistic", call -> {
            JsonObject company = recruiterCompany(server, call);
            if (company == null) {
                return server.user(call) == null ? tokenOut() : fail("不是企业账号");
            }
            return ok(counts(server.select("jobApplications", a -> text(company, "id").equals(text(find(server, "jobs", text(a, "jobId")), "companyId"))), true));
        });
        server.route("GET", "jjrw/m/company/head", call -> {
            JsonObject company = recruiterCompany(server, call);
            if (company == null) {
                return server.user(call) == null ? tokenOut() : fail("不是企业账号");
            }
            JsonObject head = company.deepCopy();
            head.add("loginTime", server.select("recruiters", r -> text(r, "companyId").equals(text(company, "id"))).get(0).get("loginTime"));
            return ok(head);
        });
    }

    private static BackendServer.Reply companyJobs(BackendServer.Call call, List<JsonObject> jobs, String source, String dept) {
        jobs.removeIf(j -> !source.equals(text(j, "source")) || dept != null && !dept.equals(text(j, "departmentId")));
        return ok(content(indexPage(jobs, call.intParam("index", 1), call.intParam("size", PAGE))));
    }

    private static JsonObject counts(List<JsonObject> applications, boolean company) {
        JsonObject out = new JsonObject();
        out.addProperty("interviewNum", applications.stream().filter(a -> "interview".equals(text(a, "status"))).count());
        out.addProperty(company ? "unDealNum" : "unContactNum", applications.stream().filter(a -> "new".equals(text(a, "status"))).count());
        out.addProperty(company ? "resumeNewNum" : "viewedNum", applications.stream().filter(a -> "viewed".equals(text(a, "status"))).count());
        return out;
    }

    private static JsonObject recruiterCompany(BackendServer server, BackendServer.Call call) {
        JsonObject user = server.user(call);
        if (user == null) {
            return null;
        }
        List<JsonObject> recruiter = server.select("recruiters", r -> text(user, "userId").equals(text(r, "userId")));
        return recruiter.isEmpty() ? null : find(server, "companies", text(recruiter.get(0), "companyId"));
    }

    static JsonObject find(BackendServer server, String name, String id) {
        List<JsonObject> found = server.select(name, o -> String.valueOf(id).equals(text(o, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    static JsonObject content(JsonArray page) {
        JsonObject out = new JsonObject();
        out.add("content", page);
        return out;
    }

    private static int salary(JsonObject job, String field) {
        return Integer.parseInt(text(job, field));
    }

    private static boolean matches(String wanted, String value) {
        return blankToNull(wanted) == null || wanted.equals(value);
    }

    static String blankToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
