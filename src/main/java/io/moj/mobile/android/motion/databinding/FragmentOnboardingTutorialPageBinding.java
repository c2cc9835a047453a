/*
 * Binds the fragment_onboarding_tutorial_page layout, which has five required children: the
 * finish, message and skip texts plus two images. inflate builds the tree and hands it to bind,
 * which looks up each child by id and passes them with the FrameLayout root to the private
 * constructor. Afterwards callers reach the views through the public final fields without further
 * lookups.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/**
 * A view binding for the fragment_onboarding_tutorial_page layout.
 */
public final class FragmentOnboardingTutorialPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView finishTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView skipTextView;

  private FragmentOnboardingTutorialPageBinding(@NonNull FrameLayout rootView, @NonNull TextView finishTextView, @NonNull ImageView imageView, @NonNull ImageView logoImageView, @NonNull TextView messageTextView, @NonNull TextView skipTextView) {
    this.rootView = rootView;
    this.finishTextView = finishTextView;
    this.imageView = imageView;
    this.logoImageView = logoImageView;
    this.messageTextView = messageTextView;
    this.skipTextView = skipTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does it only when asked, so bind
    // always gets the layout root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTutorialPageBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in the listed order and each stores its id first. The first missing
    // child ends the block with id still naming it: if both imageView and skip_text_view are
    // missing, only imageView is reported.
    missingId: {
      id = R.id.finishTextView;
      TextView finishTextView = ViewBindings.findChildViewById(rootView, id);
      if (finishTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.skip_text_view;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      // Only reached once all five children are found; the cast requires the root to be a
      // FrameLayout and otherwise throws ClassCastException.
      return new FragmentOnboardingTutorialPageBinding((FrameLayout) rootView, finishTextView, imageView, logoImageView, messageTextView, skipTextView);
    }
    // The failed id becomes its resource name, and the NullPointerException message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
