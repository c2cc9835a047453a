/*
 * Binds the business details layout, exposing only its LinearLayout root and no child views.
 * inflate builds the layout and bind wraps the root. Any views inside it must be found by the
 * caller through getRoot().
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ViewBusinessDetailsBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

private ViewBusinessDetailsBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ViewBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent lends layout parameters without attaching; attachToParent true with a null parent makes
  // the following addView throw.
  View root = inflater.inflate(R.layout.view_business_details, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewBusinessDetailsBinding bind(@NonNull View rootView) {
  // Binding a null view is rejected up front with a NullPointerException whose message is the
  // parameter name.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // The cast is the only check on the layout, so a root other than a LinearLayout throws
  // ClassCastException.
  return new ViewBusinessDetailsBinding((LinearLayout) rootView);
}
}
