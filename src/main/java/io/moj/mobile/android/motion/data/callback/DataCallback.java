package io.moj.mobile.android.motion.data.callback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.moj.java.sdk.logging.Log;
import io.moj.java.sdk.model.response.DataResponse;
import io.moj.java.sdk.model.response.ListResponse;
import io.moj.java.sdk.model.Geofence;
import io.moj.java.sdk.model.values.StorageEntry;
import io.moj.java.sdk.model.values.VinDetails;
import io.moj.mobile.android.motion.data.transformer.DataTransformer;
import io.moj.mobile.android.motion.data.transformer.StorageDataTransformer;
import io.moj.mobile.android.motion.data.transformer.VehicleGeofenceDataTransformer;
import io.moj.mobile.android.motion.data.transformer.VinRecordDataTransformer;
import io.moj.mobile.android.motion.data.DatabaseHelper;
import io.moj.mobile.android.motion.data.util.ContentUri;
import io.moj.mobile.module.utility.android.io.db.Selection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import nl.qbusict.cupboard.ProviderCompartment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A callback that stores what a successful call returned in the app's database (through the
 * content provider) and tells the wrapped callback. {@link #onBackground} runs on the writer thread
 * before {@link #onTransform}, which turns the response into what is stored.
 * <p>
 * With {@code waitForPersistence} the wrapped callback hears of the response only once the data is
 * written, so it can read it back from the database; otherwise it is told at once and the write
 * follows.
 *
 * @param <T> what the call returns
 * @param <R> what is stored
 */
public abstract class DataCallback<T, R> extends LoggingCallback<T> {
    private static final String TAG = "DataCallback";

    /**
     * One thread, so writes land in the order the responses arrived.
     */
    private static final Executor WRITER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * API types that are stored as another entity, by their exact class.
     */
    private static final Map<Class<?>, DataTransformer> TRANSFORMERS = new HashMap<>();

    static {
        TRANSFORMERS.put(StorageEntry.class, new StorageDataTransformer());
        TRANSFORMERS.put(Geofence.class, new VehicleGeofenceDataTransformer());
        TRANSFORMERS.put(VinDetails.class, new VinRecordDataTransformer());
    }

    private final Context appContext;
    private final LoggingCallback<T> wrapped;
    private final boolean waitForPersistence;

    private Class<?> deleteClass;
    private Selection deleteSelection;

    public DataCallback(@Nullable Context context, @Nullable LoggingCallback<T> wrapped) {
        this(context, wrapped, false);
    }

    public DataCallback(@Nullable Context context, @Nullable LoggingCallback<T> wrapped, boolean waitForPersistence) {
        super(context, null, true);
        this.appContext = context == null ? null : context.getApplicationContext();
        this.wrapped = wrapped;
        this.waitForPersistence = waitForPersistence;
    }

    /**
     * Removes every stored row of {@code clazz} in the same transaction as the write, so rows the
     * server no longer returns disappear.
     */
    public DataCallback<T, R> withDelete(Class<?> clazz) {
        return withDelete(null, clazz);
    }

    /**
     * Removes the stored rows of {@code clazz} that match {@code selection} before the write.
     */
    public DataCallback<T, R> withDelete(@Nullable Selection selection, Class<?> clazz) {
        this.deleteClass = clazz;
        this.deleteSelection = selection;
        return this;
    }

    /**
     * Runs on the writer thread on the response body before {@link #onTransform}.
     */
    protected T onBackground(T data) {
        return data;
    }

    /**
     * Turns the response body into what is stored.
     */
    protected abstract R onTransform(T data);

    @Override
    public void onCallbackResponse(@NonNull final Call<T> call, @NonNull final Response<T> response) {
        if (!response.isSuccessful() || appContext == null) {
            forwardResponse(call, response);
            return;
        }
        final T body = response.body();
        if (waitForPersistence) {
            WRITER.execute(() -> {
                persistSafely(body);
                MAIN.post(() -> forwardResponse(call, response));
            });
        } else {
            forwardResponse(call, response);
            WRITER.execute(() -> persistSafely(body));
        }
    }

    @Override
    public void onCallbackFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (wrapped != null) {
            wrapped.onFailure(call, t);
        }
    }

    private void forwardResponse(Call<T> call, Response<T> response) {
        if (wrapped != null) {
            wrapped.onResponse(call, response);
        }
    }

    private void persistSafely(T body) {
        try {
            persist(onTransform(onBackground(body)));
        } catch (RuntimeException e) {
            Log.e(TAG, "Could not store the response", e);
        }
    }

    /**
     * Writes {@code data} (one entity, an array, a collection, a ListResponse or a DataResponse)
     * through the content provider, after the deletion asked for with withDelete.
     */
    @SuppressWarnings("unchecked")
    protected void persist(@Nullable R data) {
        List<Object> items = toItems(data);
        Class<Object> entityClass = (Class<Object>) (items.isEmpty() ? deleteClass : items.get(0).getClass());
        if (entityClass == null) {
            return;
        }
        ProviderCompartment compartment = DatabaseHelper.cupboard().withContext(appContext);
        Uri uri = ContentUri.forEntity(entityClass);
        if (deleteClass != null && deleteClass == entityClass && !items.isEmpty()) {
            // The provider deletes and inserts in one transaction.
            uri = deleteSelection == null
                    ? new ContentUri(deleteClass).delete(true).toUri()
                    : new ContentUri(deleteClass).delete(deleteSelection).toUri();
        } else if (deleteClass != null) {
            compartment.delete(ContentUri.forEntity(deleteClass),
                    deleteSelection == null ? null : deleteSelection.getStatement(),
                    deleteSelection == null ? null : deleteSelection.getArgs());
        }
        if (!items.isEmpty()) {
            compartment.put(uri, entityClass, items);
        }
    }

    private static List<Object> toItems(@Nullable Object data) {
        List<Object> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        if (data instanceof ListResponse) {
            data = ((ListResponse<?>) data).getData();
        } else if (data instanceof DataResponse) {
            data = ((DataResponse<?>) data).getData();
        }
        if (data instanceof Object[]) {
            data = Arrays.asList((Object[]) data);
        }
        if (data instanceof Collection) {
            for (Object item : (Collection<?>) data) {
                if (item != null) {
                    items.add(item);
                }
            }
        } else if (data != null) {
            items.add(data);
        }
        for (int i = 0; i < items.size(); i++) {
            DataTransformer transformer = TRANSFORMERS.get(items.get(i).getClass());
            if (transformer != null) {
                items.set(i, transformer.transform(items.get(i)));
            }
        }
        return items;
    }
}
