/*
 * Binds the fuel gauge layout: a RelativeLayout root containing a LinearLayout container, an
 * ImageView, a DashedProgressBar and two text views. The inflate overloads inflate view_fuel_gauge
 * detached, optionally add it to a parent, then call bind on the root. bind checks the five child
 * ids one at a time and throws with the first missing id's resource name. Callers therefore get
 * either all five views or an exception.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel.DashedProgressBar;

/**
 * {@link ViewBinding} for the view_fuel_gauge layout containing a fuel gauge.
 */
public final class ViewFuelGaugeBinding implements ViewBinding {
  /**
   * The field is kept as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerFuelGauge;

  @NonNull
  public final ImageView imgFuel;

  @NonNull
  public final DashedProgressBar progressFuel;

  @NonNull
  public final TextView txtFuelEmpty;

  @NonNull
  public final TextView txtFuelFull;

  private ViewFuelGaugeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerFuelGauge, @NonNull ImageView imgFuel,
      @NonNull DashedProgressBar progressFuel, @NonNull TextView txtFuelEmpty,
      @NonNull TextView txtFuelFull) {
    this.rootView = rootView;
    this.containerFuelGauge = containerFuelGauge;
    this.imgFuel = imgFuel;
    this.progressFuel = progressFuel;
    this.txtFuelEmpty = txtFuelEmpty;
    this.txtFuelFull = txtFuelFull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFuelGaugeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFuelGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts. Attaching happens
    // below only when it is requested.
    View root = inflater.inflate(R.layout.view_fuel_gauge, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFuelGaugeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The lookups run in field order and each assigns id first. So when progress_fuel is absent,
      // id is R.id.progress_fuel at the break, and txt_fuel_empty and txt_fuel_full are never
      // searched.
      id = R.id.container_fuel_gauge;
      LinearLayout containerFuelGauge = ViewBindings.findChildViewById(rootView, id);
      if (containerFuelGauge == null) {
        break missingId;
      }

      id = R.id.img_fuel;
      ImageView imgFuel = ViewBindings.findChildViewById(rootView, id);
      if (imgFuel == null) {
        break missingId;
      }

      id = R.id.progress_fuel;
      DashedProgressBar progressFuel = ViewBindings.findChildViewById(rootView, id);
      if (progressFuel == null) {
        break missingId;
      }

      id = R.id.txt_fuel_empty;
      TextView txtFuelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelEmpty == null) {
        break missingId;
      }

      id = R.id.txt_fuel_full;
      TextView txtFuelFull = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelFull == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ViewFuelGaugeBinding((RelativeLayout) rootView, containerFuelGauge, imgFuel,
          progressFuel, txtFuelEmpty, txtFuelFull);
    }
    // This is reached only through a break, with id on the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
