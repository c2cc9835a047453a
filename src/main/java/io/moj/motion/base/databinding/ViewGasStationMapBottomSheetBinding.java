/*
 * Binds a bottom-sheet layout whose LinearLayout root is also exposed as bottomSheet, with one
 * RecyclerView child. bind casts the root first, then looks up the recycler and throws a
 * NullPointerException naming its id if it is absent.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewGasStationMapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Reached only from bind after the recycler was found.
   */
  private ViewGasStationMapBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGasStationMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGasStationMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does it when requested.
    View root = inflater.inflate(R.layout.view_gas_station_map_bottom_sheet, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGasStationMapBottomSheetBinding bind(@NonNull View rootView) {
    // The cast happens before the recycler lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing-child check runs.
    LinearLayout bottomSheet = (LinearLayout) rootView;

    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The only looked-up child, so any failure here reports R.id.recycler.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ViewGasStationMapBottomSheetBinding((LinearLayout) rootView, bottomSheet, recycler);
    }
    // Resolves the recycler id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
