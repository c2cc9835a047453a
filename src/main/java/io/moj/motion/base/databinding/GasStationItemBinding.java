/*
 * Binds one gas-station list item: a RelativeLayout root with a divider view and three text views
 * for date, station type and price. inflate creates the tree from R.layout.gas_station_item and
 * hands it to bind. bind looks up the four children in a fixed order and throws a
 * NullPointerException naming the first missing id. Holders come only from bind, so every field is
 * non-null.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class GasStationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so callers get only generic View methods on it, such as visibility, and
   * no widget-specific ones.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView gasStationTypeTv;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private; reached only from bind after all four lookups have succeeded.
   */
  private GasStationItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull TextView dateTextView, @NonNull TextView gasStationTypeTv,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.dateTextView = dateTextView;
    this.gasStationTypeTv = gasStationTypeTv;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent's layout params apply; attaching, if asked for,
    // happens via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gas_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasStationItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Each lookup sets id first, so after a break it holds the id that failed. For instance, a
    // layout lacking price_text_view passes the first three checks, and the message names
    // price_text_view.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.gas_station_type_tv;
      TextView gasStationTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (gasStationTypeTv == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new GasStationItemBinding((RelativeLayout) rootView, bottomLine, dateTextView,
          gasStationTypeTv, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
