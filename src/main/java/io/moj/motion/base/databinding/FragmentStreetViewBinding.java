/*
 * Wraps the fragment_street_view layout, whose root is itself a StreetViewPanoramaView, so the
 * holder exposes that one view twice, as getRoot() and as panoramaView. bind does no child lookup:
 * it only checks the root for null and casts it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.StreetViewPanoramaView;

import io.moj.motion.base.R;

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
    // The inflated root is the panorama view itself; it is attached only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_street_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreetViewBinding bind(@NonNull View rootView) {
    // With no children to find, a null root is one of only two ways bind can fail; the other is a
    // root of the wrong type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, not a child; any other view type throws ClassCastException here.
    StreetViewPanoramaView panoramaView = (StreetViewPanoramaView) rootView;

    // Both fields get the one view, so panoramaView and getRoot() always return the same instance.
    return new FragmentStreetViewBinding((StreetViewPanoramaView) rootView, panoramaView);
  }
}
