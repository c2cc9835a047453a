/*
 * Binds the fragment_onboarding_tutorial_new_page_intro layout. inflate builds the view tree, then
 * bind looks up its two required children by id and passes them, with the FrameLayout root, to the
 * private constructor. Callers then use the public final fields, and a layout that lacks either
 * child fails at bind time rather than at first use.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/**
 * A view binding for the fragment_onboarding_tutorial_new_page_intro layout.
 */
public final class FragmentOnboardingTutorialNewPageIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final LinearLayout screenHintContainer;

  private FragmentOnboardingTutorialNewPageIntroBinding(@NonNull FrameLayout rootView, @NonNull TextView messageTextView, @NonNull LinearLayout screenHintContainer) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.screenHintContainer = screenHintContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingTutorialNewPageIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingTutorialNewPageIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and is added only on request, so bind always receives
    // the layout's own root. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_tutorial_new_page_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTutorialNewPageIntroBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the child that failed. For example, if
    // messageTextView is absent the search stops there and screen_hint_container is never checked.
    missingId: {
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.screen_hint_container;
      LinearLayout screenHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenHintContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new FragmentOnboardingTutorialNewPageIntroBinding((FrameLayout) rootView, messageTextView, screenHintContainer);
    }
    // getResourceName turns the failed numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
