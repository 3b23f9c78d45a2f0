// Part of the stand-in for the app's backend (stubs/server): one bracket game (knock-out rounds
// of matches between two contestants), driven by the state string and the vote in each request.
package tv.galvelor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Bracket {
    final String id, token;
    private final String base, introMedia;
    private final Map<String, JsonObject> contestants = new LinkedHashMap<>(); // id -> {id, label, media}

    Bracket(String id, JsonObject json, String base) {
        this.id = id;
        this.base = base;
        this.token = json.get("token").getAsString();
        this.introMedia = json.get("intro_media").getAsString();
        json.getAsJsonArray("contestants").forEach(c -> contestants.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject()));
        int n = contestants.size();
        if (n < 2 || Integer.bitCount(n) != 1) throw new IllegalStateException("stub data: game " + id + " needs 2, 4, 8... contestants");
    }

    List<String> mediaNames() {
        List<String> names = new ArrayList<>(List.of(introMedia));
        contestants.values().forEach(c -> names.add(c.get("media").getAsString()));
        return names;
    }

    /** Progress: the round number, who entered this round (in match order), and the winners of its matches so far. */
    private static final class State {
        int round = 1;
        List<String> entrants = new ArrayList<>(), winners = new ArrayList<>();
        boolean finished() { return entrants.size() == 1; }
    }

    /**
     * One step of the game: applies the vote (if any) to the match the state is at and answers the
     * match that follows: a round-intro video and the two contestants, or, once the final is
     * decided, the winner alone (the app treats a match without two choices as the end).
     */
    JsonObject play(String stateText, String vote) {
        State s = decode(stateText);
        if (vote != null && !vote.isEmpty()) {
            if (s.finished()) throw new IllegalArgumentException("the game is over");
            int m = s.winners.size();
            if (!vote.equals(s.entrants.get(2 * m)) && !vote.equals(s.entrants.get(2 * m + 1)))
                throw new IllegalArgumentException("vote " + vote + " is not in the current match");
            s.winners.add(vote);
            if (s.winners.size() == s.entrants.size() / 2) { // round over: its winners meet in the next
                s.entrants = s.winners;
                s.winners = new ArrayList<>();
                s.round++;
            }
        }
        JsonArray videos = new JsonArray();
        if (s.finished()) {
            videos.add(video(s.entrants.get(0)));
        } else {
            int m = s.winners.size(), matches = s.entrants.size() / 2;
            JsonObject intro = new JsonObject();
            intro.addProperty("id", "round-" + s.round + "-match-" + (m + 1));
            intro.addProperty("label", "Round " + s.round + ": " + stage(s.entrants.size()) + ", match " + (m + 1) + " of " + matches);
            intro.addProperty("hls", base + "/media/" + introMedia + ".m3u8");
            videos.add(intro);
            videos.add(video(s.entrants.get(2 * m)));
            videos.add(video(s.entrants.get(2 * m + 1)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("state", encode(s));
        out.add("videos", videos);
        return out;
    }

    /** The winner's label when the state is that of a finished game, else null. */
    String winnerLabel(String stateText) {
        try {
            State s = decode(stateText);
            return s.finished() && !stateText.isEmpty() ? contestants.get(s.entrants.get(0)).get("label").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String stage(int entrants) {
        return entrants == 2 ? "Final" : entrants == 4 ? "Semi-finals" : entrants == 8 ? "Quarter-finals" : "Last " + entrants;
    }

    private JsonObject video(String contestantId) {
        JsonObject c = contestants.get(contestantId), v = new JsonObject();
        v.addProperty("id", contestantId);
        v.addProperty("label", c.get("label").getAsString());
        v.addProperty("hls", base + "/media/" + c.get("media").getAsString() + ".m3u8");
        return v;
    }

    private String encode(State s) {
        JsonObject j = new JsonObject();
        j.addProperty("game", id);
        j.addProperty("round", s.round);
        j.add("entrants", toArray(s.entrants));
        j.add("winners", toArray(s.winners));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(j.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An empty state is the start of the game; anything else must be a state this game handed out. */
    private State decode(String text) {
        State s = new State();
        if (text == null || text.isEmpty()) {
            s.entrants.addAll(contestants.keySet());
            return s;
        }
        JsonObject j;
        try {
            j = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("unreadable state");
        }
        if (!id.equals(j.get("game").getAsString())) throw new IllegalArgumentException("state of another game");
        s.round = j.get("round").getAsInt();
        j.getAsJsonArray("entrants").forEach(e -> s.entrants.add(e.getAsString()));
        j.getAsJsonArray("winners").forEach(e -> s.winners.add(e.getAsString()));
        boolean sane = Integer.bitCount(s.entrants.size()) == 1 && s.winners.size() < Math.max(1, s.entrants.size() / 2)
                && s.entrants.stream().allMatch(contestants::containsKey);
        for (int m = 0; sane && m < s.winners.size(); m++)
            sane = s.winners.get(m).equals(s.entrants.get(2 * m)) || s.winners.get(m).equals(s.entrants.get(2 * m + 1));
        if (!sane) throw new IllegalArgumentException("inconsistent state");
        return s;
    }

    private static JsonArray toArray(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
