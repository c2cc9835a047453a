/*
 * Binds a layout rooted at a LinearLayout, holding three TextViews, to typed fields. Callers
 * either inflate, which builds the view tree and hands it to bind, or call bind on a tree they
 * already have. bind resolves each required child by id and either returns a fully populated
 * instance or throws. Instances hold nothing beyond the views found at bind time.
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

/**
 * A view binding class for the layout file {@code gas_station_filter_layout_v2.xml}.
 */
public final class GasStationFilterLayoutV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView byPriceTextView;

  @NonNull
  public final TextView fuelTypeTextView;

  @NonNull
  public final TextView locationTextView;

  /**
   * Private, so an instance can only come from bind, after every child view was found.
   */
  private GasStationFilterLayoutV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView byPriceTextView, @NonNull TextView fuelTypeTextView,
      @NonNull TextView locationTextView) {
    this.rootView = rootView;
    this.byPriceTextView = byPriceTextView;
    this.fuelTypeTextView = fuelTypeTextView;
    this.locationTextView = locationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationFilterLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasStationFilterLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. Attaching happens separately below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gas_station_filter_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasStationFilterLayoutV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.byPriceTextView;
      TextView byPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (byPriceTextView == null) {
        break missingId;
      }

      id = R.id.fuelTypeTextView;
      TextView fuelTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypeTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new GasStationFilterLayoutV2Binding((LinearLayout) rootView, byPriceTextView,
          fuelTypeTextView, locationTextView);
    }
    // Reached only after a break. id then holds the first of the three lookups, run in byPrice,
    // fuelType, location order, that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
