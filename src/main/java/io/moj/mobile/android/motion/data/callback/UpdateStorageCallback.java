/*
 * Passes the text the server answered for a storage update to the fragment, along with the request
 * code. The class keeps its own copy of that code beside the one given to BaseCallback, so a
 * fragment with several updates in flight can match each answer to its request.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the value the server stored for a storage key.
 */
public class UpdateStorageCallback<T extends BaseFragment & UpdateStorageCallback.Listener> extends BaseCallback<String> {

    private final T listener;
    private final int requestCode;

    public UpdateStorageCallback(T listener, int requestCode, boolean isUserTriggered) {
        super(listener, requestCode, isUserTriggered, Event.TIMEOUT);
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponseSuccess(Call<String> call, Response<String> response) {
        // The body may be null, and it is then passed on as null.
        listener.onUpdateStorageSuccess(response.body(), requestCode);
    }

    @Override
    public void onResponseError(Call<String> call, Response<String> response) {
        listener.onUpdateStorageError(call, response, requestCode);
    }

    public interface Listener {
        void onUpdateStorageSuccess(String storageData, int requestCode);

        void onUpdateStorageError(Call<String> call, Response<String> response, int requestCode);
    }
}
