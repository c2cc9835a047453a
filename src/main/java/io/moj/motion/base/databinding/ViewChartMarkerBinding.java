/*
 * Wraps a layout whose only view is a TintableImageView, used as a chart marker. There are no
 * children to look up, so bind only checks for null and casts the root.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.TintableImageView;

public final class ViewChartMarkerBinding implements ViewBinding {
  @NonNull
  private final TintableImageView rootView;

  private ViewChartMarkerBinding(@NonNull TintableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TintableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches with addView after inflation when asked; parent must then be non-null.
   */
  @NonNull
  public static ViewChartMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chart_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartMarkerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TintableImageView throws ClassCastException here.
    return new ViewChartMarkerBinding((TintableImageView) rootView);
  }
}
