package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.moj.motion.base.core.model.Storage;

/**
 * Stores the value the server answered for one storage key (the text itself, or the answer as
 * JSON) as the {@link Storage} entry of that key.
 */
public class StorageUpdateDataPersistingCallback<T> extends DataCallback<T, Storage> {

    private final String key;

    public StorageUpdateDataPersistingCallback(@Nullable Context context, String key) {
        this(context, key, null);
    }

    public StorageUpdateDataPersistingCallback(@Nullable Context context, String key, @Nullable LoggingCallback<T> wrapped) {
        super(context, wrapped);
        this.key = key;
    }

    @Override
    protected Storage onTransform(T data) {
        String value = data == null || data instanceof String ? (String) data : new Gson().toJson(data);
        return new Storage(key, value);
    }
}
