// Stand-in for the app's remote services: the timeline's test hook (trips, timeline items and speeding
// violations put into the store by a test). Not the real backend.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import static stub.server.Json.*;

/** Routes of the timeline part that {@link Routes} does not have. */
final class TimelineRoutes {
    private TimelineRoutes() {
    }

    static void install(Router r, Store s) {
        // POST /__put/{collection} with a JSON array of records: stores each as a seed file's record would be.
        r.on("POST /__put/{col}", false, q -> {
            for (JsonElement e : JsonParser.parseString(q.text()).getAsJsonArray()) s.put(q.p("col"), e.getAsJsonObject());
            return msg("Stored");
        });
    }
}
