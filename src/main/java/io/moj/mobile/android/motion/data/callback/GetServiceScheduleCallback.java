/*
 * Passes the vehicle's service schedule to the requesting screen. On error, it either has the
 * screen show a network error or hands it the raw call and response. Unlike
 * CreateUpdateDocumentCallback and GasStationsCallback, the short constructor defaults
 * isUserTriggered to false, so a call started with it counts as not user-triggered. requestCode
 * and isUserTriggered are kept in fields because onResponseError passes them to showNetworkError.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import io.moj.motion.base.core.model.ServiceSchedule;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the vehicle's service schedule.
 */
public class GetServiceScheduleCallback<T extends BaseFragment & GetServiceScheduleCallback.Listener> extends BaseCallback<ServiceSchedule> {

    private final T listener;
    private final int requestCode;
    private final boolean isUserTriggered;

    public GetServiceScheduleCallback(T listener, int requestCode) {
        // The default here is false, where the short constructors of CreateUpdateDocumentCallback
        // and GasStationsCallback use true.
        this(listener, requestCode, false);
    }

    public GetServiceScheduleCallback(T listener, int requestCode, boolean isUserTriggered) {
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public GetServiceScheduleCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
        this.requestCode = requestCode;
        this.isUserTriggered = isUserTriggered;
    }

    @Override
    public void onResponseSuccess(Call<ServiceSchedule> call, Response<ServiceSchedule> response) {
        // The body may be null and is passed on as it is.
        listener.onApiGetServiceScheduleSuccess(response.body());
    }

    @Override
    public void onResponseError(Call<ServiceSchedule> call, Response<ServiceSchedule> response) {
        // A failure without an HTTP reply comes with no response; the listeners take a response, so the
        // network error is shown here.
        if (response == null) {
            listener.showNetworkError(isUserTriggered, requestCode);
        } else {
            listener.onApiGetServiceScheduleError(call, response);
        }
    }

    public interface Listener {
        void onApiGetServiceScheduleSuccess(ServiceSchedule serviceSchedule);

        void onApiGetServiceScheduleError(Call<ServiceSchedule> call, Response<ServiceSchedule> response);
    }
}
