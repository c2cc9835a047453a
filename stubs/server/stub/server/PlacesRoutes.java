// Stand-in for the Google Places service's data: the seeded "places" that the Places stand-in
// (stubs/libs/com/google/android/libraries/places) searches and looks up.
package stub.server;

import static stub.server.Json.outAll;

/** One route: every place of the "places" collection (Id, Name, Address, Lat, Lng). */
final class PlacesRoutes {

    private PlacesRoutes() {
    }

    /** Places is called with an API key, not a user's token, so the route needs no sign-in. */
    static void install(Router router, Store store) {
        router.on("GET /places", false, q -> outAll(store.all("places")));
    }
}
