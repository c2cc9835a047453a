/*
 * Binds the tire scan status component, whose views are inflated straight into a caller-supplied
 * parent. inflate requires that parent, inflates into it, and then binds against the parent
 * itself. As a result getRoot() returns the parent, and the progress bar and status image are
 * looked up beneath it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class TireScanStatusComponentBinding implements ViewBinding {
@NonNull
private final View rootView;

@NonNull
public final ProgressBar tireProgressBar;

@NonNull
public final ImageView tireStatusImageView;

private TireScanStatusComponentBinding(@NonNull View rootView,
    @NonNull ProgressBar tireProgressBar, @NonNull ImageView tireStatusImageView) {
  this.rootView = rootView;
  this.tireProgressBar = tireProgressBar;
  this.tireStatusImageView = tireStatusImageView;
}

@Override
@NonNull
public View getRoot() {
  return rootView;
}

@NonNull
public static TireScanStatusComponentBinding inflate(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
  // A parent is mandatory because the layout is always attached to it; null is rejected before
  // inflation starts.
  if (parent == null) {
    throw new NullPointerException("parent");
  }
  // The two-argument inflate attaches the inflated views to parent, which is why no separate
  // addView call appears.
  inflater.inflate(R.layout.tire_scan_status_component, parent);
  // Binding uses parent rather than the inflated result, so both children must be findable beneath
  // that parent.
  return bind(parent);
}

@NonNull
public static TireScanStatusComponentBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.tire_progress_bar;
    ProgressBar tireProgressBar = ViewBindings.findChildViewById(rootView, id);
    if (tireProgressBar == null) {
      break missingId;
    }

    id = R.id.tire_status_image_view;
    ImageView tireStatusImageView = ViewBindings.findChildViewById(rootView, id);
    if (tireStatusImageView == null) {
      break missingId;
    }

    // rootView is kept as a plain View without a cast, so any View type is accepted as long as
    // both ids resolve beneath it.
    return new TireScanStatusComponentBinding(rootView, tireProgressBar, tireStatusImageView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
