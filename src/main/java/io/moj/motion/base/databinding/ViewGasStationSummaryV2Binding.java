/*
 * Binds the seven TextViews of one fuel-station summary to typed fields, so callers need no
 * findViewById. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order. It either returns a binding holding all seven views or throws, naming the first id it
 * could not find, so no partly filled binding is ever made.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * View binding of view_gas_station_summary_v2: one station's name, address, distance, price, price age and price level.
 */
public final class ViewGasStationSummaryV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView address1TextView;

  @NonNull
  public final TextView address2TextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView priceIndicatorTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView timeTextView;

  private ViewGasStationSummaryV2Binding(@NonNull View rootView, @NonNull TextView address1TextView, @NonNull TextView address2TextView, @NonNull TextView distanceTextView, @NonNull TextView nameTv, @NonNull TextView priceIndicatorTextView, @NonNull TextView priceTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.address1TextView = address1TextView;
    this.address2TextView = address2TextView;
    this.distanceTextView = distanceTextView;
    this.nameTv = nameTv;
    this.priceIndicatorTextView = priceIndicatorTextView;
    this.priceTextView = priceTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGasStationSummaryV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, because LayoutInflater needs
    // a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGasStationSummaryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gas_station_summary_v2, parent, false);
    // The layout is inflated unattached and added here, so bind always receives the layout's own
    // root. Asking to attach with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGasStationSummaryV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view. For example,
    // a layout without price_text_view passes the five lookups before it and breaks with id =
    // R.id.price_text_view.
    missingId: {
      id = R.id.address1_text_view;
      TextView address1TextView = ViewBindings.findChildViewById(rootView, id);
      if (address1TextView == null) {
        break missingId;
      }

      id = R.id.address2_text_view;
      TextView address2TextView = ViewBindings.findChildViewById(rootView, id);
      if (address2TextView == null) {
        break missingId;
      }

      id = R.id.distance_text_view;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.price_indicator_text_view;
      TextView priceIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ViewGasStationSummaryV2Binding(rootView, address1TextView, address2TextView, distanceTextView, nameTv, priceIndicatorTextView, priceTextView, timeTextView);
    }
    // Turns the integer id into its resource name, in package:id/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
