/*
 * Reports whether a push observer update succeeded. A success is signalled with no data, and an
 * error passes the raw call and response. The type bound makes one object both the BaseFragment
 * given to BaseCallback and the Listener.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.push.Observer;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the push notification observer was registered.
 */
public class UpdateObserverCallback<T extends BaseFragment & UpdateObserverCallback.Listener> extends BaseCallback<Observer> {

    private final T listener;

    public UpdateObserverCallback(T listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public UpdateObserverCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<Observer> call, Response<Observer> response) {
        // The returned Observer body is not passed on.
        listener.onUpdateObserverSuccess();
    }

    @Override
    public void onResponseError(Call<Observer> call, Response<Observer> response) {
        listener.onUpdateObserverError(call, response);
    }

    public interface Listener {
        void onUpdateObserverSuccess();

        void onUpdateObserverError(Call<Observer> call, Response<Observer> response);
    }
}
