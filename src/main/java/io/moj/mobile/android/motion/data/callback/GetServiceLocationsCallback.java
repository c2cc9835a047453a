/*
 * Unwraps the repair-shop service descriptions from a DataResponse and hands them to the
 * requesting screen, which is both the BaseCallback fragment and the Listener. Errors pass on the
 * raw call and response. It follows the same pattern as GetDTCDetailsCallback, with a different
 * model type.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.response.DataResponse;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import io.moj.motion.data.model.repairpal.ServiceDescription;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the repair shops able to do the service.
 */
public class GetServiceLocationsCallback<T extends BaseFragment & GetServiceLocationsCallback.Listener> extends BaseCallback<DataResponse<ServiceDescription>> {

    /**
     * The same object as the fragment given to super, typed as T so the Listener methods can be
     * called.
     */
    private final T listener;

    public GetServiceLocationsCallback(T listener, int requestCode, boolean isUserTriggered) {
        // Only the timeout event gets a default.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public GetServiceLocationsCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<DataResponse<ServiceDescription>> call, Response<DataResponse<ServiceDescription>> response) {
        // A null body gives null, not an empty list, so listeners must check for it.
        listener.onApiGetServiceDescriptionsSuccess(response.body() == null ? null : response.body().getData());
    }

    @Override
    public void onResponseError(Call<DataResponse<ServiceDescription>> call, Response<DataResponse<ServiceDescription>> response) {
        listener.onApiGetServiceDescriptionsError(call, response);
    }

    public interface Listener {
        void onApiGetServiceDescriptionsSuccess(java.util.List<ServiceDescription> serviceDescriptions);

        void onApiGetServiceDescriptionsError(Call<DataResponse<ServiceDescription>> call, Response<DataResponse<ServiceDescription>> response);
    }
}
