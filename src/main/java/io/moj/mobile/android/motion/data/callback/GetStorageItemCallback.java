/*
 * Parses the text value of one storage key into an object of the requested class with Gson and
 * hands it to the fragment, while errors pass the raw call and response through. The fragment is
 * cast to Listener in the constructor, so a fragment that does not implement Listener throws
 * ClassCastException there, before any request runs.
 */
package io.moj.mobile.android.motion.data.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads one storage value (JSON text) as a {@code V} and tells the listener; a value that is not
 * such JSON reads as null.
 */
public class GetStorageItemCallback<V> extends BaseCallback<String> {

    private final Listener<V> listener;
    private final Class<V> itemClass;

    @SuppressWarnings("unchecked")
    public GetStorageItemCallback(BaseFragment listener, Class<V> itemClass, int requestCode, boolean isUserTriggered) {
        super(listener, requestCode, isUserTriggered, Event.TIMEOUT);
        this.listener = (Listener<V>) listener;
        this.itemClass = itemClass;
    }

    @Override
    public void onResponseSuccess(Call<String> call, Response<String> response) {
        // A null response, a null body and text that is not valid JSON for itemClass all end as a
        // null item, so the listener cannot tell these cases apart.
        V item = null;
        String body = response == null ? null : response.body();
        if (body != null) {
            try {
                // itemClass supplies the target type that erasure removes from V, and a new Gson
                // is built on each answer.
                item = new Gson().fromJson(body, itemClass);
            } catch (JsonSyntaxException e) {
                item = null;
            }
        }
        listener.onApiGetStorageItemSuccess(item);
    }

    @Override
    public void onResponseError(Call<String> call, Response<String> response) {
        listener.onApiGetStorageItemError(call, response);
    }

    public interface Listener<V> {
        void onApiGetStorageItemSuccess(V item);

        void onApiGetStorageItemError(Call<String> call, Response<String> response);
    }
}
