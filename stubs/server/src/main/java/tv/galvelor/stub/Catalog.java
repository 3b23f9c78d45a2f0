// Part of the stand-in for the app's backend (stubs/server): the catalogue (series, episodes,
// categories, instructions, media lengths, bracket games), read from the JSON files under data/.
package tv.galvelor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalog {
    /** Every key of the app's Series model; Gson leaves a missing one null, so all must be sent. */
    static final List<String> SERIES_KEYS = List.of("id", "name", "imageURL", "chapters", "authorID",
            "short_description", "year", "logo_image_url", "poster_image_url", "background_image_url",
            "background_tablet_image_url", "color", "types", "age_restriction", "directors", "writers", "casts", "genres");
    static final List<String> EPISODE_KEYS = List.of("id", "name", "imageURL", "description", "landscape_image_url",
            "portrait_image_url", "duration", "type", "game_url", "age_restriction");
    static final Set<String> TYPES = Set.of("INTERACTIVE", "BRACKET", "AR", "DEFAULT");
    static final Set<String> VIDEO_TYPES = Set.of("foreground_video", "foreground_video_noframe", "background_video");

    final Map<String, JsonObject> series = new LinkedHashMap<>();     // file order is the overall order
    final Map<String, JsonObject> episodes = new LinkedHashMap<>();
    final List<JsonObject> categories = new ArrayList<>();            // "series" holds series ids
    final Map<String, JsonArray> instructions = new HashMap<>();      // episode id -> instruction entries
    final Map<String, Integer> mediaSeconds = new HashMap<>();        // media name -> length in seconds
    final Map<String, Bracket> games = new HashMap<>();

    /** Reads data/*.json from the class path, putting {@code base} where the files say {{BASE}}. */
    Catalog(String base) {
        for (JsonElement e : read("series", base).getAsJsonArray()) series.put(id(e), e.getAsJsonObject());
        for (JsonElement e : read("episodes", base).getAsJsonArray()) episodes.put(id(e), e.getAsJsonObject());
        for (JsonElement e : read("categories", base).getAsJsonArray()) categories.add(e.getAsJsonObject());
        read("instructions", base).getAsJsonObject().entrySet()
                .forEach(en -> instructions.put(en.getKey(), en.getValue().getAsJsonArray()));
        read("media", base).getAsJsonObject().entrySet()
                .forEach(en -> mediaSeconds.put(en.getKey(), en.getValue().getAsInt()));
        read("brackets", base).getAsJsonObject().entrySet()
                .forEach(en -> games.put(en.getKey(), new Bracket(en.getKey(), en.getValue().getAsJsonObject(), base)));
        validate(base);
    }

    private static String id(JsonElement e) { return e.getAsJsonObject().get("id").getAsString(); }

    /** The value under {@code name} in data/{@code name}.json (beside its "_comment"), with {{BASE}} replaced. */
    static JsonElement read(String name, String base) {
        try (InputStream in = Catalog.class.getResourceAsStream("/data/" + name + ".json")) {
            if (in == null) throw new IllegalStateException("stub data: missing data/" + name + ".json");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{{BASE}}", base);
            return JsonParser.parseString(text).getAsJsonObject().get(name);
        } catch (IOException e) {
            throw new IllegalStateException("stub data: cannot read data/" + name + ".json", e);
        }
    }

    /** Series as the app reads them: the full objects, in the given id order. */
    JsonArray seriesArray(Iterable<JsonElement> ids) {
        JsonArray out = new JsonArray();
        ids.forEach(id -> out.add(series.get(id.getAsString())));
        return out;
    }

    JsonObject category(String name) {
        return categories.stream().filter(c -> c.get("name").getAsString().equals(name)).findFirst().orElse(null);
    }

    /** The bracket game an episode's game_url points at, or null. */
    Bracket gameOf(JsonObject episode) {
        String url = episode.get("game_url").getAsString();
        if (url.isEmpty()) return null;
        String path = URI.create(url).getPath();
        return games.get(path.substring(path.lastIndexOf('/') + 1));
    }

    /** The start index of each instruction group, computed as the app groups them (unknown types dropped). */
    static List<Integer> groupStarts(JsonArray entries) {
        List<Integer> starts = new ArrayList<>();
        int index = 0;
        boolean open = false;
        for (JsonElement e : entries) {
            String type = e.getAsJsonObject().get("type").getAsString();
            if (!type.equals("decision") && !VIDEO_TYPES.contains(type)) continue;
            if (!open) { starts.add(index); open = true; } else if (type.equals("decision")) open = false;
            index++;
        }
        return starts;
    }

    /** Fails at start-up on data the app could not read, so a slip in the files shows at once. */
    private void validate(String base) {
        series.values().forEach(s -> {
            for (String k : SERIES_KEYS) check(s.has(k), "series " + s.get("id") + " lacks key " + k);
            s.getAsJsonArray("types").forEach(t -> check(TYPES.contains(t.getAsString()), "bad type " + t));
            for (String k : List.of("directors", "writers", "casts", "genres"))
                s.getAsJsonArray(k).forEach(a -> check(a.isJsonPrimitive(), k + " must be bare strings"));
            s.getAsJsonArray("chapters").forEach(c -> check(episodes.containsKey(c.getAsString()), "unknown episode " + c));
        });
        episodes.values().forEach(e -> {
            String id = e.get("id").getAsString();
            for (String k : EPISODE_KEYS) check(e.has(k), "episode " + id + " lacks key " + k);
            check(TYPES.contains(e.get("type").getAsString()), "bad episode type in " + id);
            if (e.get("type").getAsString().equals("BRACKET")) {
                Bracket game = gameOf(e);
                check(game != null && e.get("game_url").getAsString().endsWith("?authorization=" + game.token),
                        "episode " + id + " game_url names no known game and token");
            }
            check(instructions.containsKey(id), "no instructions for " + id);
        });
        categories.forEach(c -> c.getAsJsonArray("series").forEach(s -> check(series.containsKey(s.getAsString()), "unknown series " + s)));
        check(categories.stream().filter(c -> c.get("type").getAsString().equalsIgnoreCase("featured")).count() == 1, "need one featured category");
        instructions.forEach((episodeId, entries) -> {
            List<Integer> starts = groupStarts(entries);
            for (JsonElement en : entries) {
                JsonObject o = en.getAsJsonObject();
                JsonObject meta = o.getAsJsonObject("metadata");
                check(meta != null, "instruction without metadata in " + episodeId);
                if (o.get("type").getAsString().equals("decision")) {
                    meta.getAsJsonArray("choices").forEach(c -> check(starts.contains(c.getAsJsonObject().get("jump_to").getAsInt()),
                            "jump_to in " + episodeId + " is not the start of a group: " + c));
                } else if (VIDEO_TYPES.contains(o.get("type").getAsString())) {
                    String hls = meta.get("video_file_hls").getAsString();
                    check(meta.has("video_file_dash") && hls.startsWith(base + "/media/")
                            && mediaSeconds.containsKey(hls.substring((base + "/media/").length()).replace(".m3u8", "")),
                            "unknown media " + hls);
                }
            }
        });
        games.values().forEach(g -> g.mediaNames().forEach(m -> check(mediaSeconds.containsKey(m), "unknown media " + m)));
    }

    private static void check(boolean ok, String message) {
        if (!ok) throw new IllegalStateException("stub data: " + message);
    }
}
