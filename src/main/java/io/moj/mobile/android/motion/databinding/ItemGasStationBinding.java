/*
 * Holds typed references to the views of the gas station item layout, whose root is a LinearLayout
 * with eight required child views. Callers get an instance from an inflate overload, which
 * inflates the layout and hands the root to bind, or by calling bind directly on a view that is
 * already inflated. bind looks up each child by id in a fixed order and throws on the first one
 * that is absent. The constructor is reached only after every lookup succeeds, so a returned
 * binding never holds a null view.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class ItemGasStationBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address1TextView;

  @NonNull
  public final TextView address2TextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView priceIndicatorTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView timeTextView;

  private ItemGasStationBinding(@NonNull LinearLayout rootView, @NonNull TextView address1TextView,
      @NonNull TextView address2TextView, @NonNull TextView distanceTextView,
      @NonNull View divider, @NonNull TextView nameTv, @NonNull TextView priceIndicatorTextView,
      @NonNull TextView priceTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.address1TextView = address1TextView;
    this.address2TextView = address2TextView;
    this.distanceTextView = distanceTextView;
    this.divider = divider;
    this.nameTv = nameTv;
    this.priceIndicatorTextView = priceIndicatorTextView;
    this.priceTextView = priceTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGasStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGasStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. A parent, when given, only supplies layout
    // params, and the addView call below does the attaching.
    View root = inflater.inflate(R.layout.item_gas_station, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGasStationBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds the missing one.
    int id;
    missingId: {
      // The lookups run in this fixed order, so if several views are absent the exception names
      // the first one checked; for example, address1TextView is reported before divider.
      id = R.id.address1TextView;
      TextView address1TextView = ViewBindings.findChildViewById(rootView, id);
      if (address1TextView == null) {
        break missingId;
      }

      id = R.id.address2TextView;
      TextView address2TextView = ViewBindings.findChildViewById(rootView, id);
      if (address2TextView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.priceIndicatorTextView;
      TextView priceIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. Any other view type fails this cast with a
      // ClassCastException, even when every child was found.
      return new ItemGasStationBinding((LinearLayout) rootView, address1TextView, address2TextView,
          distanceTextView, divider, nameTv, priceIndicatorTextView, priceTextView, timeTextView);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // view as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
