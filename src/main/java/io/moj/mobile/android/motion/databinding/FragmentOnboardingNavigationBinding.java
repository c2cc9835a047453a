/*
 * Gives typed access to the back and next buttons and the CirclePageIndicator of the
 * fragment_onboarding_navigation layout, whose root is a ConstraintLayout. inflate inflates the
 * layout, adds it to the parent if asked, and passes the root to bind. bind checks back, next and
 * page_indicator in that order and throws a NullPointerException naming the first one missing.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.widget.CirclePageIndicator;

public final class FragmentOnboardingNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button next;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  private FragmentOnboardingNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button back, @NonNull Button next, @NonNull CirclePageIndicator pageIndicator) {
    this.rootView = rootView;
    this.back = back;
    this.next = next;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; reached only when all three lookups succeeded.
      return new FragmentOnboardingNavigationBinding((ConstraintLayout) rootView, back, next,
          pageIndicator);
    }
    // getResourceName makes the id readable. For example, a missing page_indicator is reported by
    // that name after back and next were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
