/*
 * Routes sign-up style answers to one of two listener methods. An answer whose body lists errors
 * counts as a failure even though it arrived as a success. The fragment is cast to Listener in the
 * constructor, so it must implement that interface. The listener's error method is typed on the
 * RegistrationResponse base type, so R is widened to that type on the way out.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.java.sdk.model.response.RegistrationResponse;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sign-up and password reset: a 2xx answer with no errors is a success; an answer listing errors
 * goes to the listener's error method, which reads them from the body.
 */
public class RegistrationCallback<R extends RegistrationResponse> extends BaseCallback<R> {

    private final Listener listener;

    public RegistrationCallback(BaseFragment listener, int requestCode, boolean isUserTriggered) {
        // When the caller names no timeout event, Event.TIMEOUT is used.
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public RegistrationCallback(BaseFragment listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = (Listener) listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseSuccess(Call<R> call, Response<R> response) {
        R body = response == null ? null : response.body();
        // The answer counts as a success only when the body is missing, its error list is null or
        // that list is empty. For example, a body listing two errors goes to
        // onApiRegistrationError with the unchanged call and response.
        if (body != null && body.getErrors() != null && !body.getErrors().isEmpty()) {
            // The cast goes through Call<?> because Java refuses a direct cast from Call<R> to
            // Call<RegistrationResponse>. Generics are erased, so the cast changes only the static
            // type.
            listener.onApiRegistrationError((Call<RegistrationResponse>) (Call<?>) call, (Response<RegistrationResponse>) (Response<?>) response);
        } else {
            listener.onApiRegistrationSuccess();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseError(Call<R> call, Response<R> response) {
        listener.onApiRegistrationError((Call<RegistrationResponse>) (Call<?>) call, (Response<RegistrationResponse>) (Response<?>) response);
    }

    public interface Listener {
        void onApiRegistrationSuccess();

        void onApiRegistrationError(Call<RegistrationResponse> call, Response<RegistrationResponse> response);
    }
}
