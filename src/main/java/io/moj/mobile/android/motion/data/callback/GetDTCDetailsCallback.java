/*
 * Unwraps the descriptions of diagnostic trouble codes from a DataResponse and gives them to the
 * requesting screen, which is both the BaseCallback fragment and the Listener. Errors pass on the
 * raw call and response.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.response.DataResponse;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import io.moj.motion.data.model.repairpal.DtcDescription;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener what the diagnostic trouble codes asked about mean.
 */
public class GetDTCDetailsCallback<T extends BaseFragment & GetDTCDetailsCallback.Listener> extends BaseCallback<DataResponse<DtcDescription>> {

    private final T listener;

    public GetDTCDetailsCallback(T listener, int requestCode, boolean isUserTriggered) {
        // Supplies Event.TIMEOUT as the timeout event; isUserTriggered has no default.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public GetDTCDetailsCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<DataResponse<DtcDescription>> call, Response<DataResponse<DtcDescription>> response) {
        // A missing body gives null rather than an empty list, so the listener must handle null.
        // Otherwise the list inside the DataResponse is passed as it is.
        listener.onApiGetDtcDescriptionSuccess(response.body() == null ? null : response.body().getData());
    }

    @Override
    public void onResponseError(Call<DataResponse<DtcDescription>> call, Response<DataResponse<DtcDescription>> response) {
        listener.onApiGetDtcDescriptionError(call, response);
    }

    public interface Listener {
        void onApiGetDtcDescriptionSuccess(java.util.List<DtcDescription> dtcDescriptions);

        void onApiGetDtcDescriptionError(Call<DataResponse<DtcDescription>> call, Response<DataResponse<DtcDescription>> response);
    }
}
