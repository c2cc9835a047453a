/*
 * Binds the crash-alert fragment layout: a ConstraintLayout root plus an included toolbar wrapped
 * in ViewToolbarClearBinding. Both inflate overloads go through bind, which returns the binding or
 * throws NullPointerException naming the include ID when that child is missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCrashAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view, because bind gets it by casting rootView rather than by
   * searching the children.
   */
  @NonNull
  public final ConstraintLayout crashContainer;

  @NonNull
  public final ViewToolbarClearBinding include;

  private FragmentCrashAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout crashContainer, @NonNull ViewToolbarClearBinding include) {
    this.rootView = rootView;
    this.crashContainer = crashContainer;
    this.include = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added below; a null parent in that case throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_crash_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashAlertBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Taken from the root itself because the container is the layout root, not a descendant. No
      // lookup is made, so there is no failure branch for it.
      ConstraintLayout crashContainer = (ConstraintLayout) rootView;

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The toolbar include's root is handed to its own binding class; the null check above
      // ensures it gets a real view.
      ViewToolbarClearBinding binding_include = ViewToolbarClearBinding.bind(include);

      return new FragmentCrashAlertBinding((ConstraintLayout) rootView, crashContainer,
          binding_include);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
