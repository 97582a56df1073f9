/*
 * Replacement server (a stand-in, not the real services): answers in place of the app's own API
 * (https://service.example/api/), Pixabay's picture search (https://pixabay.com/api/) and Google
 * Drive's v3 REST API, none of which can be had here. Plain JDK com.sun.net.httpserver on 127.0.0.1,
 * serving the small word list and picture set in stubs/server/data/words.json. Billing verification,
 * premium plans and accounts are plain stand-ins: nothing is ever verified or premium, accounts live
 * in memory. Point the app at it with the system properties app.api.url=<base>/api/,
 * app.pixabay.url=<base>/pixabay/ and app.drive.url=<base>/.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ReplacementServer {
    public static final int DEFAULT_PORT = 8089;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> driveFiles = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    private HttpServer server;
    private Path driveDir;

    private static class Account {
        long userId;
        String email, password, code, resetCode, uuid = UUID.randomUUID().toString();
        boolean confirmed;
    }

    private static class Upload {
        JsonObject metadata;
        String fileId;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    public ReplacementServer() throws IOException {
        data = new JsonParser().parse(new String(readData(), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement p : data.getAsJsonArray("pictures")) {
            JsonObject picture = p.getAsJsonObject();
            pictures.put(picture.get("id").getAsString(), png(Color.decode(picture.get("color").getAsString())));
        }
    }

    /** The data file: system property replacement.server.data, stubs/server/data/words.json, or /words.json on the class path. */
    private static byte[] readData() throws IOException {
        String path = System.getProperty("replacement.server.data", "stubs/server/data/words.json");
        if (new File(path).isFile()) return Files.readAllBytes(Paths.get(path));
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/words.json")) {
            if (in == null) throw new IOException("Data file not found: " + path);
            return readAll(in);
        }
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. Returns the bound port. */
    public int start(int port) throws IOException {
        driveDir = Files.createTempDirectory("replacement-drive");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "application/json", json(error(e.toString())));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
        if (driveDir != null) {
            File[] files = driveDir.toFile().listFiles();
            if (files != null) for (File f : files) f.delete();
            driveDir.toFile().delete();
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Mistake reports received so far, each as its form fields. */
    public List<Map<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The confirmation code last sent to an account's email, or null. */
    public String getConfirmationCode(String email) {
        Account account = accounts.get(email.toLowerCase(Locale.ROOT));
        return account == null ? null : account.code;
    }

    /** The password reset code last sent to an account's email, or null. */
    public String getResetCode(String email) {
        Account account = accounts.get(email.toLowerCase(Locale.ROOT));
        return account == null ? null : account.resetCode;
    }

    /** Names of the files now stored in the Drive replacement. */
    public List<String> getDriveFileNames() {
        List<String> names = new ArrayList<>();
        synchronized (driveFiles) {
            for (JsonObject f : driveFiles.values()) names.add(f.get("name").getAsString());
        }
        return names;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (method == null) method = ex.getRequestMethod();
        if (path.startsWith("/api/")) {
            handleApi(ex, path.substring(5), q);
        } else if (path.equals("/pixabay/api/") || path.equals("/pixabay/api")) {
            send(ex, 200, "application/json", json(pixabaySearch(q)));
        } else if (path.startsWith("/pictures/") && pictures.containsKey(path.substring(10).replace(".png", ""))) {
            send(ex, 200, "image/png", pictures.get(path.substring(10).replace(".png", "")));
        } else if (path.matches("/(upload/|download/)?drive/v3/files.*")) {
            handleDrive(ex, method.toUpperCase(Locale.ROOT), path, q);
        } else {
            send(ex, 404, "application/json", json(error("Not found: " + path)));
        }
    }

    // ---- the app's own API ----

    private void handleApi(HttpExchange ex, String endpoint, Map<String, String> q) throws IOException {
        Map<String, String> form = new LinkedHashMap<>(q);
        if ("POST".equals(ex.getRequestMethod())) {
            form.putAll(parseForm(new String(body(ex), StandardCharsets.UTF_8)));
        }
        switch (endpoint) {
            case "word/autocomplete":
                sendJson(ex, autocomplete(form.get("lang"), form.get("native_lang"), form.get("word")));
                return;
            case "word/image":
                byte[] picture = pictures.get(form.get("id"));
                if (picture == null) send(ex, 404, "application/json", json(error("No picture")));
                else send(ex, 200, "image/png", picture);
                return;
            case "word/report_mistake":
                reports.add(form);
                sendJson(ex, success(null));
                return;
            case "category/audio":
                byte[] zip = categoryAudio(form.get("lang"), form.get("id"));
                if (zip == null) send(ex, 404, "application/json", json(error("No audio for this category")));
                else send(ex, 200, "application/zip", zip);
                return;
            case "android/verify_subscription":
            case "android/verify_product":
                // Billing is not rebuilt here: the check runs, and no purchase is ever verified.
                Map<String, Object> verification = success(null);
                verification.put("verified", false);
                sendJson(ex, verification);
                return;
            case "premium/plans":
                Map<String, Object> plans = new LinkedHashMap<>();
                plans.put("plans", new ArrayList<>());
                sendJson(ex, success(plans));
                return;
            case "premium/create_yookassa_payment":
                sendJson(ex, error("Payments are not available"));
                return;
            case "remote_config":
                sendJson(ex, success(new LinkedHashMap<>()));
                return;
            case "account/plan":
                sendJson(ex, success(Collections.singletonMap("plan", "free")));
                return;
            default:
                if (endpoint.startsWith("account/")) {
                    sendJson(ex, account(endpoint.substring(8), form));
                } else {
                    send(ex, 404, "application/json", json(error("Unknown endpoint: " + endpoint)));
                }
        }
    }

    /** Words of the asked language starting with the prefix, with the translations into the native language. */
    private Map<String, Object> autocomplete(String lang, String nativeLang, String prefix) {
        List<Object> items = new ArrayList<>();
        String query = prefix == null ? "" : prefix.trim().toLowerCase(Locale.ROOT);
        String nativeKey = shortCode(nativeLang);
        for (JsonElement w : data.getAsJsonArray("words")) {
            JsonObject word = w.getAsJsonObject();
            JsonObject translations = word.getAsJsonObject("tlts");
            if (query.isEmpty() || !word.get("lang").getAsString().equals(shortCode(lang))
                    || !translations.has(nativeKey)
                    || !word.get("wrd").getAsString().toLowerCase(Locale.ROOT).startsWith(query)) continue;
            JsonObject item = new JsonObject();
            item.add("wrd", word.get("wrd"));
            item.add("tsc", word.get("tsc"));
            item.add("tlts", translations.get(nativeKey));
            JsonArray poweredBy = new JsonArray();
            poweredBy.add(data.get("poweredBy"));
            item.add("pwrd_by", poweredBy);
            items.add(item);
        }
        return success(items);
    }

    /** A zip of <word>.mp3 for each word of the category, as SpeechPlayer looks the files up; null if none. */
    private byte[] categoryAudio(String lang, String categoryId) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = 0;
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (JsonElement w : data.getAsJsonArray("words")) {
                JsonObject word = w.getAsJsonObject();
                if (!word.get("lang").getAsString().equals(shortCode(lang))
                        || !word.getAsJsonArray("cats").toString().contains("\"" + categoryId + "\"")) continue;
                zip.putNextEntry(new ZipEntry(word.get("wrd").getAsString().toLowerCase(Locale.ROOT) + ".mp3"));
                zip.write(silentMp3());
                zip.closeEntry();
                count++;
            }
        }
        return count == 0 ? null : out.toByteArray();
    }

    private Map<String, Object> account(String action, Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        Account account = form.containsKey("user_id") ? findById(form.get("user_id")) : accounts.get(email);
        Map<String, Object> result = new LinkedHashMap<>();
        switch (action) {
            case "sign_up":
                if (email.isEmpty() || form.getOrDefault("password", "").isEmpty()) return error("Email and password are required");
                if (account != null && account.confirmed) return error("This email is already registered");
                if (account == null) {
                    account = new Account();
                    account.userId = ids.getAndIncrement();
                    account.email = email;
                    accounts.put(email, account);
                }
                account.password = form.get("password");
                account.code = newCode();
                result.put("user_id", account.userId);
                result.put("seconds_until_resend_code", 60);
                return success(result);
            case "resend_code":
                if (account == null) return error("Unknown user");
                account.code = newCode();
                result.put("seconds_until_resend_code", 60);
                return success(result);
            case "confirm_email":
                if (account == null || !form.getOrDefault("code", "").equals(account.code)) return error("Wrong code");
                account.confirmed = true;
                result.put("access_token", token(account));
                return success(result);
            case "sign_in":
                if (account == null || !account.password.equals(form.get("password"))) return error("Wrong email or password");
                if (account.confirmed) {
                    result.put("access_token", token(account));
                } else {
                    // Not confirmed yet: no token, the user is asked for the emailed code.
                    account.code = newCode();
                    result.put("user_id", account.userId);
                    result.put("seconds_until_resend_code", 60);
                }
                return success(result);
            case "send_password_reset_link":
                if (account == null) return error("No account with this email");
                account.resetCode = newCode();
                return success(result);
            default:
                return error("Unknown endpoint: account/" + action);
        }
    }

    private Account findById(String userId) {
        for (Account a : accounts.values()) if (String.valueOf(a.userId).equals(userId)) return a;
        return null;
    }

    private static String newCode() {
        return String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1000000));
    }

    /** An unsigned JWT carrying the user_uuid claim that the app reads. */
    private static String token(Account account) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("user_uuid", account.uuid);
        claims.put("user_id", account.userId);
        claims.put("email", account.email);
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(json(claims)) + "." + b64.encodeToString("replacement".getBytes(StandardCharsets.UTF_8));
    }

    // ---- Pixabay ----

    private Map<String, Object> pixabaySearch(Map<String, String> q) {
        // The key parameter is never read here, while Pixabay's API rejects a request that has no
        // key.
        String query = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        // per_page and page are taken as given, with no range check, while Pixabay accepts
        // per_page only from 3 to 200.
        int perPage = parseInt(q.get("per_page"), 20), page = parseInt(q.get("page"), 1);
        List<Object> matches = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("pictures")) {
            JsonObject picture = p.getAsJsonObject();
            List<String> tags = new ArrayList<>();
            for (String tag : picture.get("tags").getAsString().split(",")) tags.add(tag.trim().toLowerCase(Locale.ROOT));
            boolean match = true;
            for (String word : query.split("[\\s+]+")) if (!word.isEmpty() && !tags.contains(word)) match = false;
            if (!match) continue;
            String id = picture.get("id").getAsString();
            String url = getBaseUrl() + "pictures/" + id + ".png";
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("id", Long.parseLong(id));
            hit.put("pageURL", url);
            hit.put("type", "photo");
            hit.put("tags", picture.get("tags").getAsString());
            for (String size : new String[]{"preview", "webformat"}) {
                hit.put(size + "URL", url);
                // Each size gets the same URL and a fixed 64 by 48, whereas Pixabay gives a
                // separate URL and the image's own dimensions for the preview, webformat and large
                // sizes.
                hit.put(size + "Width", 64);
                hit.put(size + "Height", 48);
            }
            hit.put("largeImageURL", url);
            hit.put("imageWidth", 64);
            hit.put("imageHeight", 48);
            matches.add(hit);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("total", matches.size());
        // totalHits equals total here, while Pixabay caps totalHits at the number of hits its API
        // will page through, by default 500.
        response.put("totalHits", matches.size());
        int from = Math.min(matches.size(), Math.max(0, (page - 1) * perPage));
        response.put("hits", matches.subList(from, Math.min(matches.size(), from + perPage)));
        return response;
    }

    // ---- Google Drive v3 files ----

    private void handleDrive(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        // The client sends uploads to /upload/drive/v3/files and media downloads to /download/drive/v3/files.
        boolean upload = path.startsWith("/upload/");
        String rest = path.substring(path.indexOf("/drive/v3/files") + "/drive/v3/files".length());
        String id = rest.startsWith("/") && rest.length() > 1 ? rest.substring(1) : null;
        JsonObject file = id == null ? null : driveFiles.get(id);
        if (id != null && file == null && !q.containsKey("upload_id")) {
            send(ex, 404, "application/json", json(driveError(404, "File not found: " + id)));
            return;
        }
        // Any method that carries upload_id is taken as a chunk, while Drive's resumable protocol
        // sends chunks with PUT.
        if (q.containsKey("upload_id")) {
            resumableChunk(ex, q.get("upload_id"));
        } else if (method.equals("GET") && id == null) {
            sendJson(ex, driveList(q.get("q")));
        } else if (method.equals("GET")) {
            // A GET of one file returns every stored field and ignores the fields parameter,
            // whereas Drive v3 returns only a default subset (kind, id, name, mimeType) unless
            // fields asks for more.
            if ("media".equals(q.get("alt"))) send(ex, 200, file.get("mimeType").getAsString(), Files.readAllBytes(driveDir.resolve(id)));
            else sendJson(ex, file);
        } else if (method.equals("DELETE")) {
            driveFiles.remove(id);
            Files.deleteIfExists(driveDir.resolve(id));
            send(ex, 204, null, new byte[0]);
        } else if ((method.equals("POST") && id == null) || (method.equals("PATCH") && id != null)) {
            byte[] body = body(ex);
            String type = q.getOrDefault("uploadType", upload ? "media" : "");
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject metadata = new JsonObject();
            byte[] content = null;
            if (!upload || type.equals("resumable")) {
                if (body.length > 0) metadata = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.equals("multipart")) {
                List<byte[]> parts = multipartParts(body, contentType);
                metadata = new JsonParser().parse(new String(parts.get(0), StandardCharsets.UTF_8)).getAsJsonObject();
                content = parts.get(1);
            } else {
                content = body;
            }
            if (type.equals("resumable")) {
                Upload pending = new Upload();
                pending.metadata = metadata;
                pending.fileId = id;
                String uploadId = UUID.randomUUID().toString();
                uploads.put(uploadId, pending);
                ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host") + path + "?uploadType=resumable&upload_id=" + uploadId);
                send(ex, 200, null, new byte[0]);
            } else {
                sendJson(ex, saveDriveFile(id, metadata, content));
            }
        } else {
            send(ex, 400, "application/json", json(driveError(400, "Unsupported request: " + method + " " + path)));
        }
    }

    /** Drive's resumable protocol: chunks carry Content-Range "bytes a-b/total", "bytes a-b/*" or "bytes * /total". */
    private void resumableChunk(HttpExchange ex, String uploadId) throws IOException {
        Upload pending = uploads.get(uploadId);
        if (pending == null) {
            send(ex, 404, "application/json", json(driveError(404, "Unknown upload")));
            return;
        }
        pending.bytes.write(body(ex));
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? null : range.substring(range.lastIndexOf('/') + 1);
        if (range == null || (!total.equals("*") && Long.parseLong(total) <= pending.bytes.size())) {
            uploads.remove(uploadId);
            sendJson(ex, saveDriveFile(pending.fileId, pending.metadata, pending.bytes.toByteArray()));
        } else {
            if (pending.bytes.size() > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (pending.bytes.size() - 1));
            send(ex, 308, null, new byte[0]);
        }
    }

    /** Creates (id null) or updates a file: metadata fields are merged, content replaces the stored bytes. */
    private JsonObject saveDriveFile(String id, JsonObject metadata, byte[] content) throws IOException {
        JsonObject file = id == null ? null : driveFiles.get(id);
        if (file == null) {
            file = new JsonObject();
            id = "f" + ids.getAndIncrement() + "_" + UUID.randomUUID().toString().substring(0, 8);
            file.addProperty("kind", "drive#file");
            file.addProperty("id", id);
            file.addProperty("name", "Untitled");
            file.addProperty("mimeType", "application/octet-stream");
            JsonArray parents = new JsonArray();
            // A new file gets the literal parent "root" unless its metadata names parents, while
            // Drive records the real ID of the My Drive root folder.
            parents.add("root");
            file.add("parents", parents);
            Files.write(driveDir.resolve(id), new byte[0]);
        }
        for (Map.Entry<String, JsonElement> e : metadata.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("kind")) file.add(e.getKey(), e.getValue());
        }
        if (content != null) Files.write(driveDir.resolve(id), content);
        file.addProperty("size", String.valueOf(Files.size(driveDir.resolve(id))));
        file.addProperty("modifiedTime", java.time.Instant.now().toString());
        driveFiles.put(id, file);
        return file;
    }

    /** Lists files; understands the clauses name='...', '<id>' in parents and trashed=false joined by "and". */
    private Map<String, Object> driveList(String query) {
        String name = null, parent = null;
        if (query != null) {
            // Only the name and parent clauses are read; trashed=false and any other clause or
            // operator are ignored, where Drive would apply them or answer a query it cannot parse
            // with an error.
            Matcher m = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'").matcher(query);
            if (m.find()) name = m.group(1).replace("\\'", "'").replace("\\\\", "\\");
            m = Pattern.compile("'([^']*)'\\s+in\\s+parents").matcher(query);
            if (m.find()) parent = m.group(1);
        }
        List<JsonObject> files = new ArrayList<>();
        synchronized (driveFiles) {
            for (JsonObject f : driveFiles.values()) {
                if (name != null && !name.equals(f.get("name").getAsString())) continue;
                if (parent != null && !f.getAsJsonArray("parents").toString().contains("\"" + parent + "\"")) continue;
                files.add(f);
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("kind", "drive#fileList");
        list.put("incompleteSearch", false);
        // All matches come back in one list with no nextPageToken, and pageSize and pageToken are
        // ignored, unlike Drive, which pages its results.
        list.put("files", files);
        return list;
    }

    /** The parts of a multipart/related body (the Drive client's multipart upload: metadata, then media). */
    private static List<byte[]> multipartParts(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new IllegalArgumentException("No multipart boundary");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            byte[] part = new byte[Math.max(0, end - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, part, 0, part.length);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, Object> driveError(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return Collections.singletonMap("error", error);
    }

    // ---- small helpers ----

    /** "fin"/"fi"/"FIN" -> "fi", "eng" -> "en", "rus" -> "ru". */
    private static String shortCode(String code) {
        return code == null || code.length() < 2 ? "" : code.substring(0, 2).toLowerCase(Locale.ROOT);
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("success", true);
        if (data != null) response.put("data", data);
        return response;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("success", false);
        response.put("error", message);
        return response;
    }

    /** A small solid picture with a lighter band, as PNG bytes. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.setColor(color.brighter());
        g.fillRect(0, 32, 64, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** About half a second of silence: MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, zeroed side info. */
    private static byte[] silentMp3() {
        int frameSize = 144 * 128000 / 44100, frames = 20;
        byte[] mp3 = new byte[frameSize * frames];
        for (int i = 0; i < frames; i++) {
            mp3[i * frameSize] = (byte) 0xFF;
            mp3[i * frameSize + 1] = (byte) 0xFB;
            mp3[i * frameSize + 2] = (byte) 0x90;
            mp3[i * frameSize + 3] = (byte) 0xC4;
        }
        return mp3;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return form;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The request body, unzipped when the client sent it gzip-encoded (the Google client does). */
    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.contains("gzip")) in = new GZIPInputStream(in);
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static byte[] json(Object value) {
        return GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", json(value));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean empty = code == 204 || body.length == 0;
        ex.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Replacement server at http://127.0.0.1:" + port + "/");
        System.out.println("  -Dapp.api.url=http://127.0.0.1:" + port + "/api/ -Dapp.pixabay.url=http://127.0.0.1:" + port
                + "/pixabay/ -Dapp.drive.url=http://127.0.0.1:" + port + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
