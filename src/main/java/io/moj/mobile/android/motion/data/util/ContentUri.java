package io.moj.mobile.android.motion.data.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.moj.mobile.module.utility.android.io.db.Selection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentUri {

    private static final String CONTENT_SCHEMA = "content";
    private static final String AUTHORITY = "io.moj.mobile.android.motion.audi";
    private static final Uri BASE_URI = new Uri.Builder()
            .scheme(CONTENT_SCHEMA)
            .authority(AUTHORITY)
            .build();

    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_DELETE = "delete";
    public static final String PARAM_SELECTION = "selection";
    public static final String PARAM_SELECTION_ARGS = "selectionArgs";

    /**
     * Keyed by Class, so same-named classes in different packages get separate entries that hold
     * equal URIs.
     */
    private static final Map<Class, Uri> URI_CACHE = new HashMap<>();
    private final Uri.Builder builder;

    public ContentUri(@NonNull Class clazz) {
        builder = BASE_URI.buildUpon().appendPath(clazz.getSimpleName());
    }

    protected ContentUri(@NonNull Uri uri) {
        builder = uri.buildUpon();
    }

    public ContentUri id(@NonNull String id) {
        // Adds the path segment that parseId reads; a second call adds a third segment that
        // nothing here reads.
        builder.appendPath(id);
        return this;
    }

    public ContentUri limit(int size) {
        // Each call appends another limit value instead of replacing it; parseLimit reads only the
        // first.
        builder.appendQueryParameter(PARAM_LIMIT, String.valueOf(size));
        return this;
    }

    public ContentUri delete(boolean delete) {
        builder.appendQueryParameter(PARAM_DELETE, String.valueOf(delete));
        return this;
    }

    /**
     * The selection must be non-null. Args {"a","b"} are sent as one args parameter each; a null or empty array
     * writes no args parameter, which parseSelection reads back as null args.
     */
    public ContentUri delete(Selection selection) {
        delete(true);
        builder.appendQueryParameter(PARAM_SELECTION, selection.getStatement());
        String[] selectionArgs = selection.getArgs();
        if (selectionArgs != null && selectionArgs.length > 0) {
            // Each argument is its own query parameter; parseSelection reads them back in order.
            for (String arg : selectionArgs) {
                builder.appendQueryParameter(PARAM_SELECTION_ARGS, arg);
            }
        }
        return this;
    }

    /**
     * Later chained calls keep appending to the same builder, so a second toUri() includes them.
     */
    public Uri toUri() {
        return builder.build();
    }

    public static Uri forEntity(Class clazz) {
        Uri entityUri = URI_CACHE.get(clazz);
        if (entityUri == null) {
            entityUri = BASE_URI.buildUpon().appendPath(clazz.getSimpleName()).build();
            URI_CACHE.put(clazz, entityUri);
        }
        return entityUri;
    }

    public static Uri forEntityItem(@NonNull Class clazz, @NonNull String uid) {
        return new ContentUri(clazz).id(uid).toUri();
    }

    public static Uri forProvider() {
        return BASE_URI;
    }

    public static String parseId(@NonNull Uri uri) {
        List<String> segments = uri.getPathSegments();
        return (segments.size() > 1) ? segments.get(1) : null;
    }

    public static String parseEntity(@NonNull Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments != null && segments.size() > 0
                ? segments.get(0)
                : null;
    }

    public static Integer parseLimit(@NonNull Uri uri) {
        String param = uri.getQueryParameter(PARAM_LIMIT);
        // An absent or empty value gives null; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(param) ? null : Integer.parseInt(param);
    }

    public static boolean parseDelete(@NonNull Uri uri) {
        return uri.getBooleanQueryParameter(PARAM_DELETE, false);

    }

    public static Selection parseSelection(@NonNull Uri uri) {
        String statement = uri.getQueryParameter(PARAM_SELECTION);
        // An empty statement yields null, so a Selection with an empty statement does not survive
        // a round trip.
        if (TextUtils.isEmpty(statement)) {
            return null;
        }
        String[] args = null;
        // Values come back in the order they were appended; with none the list is empty and args
        // stays null.
        List<String> argList = uri.getQueryParameters(PARAM_SELECTION_ARGS);
        if (!argList.isEmpty()) {
            args = argList.toArray(new String[0]);
        }
        return new Selection(statement, args);
    }

}
