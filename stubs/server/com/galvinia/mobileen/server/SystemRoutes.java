/*
 * Registers handlers for launch, version-ignore, download reports, share counts and file
 * downloads, all working on state held by the BackendServer. A version a device ignores is stored
 * under its deviceid header and hides that version and any lower one from later launch answers.
 * Generated seed files and stored H5 bundles back GET files/<name>. A held file is served as is,
 * and a bundle is zipped on each request. The launch answer also takes a missing fileSize from the
 * held file.
 */
package com.galvinia.mobileen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.galvinia.mobileen.server.BackendServer.ok;
import static com.galvinia.mobileen.server.BackendServer.text;

/** Backend stand-in: launch configuration, versions, first-open report and file downloads. */
final class SystemRoutes {

    private SystemRoutes() {
    }

    static void register(BackendServer server) {
        server.route("POST", "mobileapi/en/sys/app/launch", call -> ok(launch(server, call)));
        server.route("POST", "mobileapi/en/sys/app/version/ignore", call -> {
            JsonObject ignored = server.object("ignoredVersions");
            ignored.addProperty(String.valueOf(call.headers.get("deviceid")), call.intParam("ignoreVersion", 0));
            return ok("");
        });
        server.route("POST", "mobileapi/en/download/data", call -> {
            JsonObject report = call.body.getAsJsonObject();
            server.array("downloadReports").add(report);
            return ok("");
        });
        // a completed share of an article or audio: counted on the item and kept
        server.route("POST", "mobileapi/en/news/share", call -> {
            List<JsonObject> items = server.select("news", n -> n.get("id").getAsString().equals(call.param("id")));
            if (items.isEmpty()) {
                return BackendServer.fail("no such news");
            }
            JsonObject statistics = items.get(0).getAsJsonObject("statistics");
            statistics.addProperty("forward", String.valueOf(Integer.parseInt(text(statistics, "forward")) + 1));
            JsonObject report = new JsonObject();
            report.addProperty("terminal", call.param("terminal"));
            report.addProperty("id", call.param("id"));
            report.addProperty("shareType", call.intParam("shareType", 0));
            server.array("shareReports").add(report);
            return ok("");
        });
        // files/<name>: a file this server holds, or a zip built from the stored H5 bundle; else 404
        server.route("GET", "files/*", call -> file(server, call.param("{id}")));
    }

    /**
     * The launch answer for this device: the newest version above the app's that it has not
     * ignored; the first advert, as stored (the app drops it on a resume launch); the H5 bundle
     * when the device's fileVersion differs from the latest.
     */
    static JsonObject launch(BackendServer server, BackendServer.Call call) {
        JsonObject launch = server.object("launch");
        JsonObject out = new JsonObject();
        int appVersion = call.intParam("appVersionCode", 0);
        JsonElement ignored = server.object("ignoredVersions").get(String.valueOf(call.headers.get("deviceid")));
        JsonObject newest = null;
        for (JsonElement e : launch.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            int num = v.get("versionNum").getAsInt();
            if (num > appVersion && (ignored == null || ignored.getAsInt() < num)
                    && (newest == null || num > newest.get("versionNum").getAsInt())) {
                newest = v;
            }
        }
        if (newest != null) {
            // a relative download link points back here, sized by the file it serves
            JsonObject version = newest.deepCopy();
            String url = text(version, "downloadUrl");
            if (url != null && !url.startsWith("http")) {
                version.addProperty("downloadUrl", server.url() + url);
                byte[] held = server.files.get(url.substring(url.lastIndexOf('/') + 1));
                if (!version.has("fileSize") && held != null) {
                    version.addProperty("fileSize", held.length);
                }
            }
            out.add("version", version);
        }
        if (launch.getAsJsonArray("adverts").size() > 0) {
            JsonObject ad = launch.getAsJsonArray("adverts").get(0).getAsJsonObject().deepCopy();
            String url = text(ad, "fileUrl");
            if (url != null && !url.startsWith("http")) {
                ad.addProperty("fileUrl", server.url() + url);
            }
            out.add("advert", ad);
        }
        JsonObject bundle = launch.getAsJsonObject("sysFile");
        if (!text(bundle, "latestVersion").equals(call.param("fileVersion"))) {
            JsonObject sysFile = new JsonObject();
            sysFile.add("latestVersion", bundle.get("latestVersion"));
            JsonArray files = new JsonArray();
            for (JsonElement f : bundle.getAsJsonArray("files")) {
                JsonObject item = new JsonObject();
                item.addProperty("content", server.url() + f.getAsString());
                files.add(item);
            }
            sysFile.add("files", files);
            out.add("sysFile", sysFile);
        }
        return out;
    }

    /**
     * Makes every file seed.json names (files/<name>) that is no H5 bundle: an image in a colour of
     * its own name for .png and .jpg, 4 KB of bytes drawn from the name for any other file.
     */
    static void makeSeedFiles(BackendServer server) throws IOException {
        java.util.regex.Matcher named = java.util.regex.Pattern.compile("\\bfiles/([\\w.-]+)").matcher(server.state.toString());
        while (named.find()) {
            String name = named.group(1);
            if (server.object("h5Bundles").has(name) || server.files.containsKey(name)) {
                continue;
            }
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(new java.awt.Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
                g.fillRect(0, 0, 300, 200);
                g.dispose();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", bytes);
                server.files.put(name, bytes.toByteArray());
            } else {
                byte[] bytes = new byte[4096];
                new java.util.Random(name.hashCode()).nextBytes(bytes);
                server.files.put(name, bytes);
            }
        }
    }

    static BackendServer.Reply file(BackendServer server, String name) throws IOException {
        byte[] held = server.files.get(name);
        if (held != null) {
            return ok(held);
        }
        JsonObject bundle = server.object("h5Bundles").getAsJsonObject(name);
        if (bundle == null) {
            return BackendServer.notFound();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            java.util.Set<String> folders = new java.util.HashSet<>();
            for (Map.Entry<String, JsonElement> entry : bundle.entrySet()) {
                String path = entry.getKey();
                // a folder entry ahead of its files, as zip tools write them
                String folder = path.substring(0, path.lastIndexOf('/') + 1);
                if (!folder.isEmpty() && folders.add(folder)) {
                    zip.putNextEntry(new ZipEntry(folder));
                    zip.closeEntry();
                }
                zip.putNextEntry(new ZipEntry(path));
                zip.write(entry.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return ok(bytes.toByteArray());
    }
}
