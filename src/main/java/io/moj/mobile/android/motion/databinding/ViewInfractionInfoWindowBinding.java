/*
 * Binds the view_infraction_info_window layout, whose whole content is a single TextView root.
 * inflate creates the layout detached, optionally adds it to a parent, and passes it to bind. bind
 * only checks the root for null and casts it.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.mobile.android.motion.R;

/**
 * The binding exposes no child fields; callers reach the text view through getRoot.
 */
public final class ViewInfractionInfoWindowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewInfractionInfoWindowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfractionInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfractionInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the TextView as the returned view. Attaching to a null parent, when requested,
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_infraction_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfractionInfoWindowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView throws ClassCastException here.
    return new ViewInfractionInfoWindowBinding((TextView) rootView);
  }
}
