/*
 * Wraps the recalls-help layout, whose only exposed view is its LinearLayout root; both inflate
 * overloads feed bind, which checks for null and casts.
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

public final class FragmentRecallsHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentRecallsHelpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecallsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecallsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the layout root itself, and the parent only lends
    // layout params; attaching, if asked, happens just below.
    View root = inflater.inflate(R.layout.fragment_recalls_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecallsHelpBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so null is the only failure reported by name; a root that is
    // not a LinearLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRecallsHelpBinding((LinearLayout) rootView);
  }
}
