/*
 * Wraps the fragment_street_view layout, whose root is itself the StreetViewPanoramaView, so no
 * child lookup is needed. bind checks the view for null, casts it, and stores the same object as
 * both the root and panoramaView.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.StreetViewPanoramaView;

import io.moj.mobile.android.motion.R;

/**
 * A view binding representing the fragment_street_view.xml file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class FragmentStreetViewBinding implements ViewBinding {
  @NonNull
  private final StreetViewPanoramaView rootView;

  @NonNull
  public final StreetViewPanoramaView panoramaView;

  private FragmentStreetViewBinding(@NonNull StreetViewPanoramaView rootView,
      @NonNull StreetViewPanoramaView panoramaView) {
    this.rootView = rootView;
    this.panoramaView = panoramaView;
  }

  @Override
  @NonNull
  public StreetViewPanoramaView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_street_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreetViewBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, this is the only check bind makes; a null root is rejected with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a StreetViewPanoramaView, or the cast throws ClassCastException; afterwards
    // both fields refer to one view.
    StreetViewPanoramaView panoramaView = (StreetViewPanoramaView) rootView;

    return new FragmentStreetViewBinding((StreetViewPanoramaView) rootView, panoramaView);
  }
}
