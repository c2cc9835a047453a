/*
 * Forwards the answer to a notification settings update to the fragment. A success passes the
 * MessageResponse body, and an error passes the raw call and response. The type bound makes the
 * same object both the BaseFragment given to BaseCallback and the Listener.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.response.MessageResponse;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the vehicle's notification settings were saved.
 */
public class UpdateVehicleNotificationSettingsCallback<T extends BaseFragment & UpdateVehicleNotificationSettingsCallback.Listener> extends BaseCallback<MessageResponse> {

    private final T listener;

    public UpdateVehicleNotificationSettingsCallback(T listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public UpdateVehicleNotificationSettingsCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<MessageResponse> call, Response<MessageResponse> response) {
        // The body is passed as it is, so a response without one gives the listener null.
        listener.onApiUpdateVehicleNotificationSettingsSuccess(response.body());
    }

    @Override
    public void onResponseError(Call<MessageResponse> call, Response<MessageResponse> response) {
        listener.onApiUpdateVehicleNotificationSettingsError(call, response);
    }

    public interface Listener {
        void onApiUpdateVehicleNotificationSettingsSuccess(MessageResponse response);

        void onApiUpdateVehicleNotificationSettingsError(Call<MessageResponse> call, Response<MessageResponse> response);
    }
}
