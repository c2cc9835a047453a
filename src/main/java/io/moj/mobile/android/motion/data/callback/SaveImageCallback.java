/*
 * Forwards an image upload answer to the fragment: a success passes the stored Image from the
 * body, and an error passes the raw call and response. The type bound makes the same object both
 * the BaseFragment given to BaseCallback and the Listener.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import io.moj.motion.base.core.model.values.Image;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the image the server stored.
 */
public class SaveImageCallback<T extends BaseFragment & SaveImageCallback.Listener> extends BaseCallback<Image> {

    private final T listener;

    /**
     * The two-argument form treats the upload as user-triggered and falls through to the
     * Event.TIMEOUT default.
     */
    public SaveImageCallback(T listener, int requestCode) {
        this(listener, requestCode, true);
    }

    public SaveImageCallback(T listener, int requestCode, boolean isUserTriggered) {
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public SaveImageCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<Image> call, Response<Image> response) {
        // A body-less response reaches the listener as a null image.
        listener.onApiSaveImageSuccess(response.body());
    }

    @Override
    public void onResponseError(Call<Image> call, Response<Image> response) {
        listener.onApiSaveImageError(call, response);
    }

    public interface Listener {
        void onApiSaveImageSuccess(Image image);

        void onApiSaveImageError(Call<Image> call, Response<Image> response);
    }
}
