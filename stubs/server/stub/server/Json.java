// Stand-in for the app's remote services: JSON helpers of the local server (list shapes, filters, merges).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.Router.Fail;
import stub.server.Router.Req;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Static helpers over Gson trees, shared by the routes. */
final class Json {
    /** How a list is wrapped: SDK ListResponse, SDK DataResponse, or a bare JSON array. */
    enum Shape { LIST, DATA, ARRAY }

    private Json() {
    }

    /** Wraps a list; applies orderby ("Field", "Field desc", "-Field"), skip and top/limit. */
    static JsonElement wrap(Shape shape, List<JsonObject> rows, Req q) {
        String order = q.q("orderby");
        if (order != null && !order.isBlank()) {
            String[] w = order.trim().split("\\s+");
            boolean desc = w.length > 1 && w[1].equalsIgnoreCase("desc") || w[0].startsWith("-");
            sort(rows, w[0].replaceFirst("^[-+]", ""), desc);
        }
        int total = rows.size();
        int skip = q.qi("skip") == null ? 0 : Math.min(q.qi("skip"), total);
        Integer top = q.qi("top") != null ? q.qi("top") : q.qi("limit");
        List<JsonObject> page = rows.subList(skip, top == null ? total : Math.min(total, skip + top));
        if (shape == Shape.ARRAY) return outAll(page);
        JsonObject o = new JsonObject();
        o.add("Data", outAll(page));
        if (shape == Shape.LIST) {
            o.addProperty("Results", total);
            o.addProperty("TotalCount", total);
        }
        return o;
    }

    static void sort(List<JsonObject> rows, String field, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparing((JsonObject o) -> o.get(field),
                Comparator.nullsLast(Json::compare));
        rows.sort(desc ? Comparator.comparing((JsonObject o) -> o.get(field),
                Comparator.nullsLast((a, b) -> compare(b, a))) : c);
    }

    static int compare(JsonElement a, JsonElement b) {
        if (a.isJsonNull() || b.isJsonNull()) return Boolean.compare(a.isJsonNull(), b.isJsonNull());
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()
                && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.toString().compareTo(b.toString());
    }

    /** A copy without the server's own fields. */
    static JsonObject out(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("_key");
        c.remove("_owner");
        c.remove("Password");
        return c;
    }

    static JsonArray outAll(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(o -> a.add(out(o)));
        return a;
    }

    static JsonArray nested(List<JsonObject> rows) {
        return arr(outAll(rows));
    }

    /** Top-level merge of a partial body; keys starting with "_" and the ids are kept. */
    static JsonObject merge(JsonObject target, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("_") || (k.equals("Id") || k.equals("id")) && target.has(k)) continue;
            target.add(k, e.getValue());
        }
        return target;
    }

    static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) {
        return rows.stream().filter(p).collect(Collectors.toCollection(ArrayList::new));
    }

    static Set<String> distinct(List<JsonObject> rows, String field, Predicate<JsonObject> p) {
        Set<String> out = new TreeSet<>();
        for (JsonObject o : rows) if (p.test(o) && Store.str(o, field) != null) out.add(Store.str(o, field));
        return out;
    }

    static JsonArray strings(Set<String> values, boolean descending) {
        List<String> list = new ArrayList<>(values);
        if (descending) list.sort(Comparator.reverseOrder());
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static Set<String> strings(JsonArray a) {
        Set<String> out = new TreeSet<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** Equal ignoring case; a null wanted value matches anything. */
    static boolean eq(String wanted, String actual) {
        return wanted == null || wanted.equalsIgnoreCase(actual);
    }

    /** Within radiusKilometers (default 8.04672) of latitude/longitude, when both sides have coordinates. */
    static boolean near(JsonObject g, Req q) {
        return near(g, q.q("latitude"), q.q("longitude"), q.q("radiusKilometers"));
    }

    /** Within radius km (default 8.04672) of qlat/qlng, when both sides have coordinates. */
    static boolean near(JsonObject g, String qlat, String qlng, String radiusKm) {
        Double lat = Store.num(g, "latitude", "Latitude", "lat", "Lat");
        Double lng = Store.num(g, "longitude", "Longitude", "lng", "Lng");
        if (lat == null || lng == null || qlat == null || qlng == null) return true;
        double radius = radiusKm == null ? 8.04672 : Double.parseDouble(radiusKm);
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(Double.parseDouble(qlat));
        double dp = p2 - p1;
        double dl = Math.toRadians(Double.parseDouble(qlng) - lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h)) <= radius;
    }

    /** Epoch millis from a number or an ISO string; 0 when absent. */
    static long time(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0L;
        Long t = millis(e.getAsString());
        return t == null ? 0L : t;
    }

    static Long millis(String v) {
        if (v == null || v.isBlank()) return null;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException notNumber) {
            try {
                return Instant.parse(v.trim()).toEpochMilli();
            } catch (DateTimeParseException e) {
                throw new Fail(400, "Bad time: " + v);
            }
        }
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static String pick(JsonObject o, String... names) {
        for (String n : names) if (Store.str(o, n) != null) return Store.str(o, n);
        return null;
    }

    static String first(Map<String, List<String>> form, String name) {
        List<String> v = form.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static JsonObject obj(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    static JsonArray arr(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static JsonObject msg(String m) {
        return obj("Message", m);
    }
}
