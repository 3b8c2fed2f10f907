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
        // files/<name>: a stored file (base64) or a zip built from the stored H5 bundle
        server.route("GET", "files/*", call -> ok(file(server, call.param("{id}"))));
    }

    /**
     * The launch answer for this device: the newest version above the app's that it has not
     * ignored; the first advert for a cold start (sleepSeconds < 0) or for a resume; the H5 bundle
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
                if (!version.has("fileSize")) {
                    version.addProperty("fileSize", apk(url.substring(url.lastIndexOf('/') + 1)).length);
                }
            }
            out.add("version", version);
        }
        boolean resume = call.intParam("sleepSeconds", -1) >= 0;
        for (JsonElement e : launch.getAsJsonArray("adverts")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (ad.get("displayOnResume").getAsBoolean() == resume) {
                String url = text(ad, "fileUrl");
                if (url != null && !url.startsWith("http")) {
                    ad.addProperty("fileUrl", server.url() + url);
                }
                out.add("advert", ad);
                break;
            }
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

    static byte[] file(BackendServer server, String name) throws IOException {
        if (name.endsWith(".apk")) {
            return apk(name);
        }
        JsonObject bundle = server.object("h5Bundles").getAsJsonObject(name);
        if (bundle == null) {
            // an uploaded file, else a plain image in a colour of its own name
            String stored = text(server.object("files"), name);
            if (stored != null) {
                return java.util.Base64.getDecoder().decode(stored);
            }
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
            g.fillRect(0, 0, 300, 200);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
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
        return bytes.toByteArray();
    }

    /** An apk-like package for an update link: a zip with a manifest naming the file and 64 KB of code. */
    static byte[] apk(String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // entries dated alike, so every download of one name is the same bytes
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(0);
            zip.putNextEntry(manifest);
            zip.write(("<manifest package=\"com.galvinia.mobileen\" file=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            ZipEntry code = new ZipEntry("classes.dex");
            code.setTime(0);
            zip.putNextEntry(code);
            byte[] dex = new byte[64 * 1024];
            new java.util.Random(name.hashCode()).nextBytes(dex);
            zip.write(dex);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
