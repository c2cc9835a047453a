// Stand-in for the app's remote services: the roadside provider's side of a request, played by a test
// or a person through a hook (the provider takes the job, drives there, finishes). Not the real backend.
package stub.server;

import com.google.gson.JsonObject;
import stub.server.Router.Fail;

import static stub.server.Json.*;

/** Routes of the roadside part that {@link Routes} does not have. */
final class RoadsideRoutes {
    private RoadsideRoutes() {
    }

    static void install(Router r, Store s) {
        // POST /__roadside/{id} with a JSON object ({"status": "EnRoute", "driver": {...}}): its fields
        // replace the stored request's, as the provider's updates would; the app sees them when it polls.
        r.on("POST /__roadside/{id}", false, q -> {
            JsonObject x = s.get("roadsiderequests", q.p("id"));
            if (x == null) throw new Fail(404, "No roadside request " + q.p("id"));
            JsonObject update = q.json();
            for (String k : update.keySet()) x.add(k, update.get(k));
            return msg("Updated");
        });
    }
}
