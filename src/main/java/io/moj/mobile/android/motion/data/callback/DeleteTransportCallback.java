package io.moj.mobile.android.motion.data.callback;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Unregisters a push token (transport) and tells the listener which one is gone. A token the
 * server no longer knows (404) counts as removed.
 */
public class DeleteTransportCallback extends BaseCallback<Void> {

    private final Listener listener;
    private final Listener.InstanceType instanceType;

    public DeleteTransportCallback(BaseFragment fragment, Listener listener, int requestCode, boolean isUserTriggered,
                                   Listener.InstanceType instanceType, Event timeoutEvent) {
        super(fragment, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
        this.instanceType = instanceType;
    }

    @Override
    public void onResponseSuccess(Call<Void> call, Response<Void> response) {
        listener.onRemoved(instanceType);
    }

    @Override
    public void onResponseError(Call<Void> call, Response<Void> response) {
        if (response != null && response.code() == 404) {
            listener.onRemoved(instanceType);
        }
    }

    public interface Listener {
        /**
         * Which stored token a transport was registered with.
         */
        enum InstanceType {
            GCM,
            FCM_OLD_SENDER_ID,
            FCM_EXPIRED_ID,
            FCM
        }

        void onRemoved(InstanceType instanceType);
    }
}
