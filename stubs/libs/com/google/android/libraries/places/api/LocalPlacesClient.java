// Stand-in for Google Places: a client that answers from the places the local stand-in server serves on
// GET /places (its "places" collection), found through the app's CUSTOM environment settings. Not the real service.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.LocationRestriction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class LocalPlacesClient implements PlacesClient {

    /** The Places service's status code for a place id it does not know. */
    static final int NOT_FOUND = 9013;

    /** The app's settings file and keys (Preference.ENVIRONMENT, Preference.ENVIRONMENT_URL_SF_API). */
    private static final String PREFERENCES = "preferences";
    private static final String ENVIRONMENT = "environment";
    private static final String CUSTOM = "CUSTOM";
    private static final String SERVER_URL = "environment.url.sfApi";

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "places-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final Context context;

    LocalPlacesClient(Context context) {
        this.context = context;
    }

    /**
     * The places whose name or address contains the query (any case), nearest the centre of the location bias
     * first; a rectangular restriction leaves out the places outside it.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            // The request's session token is never read in this stub, while the library sends it
            // with the request to group a session's calls.
            String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
            List<Place> matches = new ArrayList<>();
            if (!query.isEmpty()) {
                for (Place place : places()) {
                    if (contains(place.getName(), query) || contains(place.getAddress(), query)) {
                        if (inside(request.getLocationRestriction(), place.getLatLng())) matches.add(place);
                    }
                }
            }
            LatLng centre = centre(request.getLocationBias());
            if (centre != null) {
                matches.sort(Comparator.comparingDouble(p -> squaredDistance(centre, p.getLatLng())));
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Place place : matches) predictions.add(prediction(place, query));
            return FindAutocompletePredictionsResponse.newInstance(predictions);
        });
    }

    /** The place with the requested fields (the others null); an unknown id fails with NOT_FOUND. */
    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            for (Place place : places()) {
                if (place.getId().equals(request.getPlaceId())) {
                    List<Place.Field> fields = request.getPlaceFields() == null
                            ? Collections.emptyList() : request.getPlaceFields();
                    return FetchPlaceResponse.newInstance(new Place(
                            fields.contains(Place.Field.ID) ? place.getId() : null,
                            fields.contains(Place.Field.NAME) ? place.getName() : null,
                            fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                            fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null));
                }
            }
            throw new ApiException(new Status(NOT_FOUND, "NOT_FOUND: no place " + request.getPlaceId()));
        });
    }

    /** Reads GET /places from the server the CUSTOM environment points at; any other environment has no network. */
    private List<Place> places() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String url = prefs.getString(SERVER_URL, null);
        if (!CUSTOM.equals(prefs.getString(ENVIRONMENT, null)) || url == null || url.isEmpty()) {
            throw new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, "The Places service is not reachable."));
        }
        URI server = URI.create(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(
                server.getScheme() + "://" + server.getRawAuthority() + "/places").openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new ApiException(new Status(CommonStatusCodes.ERROR, "Places answered " + connection.getResponseCode()));
            }
            List<Place> places = new ArrayList<>();
            try (InputStream in = connection.getInputStream()) {
                for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    places.add(new Place(text(o, "Id"), text(o, "Name"), text(o, "Address"),
                            o.has("Lat") && o.has("Lng")
                                    ? new LatLng(o.get("Lat").getAsDouble(), o.get("Lng").getAsDouble()) : null));
                }
            }
            return places;
        } finally {
            connection.disconnect();
        }
    }

    /** Name first, then the address less the name when the address starts with it; the query's matches marked. */
    private static AutocompletePrediction prediction(Place place, String query) {
        String primary = place.getName() == null ? "" : place.getName();
        String secondary = place.getAddress() == null ? "" : place.getAddress();
        if (!primary.isEmpty() && secondary.startsWith(primary)) {
            secondary = secondary.substring(primary.length()).replaceFirst("^,\\s*", "");
        }
        String full = (secondary.isEmpty() ? primary : primary + ", " + secondary).toLowerCase(Locale.ROOT);
        List<int[]> matches = new ArrayList<>();
        for (int i = full.indexOf(query); i >= 0; i = full.indexOf(query, i + query.length())) {
            matches.add(new int[] {i, query.length()});
        }
        return new AutocompletePrediction(place.getId(), primary, secondary, matches);
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    private static LatLng centre(LocationBias bias) {
        if (!(bias instanceof RectangularBounds)) return null;
        RectangularBounds b = (RectangularBounds) bias;
        return new LatLng((b.getSouthwest().latitude + b.getNortheast().latitude) / 2,
                (b.getSouthwest().longitude + b.getNortheast().longitude) / 2);
    }

    private static boolean inside(LocationRestriction restriction, LatLng at) {
        if (!(restriction instanceof RectangularBounds)) return true;
        RectangularBounds b = (RectangularBounds) restriction;
        return at != null && at.latitude >= b.getSouthwest().latitude && at.latitude <= b.getNortheast().latitude
                && at.longitude >= b.getSouthwest().longitude && at.longitude <= b.getNortheast().longitude;
    }

    /** Enough to order places by nearness; places without a position come last. */
    private static double squaredDistance(LatLng a, LatLng b) {
        if (b == null) return Double.MAX_VALUE;
        double dLat = a.latitude - b.latitude;
        double dLng = (a.longitude - b.longitude) * Math.cos(Math.toRadians(a.latitude));
        return dLat * dLat + dLng * dLng;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
