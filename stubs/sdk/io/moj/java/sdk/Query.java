// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk;

import java.util.HashMap;

/**
 * List query options, passed to the app's Retrofit APIs as a {@code @QueryMap}: keys top, since, before (epoch
 * millis) and orderby.
 */
public class Query extends HashMap<String, String> {

    public Query top(int top) {
        put("top", String.valueOf(top));
        return this;
    }

    public Query since(long millis) {
        put("since", String.valueOf(millis));
        return this;
    }

    public Query before(long millis) {
        put("before", String.valueOf(millis));
        return this;
    }

    public Query orderBy(String field) {
        put("orderby", field);
        return this;
    }

    /** For callers that pass an order object (its toString() is the order clause, e.g. "EndTimestamp desc"). */
    public Query orderBy(Object order) {
        return orderBy(String.valueOf(order));
    }
}
