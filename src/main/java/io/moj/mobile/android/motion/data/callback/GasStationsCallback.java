/*
 * Flattens the server's grouped gas-station lists into one list and hands it to the requesting
 * screen, converting each station's distance first. The unit converter is fetched from Koin on
 * each successful response. Errors pass the raw call and response on unchanged.
 */
package io.moj.mobile.android.motion.data.callback;

import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.core.BaseFragment;
import io.moj.motion.base.core.model.opis.GasStation;
import io.moj.motion.base.util.UnitConversionManager;
import java.util.ArrayList;
import java.util.List;
import org.koin.java.KoinJavaComponent;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the listener the gas stations found, as one list (the server groups them in lists), each
 * one's distance in the user's unit.
 */
public class GasStationsCallback<T extends BaseFragment & GasStationsCallback.Listener> extends BaseCallback<List<List<GasStation>>> {

    private final T listener;

    public GasStationsCallback(T listener, int requestCode) {
        this(listener, requestCode, true);
    }

    public GasStationsCallback(T listener, int requestCode, boolean isUserTriggered) {
        this(listener, requestCode, isUserTriggered, Event.TIMEOUT);
    }

    public GasStationsCallback(T listener, int requestCode, boolean isUserTriggered, Event timeoutEvent) {
        super(listener, requestCode, isUserTriggered, timeoutEvent);
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Call<List<List<GasStation>>> call, Response<List<List<GasStation>>> response) {
        // A new list is always created, so the listener gets an empty list rather than null when
        // the body is missing or every group is null.
        List<GasStation> stations = new ArrayList<>();
        UnitConversionManager unitConversionManager = KoinJavaComponent.get(UnitConversionManager.class);
        if (response.body() != null) {
            // Order is kept, groups in body order and then stations within each group. For
            // example, [[a, b], null, [c]] becomes [a, b, c].
            for (List<GasStation> group : response.body()) {
                if (group != null) {
                    for (GasStation station : group) {
                        // The conversion changes the station object itself before it is added.
                        station.applyUnitConversionForDistance(unitConversionManager);
                        stations.add(station);
                    }
                }
            }
        }
        listener.onGasStationsSuccess(stations);
    }

    @Override
    public void onResponseError(Call<List<List<GasStation>>> call, Response<List<List<GasStation>>> response) {
        listener.onGasStationsError(call, response);
    }

    public interface Listener {
        void onGasStationsSuccess(List<GasStation> gasStations);

        void onGasStationsError(Call<List<List<GasStation>>> call, Response<List<List<GasStation>>> response);
    }
}
