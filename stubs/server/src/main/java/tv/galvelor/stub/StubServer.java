// Part of the stand-in for the app's backend (stubs/server): the HTTP server. It answers the app's
// API under /api/v7/, the fabric config, the bracket game and the media, on 127.0.0.1 only.
package tv.galvelor.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubServer {
    /** NORMAL serves everything; MAINTENANCE answers every API call 503, KILL answers 410 (the app's kill switch). */
    public enum Mode { NORMAL, MAINTENANCE, KILL }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private record Account(String id, String name, String email, String password) {}

    /** Ends a request with this status and an {"error": message} body. */
    private static final class Reply extends RuntimeException {
        final int code;
        Reply(int code, String message) { super(message); this.code = code; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Mode mode;
    private final String base;
    private final Catalog catalog;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>(); // lower-case e-mail -> account
    private final Map<String, String> tokens = new ConcurrentHashMap<>();    // access token -> lower-case e-mail
    private final Map<String, List<JsonObject>> results = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, Mode mode) {
        this.http = http;
        this.mode = mode;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort();
        this.catalog = new Catalog(base);
        for (JsonElement e : Catalog.read("accounts", base).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            Account account = new Account(a.get("id").getAsString(), a.get("name").getAsString(), a.get("email").getAsString(), a.get("password").getAsString());
            accounts.put(account.email().toLowerCase(Locale.ROOT), account);
        }
        this.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port, Mode mode) throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), mode);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String apiBaseUrl() { return base + "/api/v7/"; }

    public String fabricConfigUrl() { return base + "/config"; }

    /** The bracket results posted for an episode, oldest first. */
    public List<JsonObject> postedResults(String episodeId) {
        List<JsonObject> list = results.getOrDefault(episodeId, List.of());
        synchronized (list) { return new ArrayList<>(list); }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        Mode mode = Mode.NORMAL;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--mode")) mode = Mode.valueOf(args[i + 1].toUpperCase(Locale.ROOT));
            else throw new IllegalArgumentException("usage: StubServer [--port N] [--mode normal|maintenance|kill]");
        }
        StubServer server = start(port, mode);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub server (" + mode.name().toLowerCase(Locale.ROOT) + ") at " + server.apiBaseUrl()
                + " ; fabric config " + server.fabricConfigUrl());
    }

    // ---- dispatch

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            try {
                if (path.startsWith("/api/v7/")) {
                    JsonElement body = api(ex, path.substring("/api/v7/".length()).split("/"), query);
                    send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(body));
                } else if (path.equals("/config")) {
                    send(ex, 200, "application/json; charset=UTF-8",
                            "{\"network\":{\"seed_nodes\":{\"fabric_api\":[" + GSON.toJson(base) + "]}}}");
                } else if (path.startsWith("/bracket/")) {
                    Bracket game = catalog.games.get(path.substring("/bracket/".length()));
                    if (game == null) throw new Reply(404, "no such game");
                    if (!game.token.equals(query.get("authorization"))) throw new Reply(401, "bad authorization");
                    send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(game.play(query.getOrDefault("state", ""), query.get("vote"))));
                } else if (path.startsWith("/media/")) {
                    media(ex, path.substring("/media/".length()));
                } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                    send(ex, 200, "image/png", Media.png(path.substring("/images/".length(), path.length() - 4)));
                } else {
                    throw new Reply(404, "no such path");
                }
            } catch (Reply r) {
                send(ex, r.code, "application/json; charset=UTF-8", error(r.getMessage()));
            } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
                send(ex, 400, "application/json; charset=UTF-8", error("bad request: " + e.getMessage()));
            } catch (RuntimeException e) {
                send(ex, 500, "application/json; charset=UTF-8", error(String.valueOf(e)));
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private JsonElement api(HttpExchange ex, String[] p, Map<String, String> q) throws IOException {
        if (mode == Mode.MAINTENANCE) throw new Reply(503, "down for maintenance");
        if (mode == Mode.KILL) throw new Reply(410, "this version of the app is no longer supported");
        String method = ex.getRequestMethod();
        switch (p[0]) {
            case "authenticate":
                expect(method, "POST", p.length == 1);
                return authenticate(body(ex));
            case "user":
                expect(method, method.equals("GET") ? "GET" : "POST", p.length == 1);
                return method.equals("GET") ? currentUser(ex) : createUser(body(ex));
            case "chapter": {
                if (p.length < 2) break;
                JsonObject episode = catalog.episodes.get(p[1]);
                if (episode == null) throw new Reply(404, "no episode " + p[1]);
                if (p.length == 2) { expect(method, "GET", true); return episode; }
                if (p.length == 3 && p[2].equals("media")) { expect(method, "GET", true); return mediaUrls(p[1]); }
                if (p.length == 3 && p[2].equals("instructions")) {
                    expect(method, "GET", true);
                    JsonObject out = new JsonObject();
                    out.add("instructions", catalog.instructions.get(p[1]));
                    return out;
                }
                if (p.length == 4 && p[2].equals("instructions") && p[3].equals("result")) {
                    expect(method, "POST", true);
                    return postResult(episode, body(ex));
                }
                break;
            }
            case "story": {
                expect(method, "GET", p.length <= 3);
                if (p.length == 1) return wrap("stories", catalog.seriesArray(ids(catalog.series.keySet())));
                if (p.length == 2 && p[1].equals("next")) return nextSeries(q);
                if (p.length == 2 && p[1].equals("search")) return search(q);
                JsonObject series = catalog.series.get(p[1]);
                if (series == null) throw new Reply(404, "no series " + p[1]);
                if (p.length == 2) return series;
                if (p[2].equals("chapters")) {
                    JsonArray chapters = new JsonArray();
                    series.getAsJsonArray("chapters").forEach(id -> chapters.add(catalog.episodes.get(id.getAsString())));
                    return wrap("chapters", chapters);
                }
                break;
            }
            case "category":
                if (p.length == 2 && p[1].equals("content")) {
                    expect(method, "GET", true);
                    JsonArray out = new JsonArray();
                    for (JsonObject c : catalog.categories) {
                        JsonObject copy = c.deepCopy();
                        copy.add("series", catalog.seriesArray(c.getAsJsonArray("series")));
                        out.add(copy);
                    }
                    return out;
                }
                break;
            default:
        }
        throw new Reply(404, "no such endpoint");
    }

    // ---- accounts

    private JsonElement authenticate(JsonObject login) {
        Account account = accounts.get(field(login, "email").toLowerCase(Locale.ROOT));
        if (account == null || !account.password().equals(field(login, "password")))
            throw new Reply(401, "wrong e-mail or password");
        return issueTokens(account, new JsonObject());
    }

    private JsonElement createUser(JsonObject details) {
        String email = field(details, "email").trim(), password = field(details, "password");
        if (!EMAIL.matcher(email).matches()) throw new Reply(400, "not an e-mail address");
        if (password.isEmpty()) throw new Reply(400, "empty password");
        Account account = new Account(UUID.randomUUID().toString(), email.substring(0, email.indexOf('@')), email, password);
        if (accounts.putIfAbsent(email.toLowerCase(Locale.ROOT), account) != null)
            throw new Reply(409, "an account with this e-mail already exists");
        JsonObject out = new JsonObject();
        out.addProperty("id", account.id());
        out.addProperty("email", account.email());
        return issueTokens(account, out);
    }

    private JsonObject issueTokens(Account account, JsonObject out) {
        String access = UUID.randomUUID().toString();
        tokens.put(access, account.email().toLowerCase(Locale.ROOT));
        out.addProperty("access_token", access);
        out.addProperty("refresh_token", UUID.randomUUID().toString());
        return out;
    }

    /** The user whose access token is the request's bearer token. */
    private JsonElement currentUser(HttpExchange ex) {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String email = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (email == null) throw new Reply(401, "unknown token");
        Account account = accounts.get(email);
        JsonObject out = new JsonObject();
        out.addProperty("name", account.name());
        out.addProperty("email", account.email());
        ex.getResponseHeaders().set("Cache-Control", "private, no-store"); // this user's own answer
        return out;
    }

    // ---- catalogue

    private JsonElement mediaUrls(String episodeId) {
        JsonArray out = new JsonArray();
        catalog.instructions.get(episodeId).forEach(e -> {
            JsonObject meta = e.getAsJsonObject().getAsJsonObject("metadata");
            if (meta.has("video_file_hls")) out.add(meta.get("video_file_hls"));
        });
        return out;
    }

    /** The series after story_id in the category's order (the overall order without one, or when the series is not in it), wrapping round. */
    private JsonElement nextSeries(Map<String, String> q) {
        String id = q.get("story_id");
        if (id == null) throw new Reply(400, "story_id is required");
        if (!catalog.series.containsKey(id)) throw new Reply(404, "no series " + id);
        List<String> order = new ArrayList<>(catalog.series.keySet());
        if (q.containsKey("category")) {
            JsonObject category = catalog.category(q.get("category"));
            if (category == null) throw new Reply(404, "no category " + q.get("category"));
            List<String> inCategory = new ArrayList<>();
            category.getAsJsonArray("series").forEach(s -> inCategory.add(s.getAsString()));
            if (inCategory.contains(id)) order = inCategory;
        }
        if (order.size() < 2) throw new Reply(404, "no next series");
        return catalog.series.get(order.get((order.indexOf(id) + 1) % order.size()));
    }

    private JsonElement search(Map<String, String> q) {
        String text = q.get("search");
        if (text == null) throw new Reply(400, "search is required");
        String needle = text.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (!needle.isEmpty()) for (JsonObject s : catalog.series.values()) {
            if (!s.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
            JsonObject summary = new JsonObject();
            for (String k : List.of("id", "name", "chapters", "poster_image_url", "types")) summary.add(k, s.get(k));
            out.add(summary);
        }
        return wrap("stories", out);
    }

    /** Keeps a bracket result when its state is a finished game of this episode and its winner is that game's winner. */
    private JsonElement postResult(JsonObject episode, JsonObject result) {
        Bracket game = catalog.gameOf(episode);
        if (game == null) throw new Reply(400, "episode " + episode.get("id").getAsString() + " is not a bracket");
        String winner = game.winnerLabel(field(result, "state"));
        if (winner == null) throw new Reply(400, "state is not that of a finished game");
        if (!winner.equals(field(result, "winner"))) throw new Reply(400, "the game's winner is " + winner);
        List<JsonObject> list = results.computeIfAbsent(episode.get("id").getAsString(), k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(result.deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("stored", list.size());
        return out;
    }

    // ---- media

    private void media(HttpExchange ex, String file) throws IOException {
        int dot = file.lastIndexOf('.');
        String name = dot < 0 ? file : file.substring(0, dot), ext = dot < 0 ? "" : file.substring(dot + 1);
        if (ext.equals("ts")) {
            int dash = name.lastIndexOf('-');
            Integer seconds = dash < 0 ? null : catalog.mediaSeconds.get(name.substring(0, dash));
            int n = seconds == null || !name.substring(dash + 1).matches("\\d{1,6}") ? -1 : Integer.parseInt(name.substring(dash + 1));
            if (n < 0 || n >= Media.segmentCount(seconds)) throw new Reply(404, "no such segment");
            send(ex, 200, "video/mp2t", Media.segment());
            return;
        }
        Integer seconds = catalog.mediaSeconds.get(name);
        if (seconds == null) throw new Reply(404, "no media " + name);
        if (ext.equals("m3u8")) send(ex, 200, "application/vnd.apple.mpegurl", Media.playlist(name, seconds));
        else if (ext.equals("mpd")) send(ex, 200, "application/dash+xml", Media.mpd(name, seconds));
        else throw new Reply(404, "no such media file");
    }

    // ---- helpers

    private static void expect(String method, String wanted, boolean pathOk) {
        if (!pathOk) throw new Reply(404, "no such endpoint");
        if (!method.equals(wanted)) throw new Reply(405, "use " + wanted);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!e.isJsonObject()) throw new Reply(400, "a JSON object is expected");
        return e.getAsJsonObject();
    }

    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) throw new Reply(400, key + " is required");
        return e.getAsString();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray ids(Iterable<String> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    private static String error(String message) {
        return GSON.toJson(wrap("error", new com.google.gson.JsonPrimitive(String.valueOf(message))));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().putIfAbsent("Cache-Control", List.of("max-age=0"));
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
