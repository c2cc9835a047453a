/*
 * Binds the fragment_tire_scan_history layout to a holder with a RelativeLayout root, a camera
 * ImageView, a scan-count TextView and a RecyclerView. Both inflate overloads end in bind. bind
 * needs all three children, looks them up in a fixed order, and throws naming the first one it
 * does not find.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentTireScanHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView scansCountTextview;

  @NonNull
  public final RecyclerView tireScanHistoryRecyclerView;

  /**
   * Only bind calls this, and only after all three lookups returned non-null views.
   */
  private FragmentTireScanHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull TextView scansCountTextview,
      @NonNull RecyclerView tireScanHistoryRecyclerView) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.scansCountTextview = scansCountTextview;
    this.tireScanHistoryRecyclerView = tireScanHistoryRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTireScanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTireScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the root, not parent, and parent only shapes the root's
    // layout params; parent.addView runs when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tire_scan_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTireScanHistoryBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // On a failed lookup id keeps that view's id, so with camera_icon present but
    // scans_count_textview absent, the message names scans_count_textview.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.scans_count_textview;
      TextView scansCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (scansCountTextview == null) {
        break missingId;
      }

      id = R.id.tire_scan_history_recycler_view;
      RecyclerView tireScanHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tireScanHistoryRecyclerView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with ClassCastException.
      return new FragmentTireScanHistoryBinding((RelativeLayout) rootView, cameraIcon,
          scansCountTextview, tireScanHistoryRecyclerView);
    }
    // Reached only by a break; the int id becomes the readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
