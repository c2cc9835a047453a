/*
 * Forwards a vehicle's notification settings answer to the fragment that requested it. A success
 * passes the body and an error passes the raw call and response. The type bound makes one object
 * serve as both the BaseFragment given to BaseCallback and the Listener.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.stream.Settings;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the vehicle's notification (activity) settings.
 */
public class GetVehicleNotificationSettingsCallback<T extends BaseFragment & GetVehicleNotificationSettingsCallback.Listener> extends BaseCallback<Settings> {

    private final T listener;

    public GetVehicleNotificationSettingsCallback(T listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public GetVehicleNotificationSettingsCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<Settings> call, Response<Settings> response) {
        // The body is passed on as it is, so the listener receives null when the response carries
        // none.
        listener.onApiGetVehicleNotificationSettingsSuccess(response.body());
    }

    @Override
    public void onResponseError(Call<Settings> call, Response<Settings> response) {
        listener.onApiGetVehicleNotificationSettingsError(call, response);
    }

    public interface Listener {
        void onApiGetVehicleNotificationSettingsSuccess(Settings notificationSettings);

        void onApiGetVehicleNotificationSettingsError(Call<Settings> call, Response<Settings> response);
    }
}
