// Stand-in for Google Places: keeps the API key given to initialize() and creates clients that answer from the
// places the local stand-in server serves (LocalPlacesClient); without a CUSTOM environment requests fail as with no
// network (ApiException, NETWORK_ERROR).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static volatile String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new LocalPlacesClient(context.getApplicationContext());
    }
}
