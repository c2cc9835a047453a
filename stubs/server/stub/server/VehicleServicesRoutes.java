// Stand-in for the app's remote services: what the fuel-station and repair-shop searches and the tire scan compute from the store.
package stub.server;

import com.google.gson.JsonObject;
import stub.server.Router.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.Json.*;

/**
 * Fuel stations near a point (with their distance, only those that sell the asked grade, closest
 * first), the distance and order of repair shops alike, and the result of a tire scan. The scan result is a plain stand-in with no image analysis:
 * it tells whether the photo named by the scan was stored and holds data.
 */
final class VehicleServicesRoutes {
    /** Price fields in the order of the app's SortByProduct (the sortByFuelType parameter). */
    private static final String[] GRADES = {"unleadedPrice", "midGradePrice", "premiumPrice", "dieselPrice"};

    private VehicleServicesRoutes() {
    }

    /** The stations as one group, each with distanceToStation in km from latitude/longitude when given. */
    static Object stations(List<JsonObject> rows, Req q) {
        Integer grade = q.qi("sortByFuelType");
        String price = grade == null || grade < 0 || grade >= GRADES.length ? null : GRADES[grade];
        List<JsonObject> sold = new ArrayList<>();
        for (JsonObject g : rows) {
            Double p = price == null ? null : Store.num(g, price);
            if (price != null && (p == null || p <= 0)) continue;
            sold.add(g);
        }
        return nested(nearest(sold, q, "distanceToStation"));
    }

    /**
     * Copies of the rows, each with its distance in km from latitude/longitude (when both sides have
     * coordinates) under the given field, closest first; the fuel-station and repair-shop searches.
     */
    static List<JsonObject> nearest(List<JsonObject> rows, Req q, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows) {
            JsonObject c = out(g);
            Double lat = Store.num(g, "latitude", "Latitude");
            Double lng = Store.num(g, "longitude", "Longitude");
            if (lat != null && lng != null && q.q("latitude") != null && q.q("longitude") != null) {
                c.addProperty(field, km(lat, lng,
                        Double.parseDouble(q.q("latitude")), Double.parseDouble(q.q("longitude"))));
            }
            out.add(c);
        }
        out.sort(Comparator.comparing(c -> Store.num(c, field),
                Comparator.nullsLast(Comparator.naturalOrder())));
        return out;
    }

    /** A new document; a tire scan gets its result from the photo it names. */
    static JsonObject scanned(JsonObject doc, Store s) {
        if (!"TireScan".equals(Store.str(doc, "type"))) return doc;
        JsonObject scan = doc.has("tireScan") && doc.get("tireScan").isJsonObject()
                ? doc.getAsJsonObject("tireScan") : new JsonObject();
        String image = Store.str(doc, "imageUri");
        byte[] bytes = image == null ? null : s.blobs.get(image);
        String status = bytes == null ? "FileMissing" : bytes.length == 0 ? "EmptyFile" : "NoWear";
        scan.addProperty("status", status);
        scan.addProperty("labelledResult", status.equals("NoWear") ? "No wear found" : "The photo could not be read");
        doc.add("tireScan", scan);
        return doc;
    }

    /** Great-circle distance in km between two points. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(2 * 6371.0 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }
}
