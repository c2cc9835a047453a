/*
 * Binds the onboarding layout, a ConstraintLayout root with a content frame and a navigation
 * frame, to typed fields. inflate creates the tree and passes its root to bind, which requires
 * both frames and throws naming the first one absent. The public root field is the same
 * ConstraintLayout that getRoot() returns.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final FrameLayout containerNavigation;

  /**
   * Alias of rootView set from the cast in bind, so this public field and getRoot() give the same
   * view.
   */
  @NonNull
  public final ConstraintLayout root;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerContent, @NonNull FrameLayout containerNavigation,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerNavigation = containerNavigation;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // Checked after container_content, so the navigation frame is reported only when the content
      // frame was found.
      id = R.id.container_navigation;
      FrameLayout containerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (containerNavigation == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException, bypassing the
      // missing-view message.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, containerContent,
          containerNavigation, root);
    }
    // For example, with container_content absent the break above leaves id at that resource, and
    // the message carries its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
