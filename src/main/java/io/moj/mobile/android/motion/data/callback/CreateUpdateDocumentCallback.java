/*
 * Forwards the result of a call that creates or updates a glovebox document to the screen that
 * made it. The screen is both the fragment handed to BaseCallback and the Listener, so the type
 * bound requires T to be a BaseFragment that implements Listener. Both overrides pass the call and
 * response on unchanged.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import io.moj.motion.data.model.glovebox.Document;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the document the server stored (created or updated).
 */
public class CreateUpdateDocumentCallback<T extends BaseFragment & CreateUpdateDocumentCallback.Listener> extends BaseCallback<Document> {

    /**
     * The same object given to the base constructor, kept typed as T so the Listener methods can
     * be called without a cast.
     */
    private final T listener;

    public CreateUpdateDocumentCallback(T listener, int requestCode) {
        // Through the chained constructors, a call is user-triggered and uses Event.TIMEOUT unless
        // stated otherwise.
        this(listener, requestCode, true);
    }

    public CreateUpdateDocumentCallback(T listener, int requestCode, boolean isUserTriggered) {
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public CreateUpdateDocumentCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<Document> call, Response<Document> response) {
        listener.onApiCreateUpdateDocumentSuccess(call, response);
    }

    @Override
    public void onResponseError(Call<Document> call, Response<Document> response) {
        listener.onApiCreateUpdateDocumentError(call, response);
    }

    public interface Listener {
        void onApiCreateUpdateDocumentSuccess(Call<Document> call, Response<Document> response);

        void onApiCreateUpdateDocumentError(Call<Document> call, Response<Document> response);
    }
}
