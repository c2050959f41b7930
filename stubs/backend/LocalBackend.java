// Stand-in for the app's REST back ends (library, gallery, image meta, notifications,
// receipt/subscription, user management, web content), which cannot be reached from here.
// One small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1, an ephemeral port,
// serving the endpoints the app's Retrofit services declare. Categories, pictures, banners and
// notifications come from the JSON files of a data folder (stubs/backend/data), the web content
// pages from its web/ folder; users, posts, likes, comments, follows, blocks, the warnings a report
// sends and daily post limits are kept in memory, starting from its gallery.json. Receipt and
// subscription checks answer unpaid. In banners, popups, notifications and gallery.json a URL written
// "/path" is one of this server's, served as url() + "path". Start it with LocalBackend.start(dataDir) and
// point the app at url() through the system property "recolor.backend.url" (see BackendUrls in data/).
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalBackend {
    private static final int PAGE = 20;
    private static final long DAY = 86_400_000L;

    /** Answered as {"error": message} with its status; the app maps the message to its AppError. */
    private static final class Failure extends RuntimeException {
        final int status;
        Failure(int status, String message) { super(message); this.status = status; }
    }

    private interface Handler { Object handle(Call call) throws IOException; }

    private static final class Route {
        final String method; final Pattern path; final Handler handler;
        Route(String method, String path, Handler handler) {
            this.method = method; this.path = Pattern.compile("^(?:/.*)?/" + path + "$"); this.handler = handler;
        }
    }

    private static final class Call {
        HttpExchange exchange; Matcher match; Map<String, String> query = new HashMap<>(); String body; byte[] raw;
        String path(int i) { return URLDecoder.decode(match.group(i), StandardCharsets.UTF_8); }
    }

    private static final class Post {
        String key, author, libraryItem, thumbUrl, silo; long time;
        final Set<String> likes = new LinkedHashSet<>();
        final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
    }

    private final Moshi moshi = new Moshi.Builder().build();
    private final JsonAdapter<Object> json = moshi.adapter(Object.class);
    private final File dataDir;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final int dailyPostLimit;

    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> timeline = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> moderation = new HashMap<>();
    private int nextId = 1;

    private LocalBackend(File dataDir) throws IOException {
        this.dataDir = dataDir;
        Object limit = file("limits.json", Collections.emptyMap()) instanceof Map<?, ?> m ? m.get("dailyPosts") : null;
        this.dailyPostLimit = limit == null ? 3 : ((Number) limit).intValue();
        driveRoutes();
        libraryRoutes();
        galleryRoutes();
        webRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        port = server.getAddress().getPort();
        gallery();
        server.createContext("/", this::serve);
        server.start();
    }

    public static LocalBackend start(File dataDir) throws IOException { return new LocalBackend(dataDir); }

    /**
     * Each back end of one process listens where the first did: what the app builds once a process (a top-level base
     * URL, its API clients) keeps the URL it was first given.
     */
    private static int port = 0;

    /** The root URL, "http://127.0.0.1:PORT/". */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    // ---- library, image meta, notifications, web content: from the data files

    private void libraryRoutes() {
        on("GET", "v2/category", c -> {
            c.exchange.getResponseHeaders().add("X-RECOLOR-DATA-VALID-UNTIL",
                    String.valueOf((System.currentTimeMillis() + DAY) / 1000));
            return wrap(list(library().get("categories")));
        });
        on("GET", "v2/category/([^/]+)", c -> {
            String name = c.path(1);
            if (list(library().get("categories")).stream().noneMatch(it -> name.equals(((Map<?, ?>) it).get("name"))))
                throw new Failure(404, "not found");
            return pageByNumber(pictures(p -> name.equals(p.get("category"))), c);
        });
        on("GET", "v2/image/([^/]+)", c -> {
            Map<String, Object> p = picture(c.path(1));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resources", p.get("resources"));
            if (p.get("config") != null) out.put("config", p.get("config"));
            return out;
        });
        on("GET", "v2/image/recommend/([^/]+)", c -> {
            Map<String, Object> p = picture(c.path(1));
            return pageByNumber(pictures(o -> o != p && p.get("category").equals(o.get("category"))), c);
        });
        on("GET", "v2/image/list/([^/]+)", c -> {
            List<Object> out = new ArrayList<>();
            for (String name : c.path(1).split(",")) out.add(item(picture(name.trim())));
            return wrap(out);
        });
        on("GET", "v2/onboarding/tutorial", c -> wrap(items(pictures(p -> Boolean.TRUE.equals(p.get("tutorial"))))));
        on("GET", "v2/image/search/([^/]+)", c -> {
            String query = c.path(1).toLowerCase();
            return pageByNumber(pictures(p -> ((String) p.get("name")).toLowerCase().contains(query)
                    || String.valueOf(p.get("category")).toLowerCase().contains(query)), c);
        });
        on("GET", "trending", c -> names(pictures(p -> true)));
        on("GET", "recommendations/([^/]+)", c -> {
            Set<String> colored = Set.of(c.path(1).split(","));
            return names(pictures(p -> !colored.contains(p.get("name"))));
        });
        on("GET", "v3/banner", c -> wrap(list(local(file("banners.json", Map.of()) instanceof Map<?, ?> m ? m.get("banner") : null))));
        on("GET", "v3/banner/carousel", c -> wrap(list(local(((Map<?, ?>) file("banners.json", Map.of())).get("carousel")))));
        on("GET", "v3/banner/feed", c -> wrap(list(local(((Map<?, ?>) file("banners.json", Map.of())).get("feed")))));
        on("GET", "v3/content-popup/(primary|secondary)-channel", c -> {
            Object popup = ((Map<?, ?>) file("promoted.json", Map.of())).get(c.path(1));
            if (popup == null) throw new Failure(404, "not found");
            return local(popup);
        });
        on("GET", "v1/notification", c -> list(local(file("notifications.json", List.of()))));
        on("GET", "notification", c -> list(local(file("conditional-notifications.json", List.of()))));
        on("GET", "files/(.+)", c -> {
            File f = new File(new File(dataDir, "files"), c.path(1));
            if (!f.isFile() || !f.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) throw new Failure(404, "not found");
            if (f.getName().endsWith(".png")) c.exchange.getResponseHeaders().set("Content-Type", "image/png");
            return Files.readAllBytes(f.toPath());
        });
        // Receipts and subscriptions: nothing here can verify a store purchase, so all are unpaid.
        on("POST", "recolor/android/purchase/([^/]+)", c -> { throw new Failure(402, "payment required"); });
        on("POST", "validateSubscription", c -> {
            Map<?, ?> query = (Map<?, ?>) parse(c.body);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("notificationType", -1);
            out.put("subscriptionState", 13);
            out.put("expiredAt", 0);
            out.put("isActiveSubscription", false);
            out.put("cancelReason", -1);
            out.put("productId", query == null ? null : query.get("productId"));
            return out;
        });
    }

    // ---- gallery and user management: kept in memory

    /** The users, follows and posts (with their likes and comments) of gallery.json, posts oldest first. */
    private void gallery() {
        Map<?, ?> data = (Map<?, ?>) local(file("gallery.json", Map.of()));
        Map<?, ?> people = data.get("users") == null ? Map.of() : (Map<?, ?>) data.get("users");
        for (Map.Entry<?, ?> e : people.entrySet()) {
            Map<String, Object> user = new LinkedHashMap<>((Map<String, Object>) e.getValue());
            if (user.get("userCreatedAt") instanceof Number n) user.put("userCreatedAt", n.longValue());
            users.put((String) e.getKey(), user);
        }
        Map<?, ?> follows = data.get("following") == null ? Map.of() : (Map<?, ?>) data.get("following");
        for (Map.Entry<?, ?> e : follows.entrySet())
            for (Object target : list(e.getValue())) following.computeIfAbsent((String) e.getKey(), k -> new LinkedHashSet<>()).add((String) target);
        for (Object o : list(data.get("posts"))) {
            Map<?, ?> p = (Map<?, ?>) o;
            Post post = new Post();
            post.key = "p" + nextId++; post.author = existing((String) p.get("author"));
            post.time = System.currentTimeMillis() - (long) (((Number) p.get("hoursAgo")).doubleValue() * 3_600_000L);
            post.libraryItem = (String) p.get("libraryItem"); post.thumbUrl = (String) p.get("thumbUrl");
            post.silo = p.get("silo") == null ? "recolor" : (String) p.get("silo");
            for (Object uid : list(p.get("likes"))) post.likes.add(existing((String) uid));
            for (Object c : list(p.get("comments"))) {
                String uid = existing((String) ((Map<?, ?>) c).get("author"));
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("key", "c" + nextId++);
                comment.put("commentAuthor", users.get(uid).get("userDisplayName"));
                comment.put("commentAuthorUID", uid);
                comment.put("commentText", ((Map<?, ?>) c).get("text"));
                comment.put("commentTimestamp", String.valueOf(post.time + 60_000L * post.comments.size() + 60_000L));
                post.comments.put((String) comment.get("key"), comment);
            }
            posts.put(post.key, post);
        }
    }

    private void galleryRoutes() {
        on("POST", "u/([^/]+)", c -> {
            String uid = self(c, c.path(1));
            Map<String, Object> user = users.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            user.putIfAbsent("userCreatedAt", System.currentTimeMillis() / 1000);
            user.putAll((Map<String, Object>) parse(c.body));
            return null;
        });
        on("GET", "u/([^/]+)", c -> detailedUser(c.path(1), viewer(c)));
        on("GET", "search/username/([^/]+)", c -> {
            String query = c.path(1).toLowerCase(); String viewer = viewer(c);
            List<Object> found = new ArrayList<>();
            for (String uid : users.keySet())
                if (String.valueOf(users.get(uid).get("userDisplayName")).toLowerCase().contains(query)) found.add(minimalUser(uid, viewer));
            return pageByKey(found, c);
        });
        on("GET", "u/([^/]+)/p", c -> {
            String uid = existing(c.path(1)); String viewer = viewer(c);
            return pageByKey(postsJson(p -> p.author.equals(uid), viewer), c);
        });
        on("GET", "u/([^/]+)/followers", c -> {
            String uid = existing(c.path(1)); String viewer = viewer(c);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : following.entrySet())
                if (e.getValue().contains(uid)) out.add(minimalUser(e.getKey(), viewer));
            return pageByKey(out, c);
        });
        on("GET", "u/([^/]+)/following", c -> {
            String uid = existing(c.path(1)); String viewer = viewer(c);
            List<Object> out = new ArrayList<>();
            for (String other : following.getOrDefault(uid, Set.of())) out.add(minimalUser(other, viewer));
            return pageByKey(out, c);
        });
        on("GET", "u/([^/]+)/limit", c -> limits(self(c, c.path(1)), c.query.get("subscription")));
        on("POST", "u/([^/]+)/p", c -> {
            String uid = self(c, c.path(1));
            Map<?, ?> limits = (Map<?, ?>) limits(uid, c.query.get("subscription")).get("post");
            if (((Number) limits.get("available")).intValue() <= 0) throw new Failure(429, "daily limit exceeded");
            Map<?, ?> body = (Map<?, ?>) parse(c.body);
            Post post = new Post();
            post.key = "p" + nextId++; post.author = uid; post.time = System.currentTimeMillis();
            post.libraryItem = (String) body.get("libraryItem"); post.thumbUrl = (String) body.get("thumbUrl");
            // a picture of the library goes to the recolor silo, any other (a scanned import) to the import silo
            post.silo = post.libraryItem != null && !pictures(p -> post.libraryItem.equals(p.get("name"))).isEmpty() ? "recolor" : "import";
            posts.put(post.key, post);
            return Map.of("key", post.key, "url", post.thumbUrl);
        });
        on("GET", "u/([^/]+)/p/([^/]+)", c -> postJson(post(c.path(1), c.path(2)), viewer(c)));
        on("DELETE", "u/([^/]+)/p/([^/]+)", c -> {
            Post post = post(c.path(1), c.path(2));
            if (!post.author.equals(actor(c))) throw new Failure(401, "unathorized");
            posts.remove(post.key);
            return null;
        });
        on("GET", "u/([^/]+)/p/([^/]+)/comment", c -> pageByKey(new ArrayList<>(post(c.path(1), c.path(2)).comments.values()), c));
        on("POST", "u/([^/]+)/p/([^/]+)/comment", c -> {
            Post post = post(c.path(1), c.path(2)); String uid = actor(c);
            notBlocked(post.author, uid);
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("key", "c" + nextId++);
            comment.put("commentAuthor", users.get(uid).get("userDisplayName"));
            comment.put("commentAuthorUID", uid);
            comment.put("commentText", ((Map<?, ?>) parse(c.body)).get("text"));
            comment.put("commentTimestamp", String.valueOf(System.currentTimeMillis()));
            post.comments.put((String) comment.get("key"), comment);
            notify(post.author, uid, "kTimelineTypeComment", post, (String) comment.get("commentText"));
            for (Object mention : list(((Map<?, ?>) parse(c.body)).get("mentions"))) notify((String) mention, uid, "kTimelineTypeMentioned", post, (String) comment.get("commentText"));
            return null;
        });
        on("PUT", "u/([^/]+)/p/([^/]+)/comment/([^/]+)", c -> {
            Map<String, Object> comment = ownComment(c);
            comment.put("commentText", ((Map<?, ?>) parse(c.body)).get("text"));
            return null;
        });
        on("DELETE", "u/([^/]+)/p/([^/]+)/comment/([^/]+)", c -> {
            ownComment(c);
            post(c.path(1), c.path(2)).comments.remove(c.path(3));
            return null;
        });
        on("POST", "u/([^/]+)/p/([^/]+)/like", c -> {
            Post post = post(c.path(1), c.path(2)); String uid = actor(c);
            notBlocked(post.author, uid);
            if (post.likes.add(uid)) notify(post.author, uid, "kTimelineTypeLiked", post, null);
            return null;
        });
        on("DELETE", "u/([^/]+)/p/([^/]+)/like", c -> { post(c.path(1), c.path(2)).likes.remove(actor(c)); return null; });
        on("POST", "u/([^/]+)/follow", c -> {
            String target = existing(c.path(1)); String uid = actor(c);
            notBlocked(target, uid);
            if (following.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(target)) notify(target, uid, "kTimelineTypeFollowed", null, null);
            return null;
        });
        on("DELETE", "u/([^/]+)/follow", c -> { following.getOrDefault(actor(c), new LinkedHashSet<>()).remove(existing(c.path(1))); return null; });
        on("GET", "u/([^/]+)/feed", c -> {
            String uid = self(c, c.path(1));
            Set<String> followed = following.getOrDefault(uid, Set.of());
            return pageByKey(postsJson(p -> followed.contains(p.author), uid), c);
        });
        on("GET", "u/([^/]+)/timeline/raw", c -> {
            List<Object> events = new ArrayList<>(timeline.getOrDefault(self(c, c.path(1)), List.of()));
            Collections.reverse(events);
            return pageByKey(events, c);
        });
        on("PUT", "u/([^/]+)/block", c -> {
            String target = existing(c.path(1)); String uid = actor(c);
            blocked.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(target);
            following.getOrDefault(target, new LinkedHashSet<>()).remove(uid);
            following.getOrDefault(uid, new LinkedHashSet<>()).remove(target);
            return null;
        });
        on("DELETE", "u/([^/]+)/block", c -> { blocked.getOrDefault(actor(c), new LinkedHashSet<>()).remove(c.path(1)); return null; });
        on("GET", "u/([^/]+)/block", c -> {
            String uid = self(c, c.path(1));
            List<Object> out = new ArrayList<>();
            for (String other : blocked.getOrDefault(uid, Set.of())) out.add(minimalUser(other, uid));
            return pageByKey(out, c);
        });
        on("POST", "u/([^/]+)/p/([^/]+)/report", c -> report(c, post(c.path(1), c.path(2)), null));
        on("POST", "u/([^/]+)/p/([^/]+)/comment/([^/]+)/report", c -> {
            Post post = post(c.path(1), c.path(2));
            if (!post.comments.containsKey(c.path(3))) throw new Failure(404, "not found");
            return report(c, post, c.path(3));
        });
        on("GET", "moderationStatus", c -> {
            Map<String, Object> out = new HashMap<>();
            for (Map<String, Object> message : moderation.getOrDefault(actor(c), List.of()))
                if (!Boolean.TRUE.equals(message.get("readByUser"))) { out.put("status", message); break; }
            return out;
        });
        on("POST", "user-message/([0-9]+)", c -> {
            for (Map<String, Object> message : moderation.getOrDefault(actor(c), List.of()))
                if (String.valueOf(message.get("id")).equals(c.path(1))) {
                    message.put("readByUser", ((Map<?, ?>) parse(c.body)).get("readByUser"));
                    return null;
                }
            throw new Failure(404, "not found");
        });
        on("POST", "v1/progressData", c -> { actor(c); return null; });
        // Trending posts: the window the name gives (daily-star the last day, by-week the last seven), of the silo in
        // the path (all silos without one), the most liked first, the newer first among equals.
        on("GET", "trending/posts/(daily-star|by-week)(?:/([^/]+))?", c -> {
            long since = System.currentTimeMillis() - (c.path(1).equals("by-week") ? 7 * DAY : DAY);
            String silo = c.match.group(2) == null ? null : c.path(2); String viewer = viewer(c);
            List<Post> ranked = new ArrayList<>();
            for (Post p : posts.values()) if (p.time > since && (silo == null || silo.equals(p.silo))) ranked.add(p);
            ranked.sort((a, b) -> a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size() : Long.compare(b.time, a.time));
            return pageByKey(postsJson(ranked::contains, viewer, ranked), c);
        });
        // Recent posts of the silo in the path (all silos without one), the newest first.
        on("GET", "recent/posts(?:/([^/]+))?", c -> {
            String silo = c.match.group(1) == null ? null : c.path(1);
            List<Post> recent = new ArrayList<>(posts.values());
            recent.sort((a, b) -> Long.compare(b.time, a.time));
            return pageByKey(postsJson(p -> silo == null || silo.equals(p.silo), viewer(c), recent), c);
        });
        // The day's users: those who posted in the last day (in the silo in the path, any without one), ranked by the
        // likes those posts got, the most first.
        on("GET", "trending/users/by-day(?:/([^/]+))?", c -> {
            String silo = c.match.group(1) == null ? null : c.path(1); String viewer = viewer(c);
            long since = System.currentTimeMillis() - DAY;
            Map<String, Integer> likes = new LinkedHashMap<>();
            for (Post p : posts.values())
                if (p.time > since && (silo == null || silo.equals(p.silo))) likes.merge(p.author, p.likes.size(), Integer::sum);
            List<String> uids = new ArrayList<>(likes.keySet());
            uids.sort((a, b) -> likes.get(b) - likes.get(a));
            List<Object> out = new ArrayList<>();
            for (String uid : uids) out.add(minimalUser(uid, viewer));
            return pageByKey(out, c);
        });
    }

    // ---- web content (news, blog, help, guidelines, artists, campaigns): data/web/PATH.html, with an
    // ETag from its content (the news and blog badges HEAD these pages and compare the ETag). Matched
    // last, so that an API path ending in one of these words keeps its own route.

    private void webRoutes() {
        on("GET", "((?:recolor-news|blog|help-center|artist_spotlight|campaign)(?:/[^/]+)*)", c -> {
            File f = new File(new File(dataDir, "web"), c.path(1) + ".html");
            if (!f.isFile() || !f.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) throw new Failure(404, "not found");
            byte[] page = Files.readAllBytes(f.toPath());
            c.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            c.exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(page)) + "\"");
            return page;
        });
    }

    // ---- Google Drive (files in the app's folder, as the Drive v3 client calls them: list, create, update, download,
    // delete; uploads resumable). Each Google account's files apart, by the account its bearer token names (the Google
    // account stand-in's tokens are "google-account:" + email).

    private static final class DriveEntry {
        String id, name, mimeType; List<String> parents = new ArrayList<>(); byte[] content;
        Map<String, Object> json() {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("kind", "drive#file"); out.put("id", id); out.put("name", name); out.put("mimeType", mimeType);
            out.put("parents", parents);
            if (content != null) { out.put("md5Checksum", md5(content)); out.put("size", String.valueOf(content.length)); }
            return out;
        }
    }

    private final Map<String, Map<String, DriveEntry>> drive = new HashMap<>();
    /** Resumable uploads begun: upload id -> the account, the file (null for a new one) and its metadata. */
    private final Map<String, Object[]> uploads = new HashMap<>();

    /** The names and contents of an account's files in its app folder's subfolder [folder] (e.g. "pictures"). */
    public synchronized Map<String, byte[]> driveFiles(String account, String folder) {
        Map<String, DriveEntry> files = drive.getOrDefault(account, Map.of());
        Map<String, byte[]> out = new LinkedHashMap<>();
        for (DriveEntry f : files.values())
            if (f.content != null && f.parents.stream().anyMatch(p -> files.containsKey(p) && folder.equals(files.get(p).name)))
                out.put(f.name, f.content);
        return out;
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private Map<String, DriveEntry> driveOf(Call c) {
        String auth = c.exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer google-account:")) throw new Failure(401, "Invalid Credentials");
        return drive.computeIfAbsent(auth.substring("Bearer google-account:".length()), k -> new LinkedHashMap<>());
    }

    private DriveEntry driveFile(Map<String, DriveEntry> files, String id) {
        DriveEntry f = files.get(id);
        if (f == null) throw new Failure(404, "File not found: " + id);
        return f;
    }

    @SuppressWarnings("unchecked")
    private DriveEntry driveMetadata(DriveEntry f, Object metadata) {
        if (metadata instanceof Map<?, ?> m) {
            if (m.get("name") != null) f.name = (String) m.get("name");
            if (m.get("mimeType") != null) f.mimeType = (String) m.get("mimeType");
            // Parents are taken from the body on update too. Drive v3 does not let update write
            // parents directly and moves files with the addParents and removeParents parameters,
            // which are ignored here.
            if (m.get("parents") != null) f.parents = new ArrayList<>((List<String>) m.get("parents"));
        }
        return f;
    }

    private DriveEntry newDriveFile(Map<String, DriveEntry> files, Object metadata) {
        DriveEntry f = new DriveEntry();
        f.id = "d" + nextId++;
        f.mimeType = "application/octet-stream";
        driveMetadata(f, metadata);
        if (f.parents.isEmpty()) f.parents.add("root");
        files.put(f.id, f);
        return f;
    }

    private static final Pattern QUOTED = Pattern.compile("'((?:\\\\.|[^'\\\\])*)'");

    private static String unquote(String s) { return s.replaceAll("\\\\(.)", "$1"); }

    /** Drive's query as the app writes it: name = '..' (or several joined by or), mimeType = '..', '..' in parents, trashed. */
    private static boolean matches(DriveEntry f, String q) {
        if (q == null || q.isBlank()) return true;
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("name = " + QUOTED.pattern()).matcher(q);
        while (m.find()) names.add(unquote(m.group(1)));
        // Name terms are all collected whatever joins them, so name = 'a' and name = 'b' matches a
        // file named either, where Drive applies the and. Only the first mimeType = term is read,
        // and mimeType != is not read at all, where Drive would exclude that type.
        if (!names.isEmpty() && !names.contains(f.name)) return false;
        m = Pattern.compile("mimeType = " + QUOTED.pattern()).matcher(q);
        if (m.find() && !unquote(m.group(1)).equals(f.mimeType)) return false;
        // Terms other than name, mimeType and in parents, trashed among them, are ignored here, so
        // a query made only of such terms matches every file; Drive applies each term.
        m = Pattern.compile(QUOTED.pattern() + " in parents").matcher(q);
        return !m.find() || f.parents.contains(unquote(m.group(1)));
    }

    private boolean upload(Call c) { return c.exchange.getRequestURI().getPath().startsWith("/upload/"); }

    /** Begins a resumable upload: the client sends the content to the Location answered. */
    private Object beginUpload(Call c, Map<String, DriveEntry> files, String id) {
        // Only resumable uploads are taken. Drive also accepts uploadType media and multipart,
        // which fail here with 400.
        if (!"resumable".equals(c.query.get("uploadType"))) throw new Failure(400, "uploadType resumable only");
        if (id != null) driveFile(files, id);
        String upload = "u" + nextId++;
        uploads.put(upload, new Object[] { files, id, parse(c.body) });
        c.exchange.getResponseHeaders().set("Location", url() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + upload);
        return null;
    }

    private void driveRoutes() {
        on("GET", "drive/v3/files", c -> {
            Map<String, DriveEntry> files = driveOf(c);
            List<Object> out = new ArrayList<>();
            // Every matching file comes back in one list with no nextPageToken, each with all of
            // json()'s fields, whatever pageSize or fields asks. Drive v3 pages its list and
            // returns only the fields asked for or a short default set.
            for (DriveEntry f : files.values()) if (matches(f, c.query.get("q"))) out.add(f.json());
            return Map.of("kind", "drive#fileList", "files", out);
        });
        on("POST", "drive/v3/files", c -> upload(c) ? beginUpload(c, driveOf(c), null) : newDriveFile(driveOf(c), parse(c.body)).json());
        on("PATCH", "drive/v3/files/([^/]+)", c -> upload(c) ? beginUpload(c, driveOf(c), c.path(1))
                : driveMetadata(driveFile(driveOf(c), c.path(1)), parse(c.body)).json());
        on("PUT", "drive/v3/files", c -> {
            Object[] begun = uploads.remove(c.query.get("upload_id"));
            if (begun == null) throw new Failure(404, "upload not found");
            @SuppressWarnings("unchecked") Map<String, DriveEntry> files = (Map<String, DriveEntry>) begun[0];
            DriveEntry f = begun[1] == null ? newDriveFile(files, begun[2]) : driveMetadata(driveFile(files, (String) begun[1]), begun[2]);
            // The whole content is taken from this one PUT and the upload ends. Drive also accepts
            // a resumable upload in Content-Range chunks, answering 308 until the last.
            f.content = c.raw;
            return f.json();
        });
        on("GET", "drive/v3/files/([^/]+)", c -> {
            DriveEntry f = driveFile(driveOf(c), c.path(1));
            if (!"media".equals(c.query.get("alt"))) return f.json();
            c.exchange.getResponseHeaders().set("Content-Type", f.mimeType);
            return f.content == null ? new byte[0] : f.content;
        });
        // Only this entry is removed. Drive deleting a folder also deletes the descendants the
        // user owns, while here they keep the removed id among their parents.
        on("DELETE", "drive/v3/files/([^/]+)", c -> { driveFile(driveOf(c), c.path(1)); driveOf(c).remove(c.path(1)); return null; });
    }

    // ---- serving

    private void on(String method, String path, Handler handler) { routes.add(new Route(method, path, handler)); }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int status = 200; byte[] out;
        try {
            Call call = new Call();
            call.exchange = exchange;
            call.raw = exchange.getRequestBody().readAllBytes();
            // the Drive client gzips its request bodies
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")))
                call.raw = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(call.raw)).readAllBytes();
            call.body = new String(call.raw, StandardCharsets.UTF_8);
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                call.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            Handler handler = null;
            // HEAD is answered as GET, without the body.
            String method = exchange.getRequestMethod().equals("HEAD") ? "GET" : exchange.getRequestMethod();
            // a client whose transport has no PATCH sends it as POST with this header (the Drive client's MethodOverride)
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) method = override;
            for (Route route : routes) {
                Matcher m = route.path.matcher(exchange.getRequestURI().getRawPath());
                if (route.method.equals(method) && m.matches()) { call.match = m; handler = route.handler; break; }
            }
            if (handler == null) throw new Failure(404, "not found");
            Object result = handler.handle(call);
            if (result instanceof byte[] bytes) out = bytes;
            else if (result == null) out = new byte[0];
            else out = json.toJson(result).getBytes(StandardCharsets.UTF_8);
        } catch (Failure f) {
            status = f.status;
            out = json.toJson(Map.of("error", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = json.toJson(Map.of("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) exchange.getResponseHeaders().add("Content-Type", "application/json");
        if (exchange.getRequestMethod().equals("HEAD")) out = new byte[0];
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) { body.write(out); }
    }

    // ---- helpers

    private Object parse(String body) {
        try { return body == null || body.isEmpty() ? null : json.fromJson(body); }
        catch (IOException e) { throw new Failure(400, "bad request"); }
    }

    private Object file(String name, Object empty) {
        File f = new File(dataDir, name);
        try { return f.isFile() ? json.fromJson(Files.readString(f.toPath())) : empty; }
        catch (IOException e) { throw new IllegalStateException(f + ": " + e.getMessage()); }
    }

    /** A data file's value with each string "/path" made this server's URL, url() + "path". */
    private Object local(Object value) {
        if (value instanceof String s && s.startsWith("/")) return url() + s.substring(1);
        if (value instanceof List<?> l) { List<Object> out = new ArrayList<>(); for (Object o : l) out.add(local(o)); return out; }
        if (value instanceof Map<?, ?> m) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) out.put(e.getKey(), local(e.getValue()));
            return out;
        }
        return value;
    }

    private Map<?, ?> library() { return (Map<?, ?>) file("library.json", Map.of()); }

    private static List<Object> list(Object value) { return value == null ? List.of() : (List<Object>) value; }

    private static Map<String, Object> wrap(List<Object> data) { return Map.of("data", data); }

    private List<Map<String, Object>> pictures(java.util.function.Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object p : list(library().get("pictures"))) if (filter.test((Map<String, Object>) p)) out.add((Map<String, Object>) p);
        return out;
    }

    private Map<String, Object> picture(String name) {
        for (Map<String, Object> p : pictures(p -> name.equals(p.get("name")))) return p;
        throw new Failure(404, "picture not found");
    }

    /** A picture as the list endpoints give it: name, thumb, flags, publish date in seconds. */
    private static Map<String, Object> item(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", p.get("name"));
        out.put("resources", Map.of("thumb", String.valueOf(p.get("thumb"))));
        for (String flag : new String[] {"free", "new", "newlyPublished", "publishDate", "3d"})
            if (p.containsKey(flag)) out.put(flag, p.get(flag));
        return out;
    }

    private static List<Object> items(List<Map<String, Object>> pictures) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : pictures) out.add(item(p));
        return out;
    }

    private static List<Object> names(List<Map<String, Object>> pictures) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : pictures) out.add(p.get("name"));
        return out;
    }

    /** Library paging: ?page=N (from 1), "next" is the next page number or absent. */
    private static Map<String, Object> pageByNumber(List<Map<String, Object>> pictures, Call c) {
        int page = c.query.containsKey("page") ? Integer.parseInt(c.query.get("page")) : 1;
        List<Object> all = items(pictures);
        Map<String, Object> out = new LinkedHashMap<>();
        int from = Math.min((page - 1) * PAGE, all.size()), to = Math.min(from + PAGE, all.size());
        if (to < all.size()) out.put("next", page + 1);
        out.put("data", all.subList(from, to));
        return out;
    }

    /** Gallery paging: ?next=<index> as a string, "next" is the next index or absent. */
    private static Map<String, Object> pageByKey(List<Object> all, Call c) {
        int from = c.query.containsKey("next") ? Integer.parseInt(c.query.get("next")) : 0;
        from = Math.min(from, all.size());
        int to = Math.min(from + PAGE, all.size());
        Map<String, Object> out = new LinkedHashMap<>();
        if (to < all.size()) out.put("next", String.valueOf(to));
        out.put("data", all.subList(from, to));
        return out;
    }

    private String token(Call c) {
        String header = c.exchange.getRequestHeaders().getFirst("Authorization");
        return header == null ? null : header.replaceFirst("^Bearer ", "");
    }

    /** The signed-in caller of an action on someone else's things. */
    private String actor(Call c) {
        String uid = uidOf(token(c));
        if (uid == null) throw new Failure(401, "unathorized");
        return uid;
    }

    /** The caller, or null when signed out (reads that work for anyone). */
    private String viewer(Call c) { return uidOf(token(c)); }

    /** The user of a token: the one the Firebase Auth stand-in issued it to, else the one it was first used for. */
    private String uidOf(String token) {
        if (token == null) return null;
        String issued = com.google.firebase.auth.FirebaseUser.uidOfIdToken(token);
        return issued != null ? issued : tokens.get(token);
    }

    /** Endpoints on the caller's own data: the token names the path's user from now on. */
    private String self(Call c, String uid) {
        String token = token(c);
        if (token == null) throw new Failure(401, "unathorized");
        String known = uidOf(token);
        if (known != null && !known.equals(uid)) throw new Failure(401, "unathorized");
        tokens.put(token, uid);
        return uid;
    }

    private String existing(String uid) {
        if (!users.containsKey(uid)) throw new Failure(404, "user not found");
        return uid;
    }

    private void notBlocked(String owner, String uid) {
        if (blocked.getOrDefault(owner, Set.of()).contains(uid)) throw new Failure(409, "blocked");
    }

    private Post post(String author, String key) {
        Post post = posts.get(key);
        if (post == null || !post.author.equals(author)) throw new Failure(404, "not found");
        return post;
    }

    private Map<String, Object> ownComment(Call c) {
        Map<String, Object> comment = post(c.path(1), c.path(2)).comments.get(c.path(3));
        if (comment == null) throw new Failure(404, "not found");
        if (!comment.get("commentAuthorUID").equals(actor(c))) throw new Failure(401, "unathorized");
        return comment;
    }

    private Object report(Call c, Post post, String comment) {
        actor(c);
        String reason = c.body.replace("\"", "");
        String reported = comment == null ? post.author : (String) post.comments.get(comment).get("commentAuthorUID");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", nextId++);
        message.put("type", "warning");
        message.put("title", "Reported");
        message.put("message", "Your " + (comment == null ? "post" : "comment") + " was reported: " + reason);
        moderation.computeIfAbsent(reported, k -> new ArrayList<>()).add(message);
        return null;
    }

    private void notify(String to, String from, String type, Post post, String message) {
        if (to.equals(from) || !users.containsKey(to)) return;
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("key", "n" + nextId++);
        event.put("entryFromDisplayName", users.get(from).get("userDisplayName"));
        event.put("entryFromProfilePicture", users.get(from).get("userProfilePicture"));
        event.put("entryFromUID", from);
        event.put("entryType", type);
        if (message != null) event.put("entryMessage", message);
        event.put("entryTimestamp", System.currentTimeMillis());
        if (post != null) {
            event.put("entryTargetPostID", post.key);
            event.put("entryTargetPostThumb", post.thumbUrl);
            event.put("entryTargetPostAuthorUID", post.author);
        }
        timeline.computeIfAbsent(to, k -> new ArrayList<>()).add(event);
    }

    private Map<String, Object> limits(String uid, String subscription) {
        long since = System.currentTimeMillis() - DAY; int today = 0; long oldest = Long.MAX_VALUE;
        for (Post p : posts.values()) if (p.author.equals(uid) && p.time > since) { today++; oldest = Math.min(oldest, p.time); }
        // A subscription doubles the limit; it is only taken as given by the caller's query.
        int limit = subscription == null || subscription.isEmpty() ? dailyPostLimit : dailyPostLimit * 2;
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("limit", limit);
        post.put("available", Math.max(0, limit - today));
        // when (ms since the epoch) the next post is allowed, as the app reads it (library/firebase/Manager: mTimeOfNextAvailable)
        post.put("moreTime", today >= limit ? oldest + DAY : 0);
        return Map.of("post", post);
    }

    private int likesOf(String uid) {
        int likes = 0;
        for (Post p : posts.values()) if (p.author.equals(uid)) likes += p.likes.size();
        return likes;
    }

    private Map<String, Object> minimalUser(String uid, String viewer) {
        Map<String, Object> user = users.get(existing(uid));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("key", uid);
        out.put("userDisplayName", user.get("userDisplayName"));
        out.put("userProfilePicture", user.getOrDefault("userProfilePicture", ""));
        out.put("userPublishedTotalLikes", likesOf(uid));
        out.put("likeCount", likesOf(uid));
        out.put("followed", viewer != null && following.getOrDefault(viewer, Set.of()).contains(uid));
        return out;
    }

    private Map<String, Object> detailedUser(String uid, String viewer) {
        Map<String, Object> out = minimalUser(uid, viewer);
        Map<String, Object> user = users.get(uid);
        int followers = 0;
        for (Set<String> f : following.values()) if (f.contains(uid)) followers++;
        out.put("userDescription", user.get("userDescription"));
        out.put("userFollowerCount", followers);
        out.put("userFollowingCount", following.getOrDefault(uid, Set.of()).size());
        out.put("userPublishedCount", postsJson(p -> p.author.equals(uid), viewer).size());
        out.put("userStyle", user.get("userStyle"));
        out.put("userCreatedAt", user.get("userCreatedAt"));
        return out;
    }

    private Map<String, Object> postJson(Post p, String viewer) {
        Map<String, Object> author = users.get(p.author);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("entryAuthorUID", p.author);
        out.put("entryAuthorDisplayName", author.get("userDisplayName"));
        out.put("entryAuthorProfilePicture", author.getOrDefault("userProfilePicture", ""));
        out.put("entryGalleryArtURL", p.thumbUrl);
        out.put("key", p.key);
        out.put("commentCount", p.comments.size());
        out.put("entryGalleryTimestamp", p.time);
        out.put("entryGalleryLikeCount", p.likes.size());
        out.put("liked", viewer != null && p.likes.contains(viewer));
        out.put("entryLibraryItem", p.libraryItem);
        return out;
    }

    private List<Object> postsJson(java.util.function.Predicate<Post> filter, String viewer) {
        return postsJson(filter, viewer, posts.values());
    }

    /** The posts of [order] that pass [filter], in that order, but those of authors the viewer blocked. */
    private List<Object> postsJson(java.util.function.Predicate<Post> filter, String viewer, java.util.Collection<Post> order) {
        List<Object> out = new ArrayList<>();
        for (Post p : order)
            if (filter.test(p) && (viewer == null || !blocked.getOrDefault(viewer, Set.of()).contains(p.author))) out.add(postJson(p, viewer));
        return out;
    }
}
