// Stand-in for the app's remote services: the in-memory state of the local server, filled from an optional seed file.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Collections of JSON records keyed by name. Each record keeps its key in "_key" and, for per-user data, its owner
 * (a user id) in "_owner"; both are stripped from answers, as is a user's "Password".
 * The seed is a JSON object: every array member is a collection of records, "settings" is a plain object.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final long TOKEN_SECONDS = 3600;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final JsonObject seed;
    private final Map<String, Map<String, JsonObject>> cols = new HashMap<>();
    /** access or refresh token -> {"user":id,"scope":..,"refresh":bool} */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    JsonObject settings;

    Store(Path seedFile) throws IOException {
        seed = seedFile == null ? new JsonObject()
                : JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
    }

    /** Drops everything and loads the seed again. */
    void reset() {
        cols.clear();
        tokens.clear();
        blobs.clear();
        settings = seed.has("settings") ? seed.getAsJsonObject("settings").deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().equals("tokens")) continue;
            for (JsonElement item : e.getValue().getAsJsonArray()) put(e.getKey(), item.getAsJsonObject().deepCopy());
        }
        if (seed.has("tokens")) {
            for (JsonElement t : seed.getAsJsonArray("tokens")) {
                JsonObject o = t.getAsJsonObject();
                String scope = str(o, "scope");
                remember(str(o, "access_token"), str(o, "UserId"), scope, false);
                if (str(o, "refresh_token") != null) remember(str(o, "refresh_token"), str(o, "UserId"), scope, true);
            }
        }
    }

    Map<String, JsonObject> col(String name) {
        return cols.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject get(String col, String key) {
        return key == null ? null : col(col).get(key);
    }

    /** Stores a record under its "_key", else its "Id"/"id", else a new id written to "Id". */
    JsonObject put(String col, JsonObject rec) {
        String key = str(rec, "_key");
        if (key == null) key = id(rec);
        if (key == null) {
            key = newId();
            rec.addProperty("Id", key);
        }
        rec.addProperty("_key", key);
        if (col.equals("vehicles") && !rec.has("Battery")) {
            // A vehicle always has its Battery; without a reading it still states the unit, severity and time the app reads.
            JsonObject battery = new JsonObject();
            battery.addProperty("VoltageUnit", "VOLTS");
            battery.addProperty("RiskSeverity", "UNKNOWN");
            battery.add("Timestamp", rec.has("LastContactTime") ? rec.get("LastContactTime") : rec.get("CreatedOn"));
            rec.add("Battery", battery);
        }
        col(col).put(key, rec);
        return rec;
    }

    JsonObject remove(String col, String key) {
        return col(col).remove(key);
    }

    List<JsonObject> all(String col) {
        return new ArrayList<>(col(col).values());
    }

    /** Records of a per-user collection owned by the user. */
    List<JsonObject> owned(String col, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : col(col).values()) if (userId.equals(str(o, "_owner"))) out.add(o);
        return out;
    }

    JsonObject userByName(String name) {
        if (name == null) return null;
        for (JsonObject u : col("users").values()) {
            if (name.equalsIgnoreCase(str(u, "UserName"))) return u;
            JsonArray emails = u.has("Emails") && u.get("Emails").isJsonArray() ? u.getAsJsonArray("Emails") : null;
            if (emails != null) {
                for (JsonElement e : emails) {
                    if (e.isJsonObject() && name.equalsIgnoreCase(str(e.getAsJsonObject(), "Address"))) return u;
                }
            }
        }
        return null;
    }

    /** Issues a token pair; the answer has the OAuth field names. */
    JsonObject issue(String userId, String scope) {
        String access = "t-" + newId();
        String refresh = "r-" + newId();
        remember(access, userId, scope, false);
        remember(refresh, userId, scope, true);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("scope", scope);
        return o;
    }

    private void remember(String token, String userId, String scope, boolean refresh) {
        if (token == null || userId == null) return;
        JsonObject t = new JsonObject();
        t.addProperty("user", userId);
        t.addProperty("scope", scope);
        t.addProperty("refresh", refresh);
        tokens.put(token, t);
    }

    /** The token's record if it is a known token of the given kind. */
    JsonObject token(String token, boolean refresh) {
        JsonObject t = token == null ? null : tokens.get(token);
        return t != null && t.get("refresh").getAsBoolean() == refresh ? t : null;
    }

    JsonObject userForToken(String access) {
        JsonObject t = token(access, false);
        return t == null ? null : get("users", str(t, "user"));
    }

    void forget(String token) {
        tokens.remove(token);
    }

    /** Removes a user, its tokens and every record it owns. */
    void deleteUser(String userId) {
        remove("users", userId);
        tokens.values().removeIf(t -> userId.equals(str(t, "user")));
        for (Map<String, JsonObject> c : cols.values()) c.values().removeIf(o -> userId.equals(str(o, "_owner")));
    }

    /** The whole state, for tests. */
    JsonObject dump() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> c : cols.entrySet()) {
            JsonArray a = new JsonArray();
            c.getValue().values().forEach(a::add);
            o.add(c.getKey(), a);
        }
        JsonObject t = new JsonObject();
        tokens.forEach(t::add);
        o.add("tokens", t);
        o.add("settings", settings);
        return o;
    }

    static String id(JsonObject o) {
        String id = str(o, "Id");
        return id != null ? id : str(o, "id");
    }

    static String str(JsonObject o, String name) {
        if (o == null) return null;
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** The first of the names present with a number value. */
    static Double num(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && e.isJsonPrimitive()) {
                try {
                    return e.getAsDouble();
                } catch (NumberFormatException ignored) {
                    // not a number: try the next name
                }
            }
        }
        return null;
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    static String pin() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    static String nowIso() {
        return ISO.format(Instant.now());
    }
}
