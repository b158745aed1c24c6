// Stub backend: the sports stats services (match ticker, tournaments catalog, calendars, standings
// and player stats, team rosters and calendars, and each match's tabs: game, lineup, goals, streak,
// history, stats and comments), all answered from the one data store stubs/data/sports.json.
// Tables, scorers, goals, lineups, previews and comments are worked out here from its teams,
// tournaments and matches, in the JSON shapes the app's MDMT* and MDCamusNewsMatch models read.
package com.ixtalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ixtalix.stubs.Json.obj;
import static com.ixtalix.stubs.StubServer.find;
import static com.ixtalix.stubs.StubServer.form;
import static com.ixtalix.stubs.StubServer.load;

/**
 * Answers the stats paths from the one JSON store loaded in the constructor, which also sorts the
 * matches by their date string and maps each player id to its player record and its team. handle
 * merges the query string and, for a POST, the form body into one parameter map, and route chooses
 * by path segments among the ticker, the catalog, a match tab, a team page or a tournament season.
 * Tables, player rankings, goals, previews and comments are worked out again on each request from
 * the stored matches. Most answers are wrapped as {"code": 200, "data": ...}, but v1/ticker and
 * the game tab are sent bare, and a null answer is sent as 404.
 */
public final class StatsApi implements HttpHandler {
    static final String STORE = "stubs/data/sports.json";
    /** The hosts of the stats services; they share one path scheme, so one handler serves them all. */
    static final String[] HOSTS = {"api.ticker-service.example", "ticker.sportsnews.example", "api.scores.example",
            "cess-api.ixtalix.com", "api.partidos.example", "api.sports-app.example", "api.matchfeed.example",
            "stats.matchfeed.example", "stats.sportsnews.example"};
    private static final Set<String> TABS = Set.of("game", "lineup", "goals", "streak", "history-detail", "stats", "comment");
    private static final String TZ = "America/Mexico_City";

    private final Map<String, Object> statuses, eventNames, playerStats;
    private final List<Map<String, Object>> teams, tournaments, matches;
    private final Map<String, Map<String, Object>> players = new HashMap<>(), teamOfPlayer = new HashMap<>();

    @SuppressWarnings("unchecked")
    public StatsApi() {
        Map<String, Object> store = load(STORE);
        statuses = (Map<String, Object>) store.get("statuses");
        eventNames = (Map<String, Object>) store.get("events");
        playerStats = (Map<String, Object>) store.get("playerStats");
        teams = (List<Map<String, Object>>) store.get("teams");
        tournaments = (List<Map<String, Object>>) store.get("tournaments");
        matches = (List<Map<String, Object>>) store.get("matches");
        matches.sort(Comparator.comparing(m -> (String) m.get("date")));
        for (Map<String, Object> team : teams) {
            for (Map<String, Object> p : list(team, "players")) {
                players.put((String) p.get("id"), p);
                teamOfPlayer.put((String) p.get("id"), team);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
        Map<String, String> params = form(q < 0 ? null : target.substring(q + 1));
        // the catalog and a tournament's seasons are asked for by a form post (data, league)
        if (exchange.getRequestMethod().equals("POST")) {
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        Object body = route(path, params);
        StubServer.send(exchange, body == null ? 404 : 200, body == null ? null : Json.write(body));
    }

    /** The whole answer to a path (no leading or trailing slash), or null for 404. */
    Object route(String path, Map<String, String> params) {
        String[] p = path.split("/");
        // the widget's live feed reads "matches" at the top, not under "data"
        if (path.equals("v1/ticker")) return obj("matches", ticker(params.get("status")));
        if (p.length == 5 && path.startsWith("v1/soccer/matches/")) {
            return matchTab(p[4].equals("app") ? "comment" : p[4].equals("historyDetail") ? "history-detail" : p[4], p[3]);
        }
        if (p.length < 2 || !p[0].equals("ws")) return null;
        if (p[1].equals("ticker")) return wrap(obj("matches", ticker(params.get("status"))));
        if (p[1].equals("catalog")) return wrap(catalog(params.getOrDefault("league", "all")));
        if (p.length == 3 && TABS.contains(p[1])) return matchTab(p[1], p[2]);
        if (p.length >= 4 && p[1].equals("teams")) return wrap(team(p[2], p[3]));
        // <tournament>[/<season>|latest][/calendars[/<season round>[/<round>]]][/<stat>]
        Map<String, Object> t = find(tournaments, "id", p[1]);
        if (t == null) return null;
        int c = Arrays.asList(p).indexOf("calendars");
        String season = p.length > 2 && c != 2 ? p[2] : "latest";
        return wrap(tournament(t, season, c > 0 && c + 1 < p.length ? p[c + 1] : null, c > 0 && c + 2 < p.length ? p[c + 2] : null));
    }

    private static Map<String, Object> wrap(Object data) {
        return data == null ? null : obj("code", 200, "data", data);
    }

    // ---- ticker and catalog ----

    /** The matches of every tournament's current season, by date, optionally of one status or status group. */
    @SuppressWarnings("unchecked")
    private List<Object> ticker(String status) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : matches) {
            Map<String, Object> current = (Map<String, Object>) tournamentOf(m).get("current");
            if (!m.get("season").equals(current.get("season"))) continue;
            List<Object> group = status == null ? null : (List<Object>) statuses.get(status);
            if (status == null || (group != null ? group.contains(m.get("status")) : status.equals(m.get("status")))) {
                list.add(match(m));
            }
        }
        return list;
    }

    private List<Object> catalog(String league) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : tournaments) {
            if (league.equals("all") || league.equals(t.get("id"))) {
                list.add(obj("league-id", t.get("id"), "league-name", t.get("name"), "image", t.get("image")));
            }
        }
        return list;
    }

    // ---- tournaments ----

    /**
     * A tournament's season as its calendars, standings and stats read it: the configuration, the
     * seasons, season rounds and rounds, the matches of one round, the table and the player stats.
     * Without a round, the current one of the current season, else the round of the season's
     * latest match, else the first round of the season round.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> tournament(Map<String, Object> t, String season, String stageId, String round) {
        Map<String, Object> current = (Map<String, Object>) t.get("current");
        if (season.equals("latest")) season = (String) current.get("season");
        Map<String, Object> seasonJson = find(list(t, "seasons"), "season", season);
        if (seasonJson == null) return null;
        if (round == null || round.isEmpty()) round = defaultRound(t, season, stageId == null || stageId.isEmpty() ? null : stageId);
        Map<String, Object> stage = round == null ? null : stageOf(t, round);
        if (stage == null) return null;

        List<Object> seasons = new ArrayList<>(), stages = new ArrayList<>(), rows = new ArrayList<>();
        for (Map<String, Object> s : list(t, "seasons")) {
            Map<String, Object> value = new LinkedHashMap<>(s);
            value.put("competition", t.get("id"));
            seasons.add(value);
        }
        for (Map<String, Object> s : list(t, "seasonRounds")) {
            stages.add(obj("id", s.get("id"), "label", s.get("label"), "name", s.get("name")));
        }
        for (Map<String, Object> m : matchesOf(t, season)) {
            if (m.get("round").equals(round)) rows.add(match(m));
        }
        Map<String, Object> stats = obj(
                "calendars", obj("seasonRound", obj("values", stages),
                        "round", obj("label", round, "values", stage.get("rounds")), "full", obj("rows", rows)),
                "standings", obj("headers", List.of("Equipo", "PTS"), "full", obj("rows", table(t, season))));
        for (Map.Entry<String, Object> e : playerStats.entrySet()) {
            stats.put(e.getKey(), playerStat(t, season, (Map<String, Object>) e.getValue()));
        }
        // every block lists the seasons, as the board's stat widgets read them from the block they show
        for (Object block : stats.values()) ((Map<String, Object>) block).put("season", obj("values", seasons));
        Map<String, Object> config = obj("league-id", t.get("id"), "league-name", t.get("name"), "league-label", t.get("name"),
                "season-id", season, "season-label", seasonJson.get("label"),
                "seasonRound-id", stage.get("id"), "seasonRound-name", stage.get("label"), "round-id", round);
        return obj("configuration", config, "stats", stats);
    }

    @SuppressWarnings("unchecked")
    private String defaultRound(Map<String, Object> t, String season, String stageId) {
        Map<String, Object> current = (Map<String, Object>) t.get("current");
        String round = (String) current.get("round");
        if (season.equals(current.get("season")) && (stageId == null || stageOf(t, round).get("id").equals(stageId))) return round;
        round = null;
        for (Map<String, Object> m : matchesOf(t, season)) {
            if (stageId == null || stageOf(t, (String) m.get("round")).get("id").equals(stageId)) round = (String) m.get("round");
        }
        if (round != null) return round;
        Map<String, Object> stage = stageId == null ? list(t, "seasonRounds").get(0) : find(list(t, "seasonRounds"), "id", stageId);
        return stage == null ? null : (String) list(stage, "rounds").get(0).get("id");
    }

    /** The general table of a season from its finished matches: points, then goal difference, then goals for. */
    private List<Object> table(Map<String, Object> t, String season) {
        Map<Object, long[]> rows = new LinkedHashMap<>(); // played, won, drawn, lost, for, against
        for (Object id : (List<?>) t.get("teams")) rows.put(id, new long[6]);
        for (Map<String, Object> m : matchesOf(t, season)) {
            if (!((String) m.get("status")).startsWith("FullTime")) continue;
            List<?> score = (List<?>) m.get("score");
            long home = (Long) score.get(0), away = (Long) score.get(1);
            tally(rows.get(m.get("home")), home, away);
            tally(rows.get(m.get("away")), away, home);
        }
        List<Map.Entry<Object, long[]>> sorted = new ArrayList<>(rows.entrySet());
        sorted.sort(Comparator.comparingLong((Map.Entry<Object, long[]> e) -> points(e.getValue()))
                .thenComparingLong(e -> e.getValue()[4] - e.getValue()[5]).thenComparingLong(e -> e.getValue()[4]).reversed());
        List<Object> table = new ArrayList<>();
        for (Map.Entry<Object, long[]> e : sorted) {
            long[] r = e.getValue();
            table.add(obj("team", teamRef(find(teams, "id", (String) e.getKey())), "jj", r[0], "jg", r[1], "je", r[2], "jp", r[3],
                    "gf", r[4], "gc", r[5], "dif", r[4] - r[5], "pts", points(r)));
        }
        return table;
    }

    private static void tally(long[] row, long goalsFor, long goalsAgainst) {
        row[0]++;
        row[goalsFor > goalsAgainst ? 1 : goalsFor == goalsAgainst ? 2 : 3]++;
        row[4] += goalsFor;
        row[5] += goalsAgainst;
    }

    private static long points(long[] row) {
        return row[1] * 3 + row[2];
    }

    /** Players ranked by how many events of one type (goals, cards) they have in a season. */
    private Map<String, Object> playerStat(Map<String, Object> t, String season, Map<String, Object> spec) {
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Map<String, Object> m : matchesOf(t, season)) {
            for (Map<String, Object> e : list(m, "events")) {
                if (e.get("type").equals(spec.get("event"))) counts.merge((String) e.get("player"), 1L, Long::sum);
            }
        }
        List<Object> rows = new ArrayList<>();
        counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e ->
                rows.add(obj("player", obj("id", e.getKey(), "name", players.get(e.getKey()).get("name"), "image", playerImage(e.getKey())),
                        "team", teamRef(teamOfPlayer.get(e.getKey())), spec.get("key"), e.getValue())));
        return obj("headers", List.of("Jugador", spec.get("header")), "short", obj("rows", rows));
    }

    // ---- teams ----

    /** A team's roster ("roaster") or its calendar in its first tournament's current season. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> team(String id, String what) {
        Map<String, Object> team = find(teams, "id", id);
        if (team == null) return null;
        List<Object> rows = new ArrayList<>();
        if (what.equals("roaster")) {
            long played = matches.stream().filter(m -> plays(m, id) && ((String) m.get("status")).startsWith("FullTime")).count();
            for (Map<String, Object> p : list(team, "players")) {
                rows.add(obj("player_number", String.valueOf(p.get("shirt")), "player", obj("name", p.get("name"), "image", playerImage((String) p.get("id"))),
                        "posicion", p.get("position"), "played_games", String.valueOf(played)));
            }
            return obj("stats", obj("roaster", obj("full", obj("rows", rows))));
        }
        if (!what.equals("team-calendars")) return null;
        Map<String, Object> t = tournaments.stream().filter(x -> ((List<?>) x.get("teams")).contains(id)).findFirst().orElse(null);
        if (t == null) return null;
        Object season = ((Map<String, Object>) t.get("current")).get("season");
        for (Map<String, Object> m : matchesOf(t, (String) season)) {
            if (plays(m, id)) rows.add(match(m));
        }
        return obj("configuration", obj("league-id", t.get("id"), "league-name", t.get("name"), "season-id", season),
                "stats", obj("team-calendars", obj("full", obj("rows", rows))));
    }

    // ---- match tabs ----

    private Object matchTab(String tab, String id) {
        Map<String, Object> m = find(matches, "id", id);
        if (m == null) return null;
        switch (tab) {
            case "game": return lineup(m); // read whole by MDCamusNewsMatch.processResponse
            case "lineup": return wrap(lineup(m));
            case "goals": return wrap(obj("goals", goals(m)));
            case "streak": return wrap(streak(m));
            case "history-detail": return wrap(history(m));
            case "stats": return wrap(obj("local", side(home(m)), "visitor", side(away(m)), "stats", m.getOrDefault("stats", List.of())));
            case "comment": return wrap(comments(m));
            default: return null;
        }
    }

    /** A match in the flat keys of the ticker and the calendars. */
    private Map<String, Object> match(Map<String, Object> m) {
        Map<String, Object> t = tournamentOf(m), home = home(m), away = away(m);
        List<?> score = (List<?>) m.get("score"), odds = (List<?>) m.get("odds");
        Object round = roundOf(t, (String) m.get("round")).get("label");
        return obj("id", m.get("id"), "match_id", m.get("id"), "competition", t.get("name"), "competition_id", t.get("id"),
                "competition_logo", t.get("image"), "season", m.get("season"), "round", round,
                "match_competition", t.get("name"), "match_season", find(list(t, "seasons"), "season", (String) m.get("season")).get("label"),
                "match_round", round, "match_date", m.get("date"), "tz", TZ, "status", m.get("status"),
                "home_team_id", home.get("id"), "home_team_name", home.get("name"), "home_team_logo", home.get("logo"),
                "home_team_score", score == null ? null : score.get(0), "home_team_odds", odds == null ? null : odds.get(0),
                "away_team_id", away.get("id"), "away_team_name", away.get("name"), "away_team_logo", away.get("logo"),
                "away_team_score", score == null ? null : score.get(1), "away_team_odds", odds == null ? null : odds.get(2),
                "draw_odds", odds == null ? null : odds.get(1), "venue", obj("stadium", home.get("stadium")),
                "local", side(home), "visitor", side(away));
    }

    /** The match with both lineups (the fourth player of a team on the bench) and each side's events, once it has started. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> lineup(Map<String, Object> m) {
        Map<String, Object> json = match(m);
        if (((List<Object>) statuses.get("Programado")).contains(m.get("status"))) return json;
        for (String side : new String[] {"home", "away"}) {
            Map<String, Object> team = find(teams, "id", (String) m.get(side));
            List<Object> lineup = new ArrayList<>(), events = new ArrayList<>();
            for (Map<String, Object> p : list(team, "players")) {
                lineup.add(obj("player_id", p.get("id"), "player_display_name", p.get("name"), "player_image", playerImage((String) p.get("id")),
                        "lineup_status", Boolean.TRUE.equals(p.get("bench")) ? "Sub" : "Start", "position", p.get("position"), "shirt", p.get("shirt")));
            }
            for (Map<String, Object> e : list(m, "events")) {
                if (teamOfPlayer.get(e.get("player")) == team) {
                    events.add(obj("player_id", e.get("player"), "type", e.get("type"), "minute", e.get("minute"), "team_id", team.get("id")));
                }
            }
            json.put(side + "_lineup", lineup);
            json.put(side + "_events", events);
        }
        return json;
    }

    private List<Object> goals(Map<String, Object> m) {
        List<Object> goals = new ArrayList<>();
        for (Map<String, Object> e : list(m, "events")) {
            if (!e.get("type").equals("Goal")) continue;
            Map<String, Object> team = teamOfPlayer.get(e.get("player"));
            goals.add(obj("match_id", m.get("id"), "team_name", team.get("name"), "team_logo", team.get("logo"),
                    "homeaway", team.get("id").equals(m.get("home")) ? "home" : "away", "player_name", players.get(e.get("player")).get("name"),
                    "player_image", playerImage((String) e.get("player")), "minute", e.get("minute"), "event_type", e.get("type")));
        }
        return goals;
    }

    /** The preview: each team's last five finished matches before this one, newest first, each under a header. */
    private Map<String, Object> streak(Map<String, Object> m) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String side : new String[] {"home", "away"}) {
            String id = (String) m.get(side);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> x : finishedBefore(m)) {
                if (!plays(x, id) || rows.size() == 5) continue;
                List<?> score = (List<?>) x.get("score");
                long own = (Long) score.get(x.get("home").equals(id) ? 0 : 1), other = (Long) score.get(x.get("home").equals(id) ? 1 : 0);
                Map<String, Object> t = tournamentOf(x);
                rows.add(obj("id", x.get("id"), "label", roundOf(t, (String) x.get("round")).get("label") + " - " + t.get("name"),
                        "date", ((String) x.get("date")).substring(0, 10), "venue", home(x).get("stadium"),
                        "result", own > other ? "G" : own < other ? "P" : "E",
                        "local", previewSide(home(x), score.get(0)), "visitor", previewSide(away(x), score.get(1))));
            }
            String label = side.equals("home") ? "local" : "visitor";
            data.put(label, obj("label", "Últimos partidos de " + find(teams, "id", id).get("short")));
            data.put(label + "Matches", rows);
        }
        return data;
    }

    /** Earlier finished meetings of the same two teams, newest first. */
    private List<Object> history(Map<String, Object> m) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> x : finishedBefore(m)) {
            if (plays(x, (String) m.get("home")) && plays(x, (String) m.get("away"))) list.add(match(x));
        }
        return list;
    }

    /** Minute-by-minute: one module per event, latest first. */
    private List<Object> comments(Map<String, Object> m) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> e : list(m, "events")) {
            Map<String, Object> team = teamOfPlayer.get(e.get("player"));
            list.add(0, obj("id", m.get("id") + "-" + list.size(), "type", "minute", "title", e.get("minute") + "'",
                    "body", "<p>" + eventNames.get(e.get("type")) + ": " + players.get(e.get("player")).get("name") + " (" + team.get("short") + ")</p>"));
        }
        return list;
    }

    // ---- helpers ----

    private List<Map<String, Object>> finishedBefore(Map<String, Object> m) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : matches) {
            if (x != m && ((String) x.get("status")).startsWith("FullTime") && ((String) x.get("date")).compareTo((String) m.get("date")) < 0) {
                list.add(0, x);
            }
        }
        return list;
    }

    private List<Map<String, Object>> matchesOf(Map<String, Object> t, String season) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : matches) {
            if (m.get("tournament").equals(t.get("id")) && m.get("season").equals(season)) list.add(m);
        }
        return list;
    }

    private static boolean plays(Map<String, Object> m, String team) {
        return m.get("home").equals(team) || m.get("away").equals(team);
    }

    private Map<String, Object> tournamentOf(Map<String, Object> m) {
        return find(tournaments, "id", (String) m.get("tournament"));
    }

    private Map<String, Object> home(Map<String, Object> m) {
        return find(teams, "id", (String) m.get("home"));
    }

    private Map<String, Object> away(Map<String, Object> m) {
        return find(teams, "id", (String) m.get("away"));
    }

    /** The season round holding a round, or null. */
    private static Map<String, Object> stageOf(Map<String, Object> t, String round) {
        for (Map<String, Object> stage : list(t, "seasonRounds")) {
            if (find(list(stage, "rounds"), "id", round) != null) return stage;
        }
        return null;
    }

    private static Map<String, Object> roundOf(Map<String, Object> t, String round) {
        return find(list(stageOf(t, round), "rounds"), "id", round);
    }

    private static Map<String, Object> teamRef(Map<String, Object> team) {
        return obj("id", team.get("id"), "name", team.get("name"), "logo", team.get("logo"));
    }

    private static Map<String, Object> side(Map<String, Object> team) {
        return obj("id", team.get("id"), "label", team.get("short"), "imageUrl", team.get("logo"));
    }

    private static Map<String, Object> previewSide(Map<String, Object> team, Object score) {
        return obj("id", team.get("id"), "name", team.get("short"), "logo", team.get("logo"), "score", score);
    }

    private static String playerImage(String id) {
        return "https://cdn.partidos.example/jugadores/" + id + ".jpg";
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> item, String key) {
        return (List<Map<String, Object>>) item.getOrDefault(key, List.of());
    }
}
