/*
 * Turns a storage-entry list answer into calls on the fragment that made the request. A success
 * passes the entries out of the response body, and an error passes the raw call and response so
 * the fragment can inspect them. The type bound makes the same object both the BaseFragment that
 * BaseCallback receives and the Listener, so a mismatch fails at compile time.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.response.DataResponse;
import io.moj.java.sdk.model.values.StorageEntry;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the user's storage entries.
 */
public class GetStorageCallback<T extends BaseFragment & GetStorageCallback.Listener> extends BaseCallback<DataResponse<StorageEntry>> {

    private final T listener;

    public GetStorageCallback(T listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public GetStorageCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<DataResponse<StorageEntry>> call, Response<DataResponse<StorageEntry>> response) {
        // A response with no body gives the listener a null list, so onApiGetStorageSuccess must
        // accept null.
        listener.onApiGetStorageSuccess(response.body() == null ? null : response.body().getData());
    }

    @Override
    public void onResponseError(Call<DataResponse<StorageEntry>> call, Response<DataResponse<StorageEntry>> response) {
        listener.onApiGetStorageError(call, response);
    }

    public interface Listener {
        void onApiGetStorageSuccess(java.util.List<StorageEntry> storageEntries);

        void onApiGetStorageError(Call<DataResponse<StorageEntry>> call, Response<DataResponse<StorageEntry>> response);
    }
}
