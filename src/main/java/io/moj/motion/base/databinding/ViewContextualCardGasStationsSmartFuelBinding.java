/*
 * Binds the smart-fuel gas-station card layout: its ConstraintLayout root plus a button, a
 * container, an image and four text views, exposed as final typed fields. Inflation always goes
 * through bind, which looks up each child by id in declaration order and refuses to build an
 * instance if any one is absent. The result holds only these references, so a built binding never
 * has a null field.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewContextualCardGasStationsSmartFuelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAction;

    @NonNull
    public final FrameLayout containerButton;

    @NonNull
    public final ImageView imgBtnAction;

    @NonNull
    public final TextView txtMileage;

    @NonNull
    public final TextView txtStationsAmount;

    @NonNull
    public final TextView txtStationsPrices;

    @NonNull
    public final TextView txtTitle;

    /**
     * Only bind calls this, after every lookup has returned a view, so no argument reaches here as
     * null.
     */
    private ViewContextualCardGasStationsSmartFuelBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnAction, @NonNull FrameLayout containerButton,
            @NonNull ImageView imgBtnAction, @NonNull TextView txtMileage,
            @NonNull TextView txtStationsAmount, @NonNull TextView txtStationsPrices,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.containerButton = containerButton;
        this.imgBtnAction = imgBtnAction;
        this.txtMileage = txtMileage;
        this.txtStationsAmount = txtStationsAmount;
        this.txtStationsPrices = txtStationsPrices;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContextualCardGasStationsSmartFuelBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContextualCardGasStationsSmartFuelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded; the root is always inflated detached and then attached
        // explicitly if asked.
        View root = inflater.inflate(R.layout.view_contextual_card_gas_stations_smart_fuel, parent, false);
        // A true flag with a null parent fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a binding failure leaves the root already inside the parent.
        return bind(root);
    }

    @NonNull
    public static ViewContextualCardGasStationsSmartFuelBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported in the exception.
        int id;
        missingId: {
            // Each step stores the id it is about to look up, so a failure leaves exactly that id
            // for the error path. If all views but txt_title exist, six lookups succeed and the
            // message names txt_title.
            id = R.id.btn_action;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.container_button;
            FrameLayout containerButton = ViewBindings.findChildViewById(rootView, id);
            if (containerButton == null) {
                break missingId;
            }

            id = R.id.img_btn_action;
            ImageView imgBtnAction = ViewBindings.findChildViewById(rootView, id);
            if (imgBtnAction == null) {
                break missingId;
            }

            id = R.id.txt_mileage;
            TextView txtMileage = ViewBindings.findChildViewById(rootView, id);
            if (txtMileage == null) {
                break missingId;
            }

            id = R.id.txt_stations_amount;
            TextView txtStationsAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtStationsAmount == null) {
                break missingId;
            }

            id = R.id.txt_stations_prices;
            TextView txtStationsPrices = ViewBindings.findChildViewById(rootView, id);
            if (txtStationsPrices == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException, even
            // though every child was found.
            return new ViewContextualCardGasStationsSmartFuelBinding((ConstraintLayout) rootView,
                    btnAction, containerButton, imgBtnAction, txtMileage, txtStationsAmount,
                    txtStationsPrices, txtTitle);
        }
        // Produces the package, type and entry name of the first id that was not found, for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
