/*
 * Once a delete call succeeds, removes one stored row, found by entity class and id, using
 * DataCallback's threading. persist is overridden, so the response body is ignored and nothing is
 * written.
 */
package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import io.moj.mobile.android.motion.data.DatabaseHelper;
import io.moj.mobile.android.motion.data.util.ContentUri;


/**
 * After the server deleted an entity, removes the stored copy (by id) and tells the wrapped
 * callback.
 */
public class DataDeletionCallback<T> extends DataCallback<T, T> {

    private final Context appContext;
    private final Class<?> entityClass;
    private final String id;

    public DataDeletionCallback(Context context, Class<?> entityClass, String id, @Nullable LoggingCallback<T> wrapped) {
        super(context, wrapped);
        // Kept in its own field because DataCallback's copy is private. context must be non-null,
        // since its application context is taken here.
        this.appContext = context.getApplicationContext();
        this.entityClass = entityClass;
        this.id = id;
    }

    @Override
    protected T onTransform(T data) {
        // Passes the body through unchanged, since persist does not use it.
        return data;
    }

    @Override
    protected void persist(@Nullable T data) {
        DatabaseHelper.cupboard().withContext(appContext)
                .delete(ContentUri.forEntityItem(entityClass, id), null, new String[0]);
    }
}
