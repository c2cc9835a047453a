/*
 * Turns a trip list answer into calls on the fragment that made the request. A success passes the
 * list out of the response body, and an error passes the raw call and response on. The type bound
 * makes the same object both the BaseFragment given to BaseCallback and the Listener.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.Trip;
import io.moj.java.sdk.model.response.ListResponse;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the vehicle's trips.
 */
public class GetTripsCallback<T extends BaseFragment & GetTripsCallback.Listener> extends BaseCallback<ListResponse<Trip>> {

    private final T listener;

    public GetTripsCallback(T listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public GetTripsCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<ListResponse<Trip>> call, Response<ListResponse<Trip>> response) {
        // A response with no body gives the listener a null list rather than an empty one.
        listener.onApiGetTripsSuccess(response.body() == null ? null : response.body().getData());
    }

    @Override
    public void onResponseError(Call<ListResponse<Trip>> call, Response<ListResponse<Trip>> response) {
        listener.onApiGetTripsError(call, response);
    }

    public interface Listener {
        void onApiGetTripsSuccess(java.util.List<Trip> trips);

        void onApiGetTripsError(Call<ListResponse<Trip>> call, Response<ListResponse<Trip>> response);
    }
}
