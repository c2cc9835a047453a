/*
 * Forwards a vehicle update answer to the fragment. A success passes the vehicle from the body,
 * and an error passes the raw call and response. The type bound makes the same object both the
 * BaseFragment given to BaseCallback and the Listener.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.Vehicle;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the vehicle as the server saved it.
 */
public class UpdateVehicleCallback<T extends BaseFragment & UpdateVehicleCallback.Listener> extends BaseCallback<Vehicle> {

    private final T listener;

    public UpdateVehicleCallback(T listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public UpdateVehicleCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<Vehicle> call, Response<Vehicle> response) {
        // A response without a body reaches the listener as a null vehicle.
        listener.onApiUpdateVehicleSuccess(response.body());
    }

    @Override
    public void onResponseError(Call<Vehicle> call, Response<Vehicle> response) {
        listener.onApiUpdateVehicleError(call, response);
    }

    public interface Listener {
        void onApiUpdateVehicleSuccess(Vehicle vehicle);

        void onApiUpdateVehicleError(Call<Vehicle> call, Response<Vehicle> response);
    }
}
