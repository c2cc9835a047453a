/*
 * Wraps the inflated low-fuel gas-station card layout so callers get its root ConstraintLayout and
 * seven child views as typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, and bind can also be called on a view tree that already exists. bind resolves each child
 * once, in a fixed order, and builds an instance only when all of them are found, so every field
 * of a constructed binding is non-null.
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

public final class ViewContextualCardGasStationsLowFuelBinding implements ViewBinding {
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
     * Private so that the only way to get an instance is through bind, which has already checked
     * that every argument was found.
     */
    private ViewContextualCardGasStationsLowFuelBinding(@NonNull ConstraintLayout rootView,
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
    public static ViewContextualCardGasStationsLowFuelBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContextualCardGasStationsLowFuelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attaching is
        // left to the lines below.
        View root = inflater.inflate(R.layout.view_contextual_card_gas_stations_low_fuel, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing child still throws even though the root has
        // already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ViewContextualCardGasStationsLowFuelBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported in the exception.
        int id;
        missingId: {
            // id is reassigned before each lookup. If btn_action is found but container_button is
            // not, the break leaves R.id.container_button in id, and the last five views are never
            // looked up.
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

            // Reached only when all seven lookups succeeded. The cast throws ClassCastException if
            // the root view is not a ConstraintLayout.
            return new ViewContextualCardGasStationsLowFuelBinding((ConstraintLayout) rootView,
                    btnAction, containerButton, imgBtnAction, txtMileage, txtStationsAmount,
                    txtStationsPrices, txtTitle);
        }
        // Turns the numeric id into its full resource name so the message identifies which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
