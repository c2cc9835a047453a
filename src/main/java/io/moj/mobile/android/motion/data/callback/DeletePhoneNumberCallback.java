/*
 * Relays the result of removing the user's phone number to the screen that asked for it, which is
 * both the BaseCallback fragment and the Listener. Success hands on only the MessageResponse body,
 * which may be null. Errors hand on the raw call and response.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.response.MessageResponse;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the phone number was removed from the user.
 */
public class DeletePhoneNumberCallback<T extends BaseFragment & DeletePhoneNumberCallback.Listener> extends BaseCallback<MessageResponse> {

    private final T listener;

    public DeletePhoneNumberCallback(T listener, int requestCode, boolean isUserTriggered) {
        // Only the timeout event gets a default, Event.TIMEOUT; isUserTriggered has no default
        // constructor here.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public DeletePhoneNumberCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<MessageResponse> call, Response<MessageResponse> response) {
        listener.onApiDeletePhoneSuccess(response.body());
    }

    @Override
    public void onResponseError(Call<MessageResponse> call, Response<MessageResponse> response) {
        listener.onApiDeletePhoneError(call, response);
    }

    public interface Listener {
        void onApiDeletePhoneSuccess(MessageResponse response);

        void onApiDeletePhoneError(Call<MessageResponse> call, Response<MessageResponse> response);
    }
}
