/*
 * Forwards a PIN check answer to the fragment. A success passes the verified PhoneNumber from the
 * body, and an error passes the raw call and response. The type bound makes the same object both
 * the BaseFragment given to BaseCallback and the Listener.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.values.PhoneNumber;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the phone number is verified with the PIN sent to it.
 */
public class ValidatePinCallback<T extends BaseFragment & ValidatePinCallback.Listener> extends BaseCallback<PhoneNumber> {

    private final T listener;

    public ValidatePinCallback(T listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public ValidatePinCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<PhoneNumber> call, Response<PhoneNumber> response) {
        // A response without a body reaches the listener as a null phone number.
        listener.onApiValidatePinSuccess(response.body());
    }

    @Override
    public void onResponseError(Call<PhoneNumber> call, Response<PhoneNumber> response) {
        listener.onApiValidatePinError(call, response);
    }

    public interface Listener {
        void onApiValidatePinSuccess(PhoneNumber phoneNumberObj);

        void onApiValidatePinError(Call<PhoneNumber> call, Response<PhoneNumber> response);
    }
}
