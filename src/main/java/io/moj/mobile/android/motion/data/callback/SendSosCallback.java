/*
 * Reports the outcome of an SOS send to the fragment, and the answer type Void means there is no
 * body to read. The request code is kept here as well as handed to BaseCallback so that both
 * listener methods can return it, letting one fragment tell several such requests apart.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener whether the SOS message went out to the user's contacts.
 */
public class SendSosCallback<T extends BaseFragment & SendSosCallback.Listener> extends BaseCallback<Void> {

    private final T listener;
    private final int requestCode;

    public SendSosCallback(T listener, int requestCode, boolean isUserTriggered) {
        super(listener, requestCode, isUserTriggered, Event.TIMEOUT);
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponseSuccess(Call<Void> call, Response<Void> response) {
        // The whole response is passed on so the listener can read its status code and headers.
        listener.onApiSendSosSuccess(requestCode, response);
    }

    @Override
    public void onResponseError(Call<Void> call, Response<Void> response) {
        listener.onApiSendSosError(requestCode, response);
    }

    public interface Listener {
        void onApiSendSosSuccess(int requestCode, Response<Void> response);

        void onApiSendSosError(int requestCode, Response<Void> response);
    }
}
