/*
 * Binds fragment_crash_call_service_requested, exposing a card, a close control, an image, a title
 * and a description under a ConstraintLayout root. inflate builds the tree and hands it to bind.
 * bind looks up all five child views in order and throws a NullPointerException naming the first
 * absent ID.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentCrashCallServiceRequestedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * Typed as ImageView, so callers reach the close control through ImageView's API rather than
   * Button's.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * description and title reuse ID names from the countdown layout; lookups are limited to this
   * rootView, so each binding gets its own layout's views.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView title;

  private FragmentCrashCallServiceRequestedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView2, @NonNull ImageView closeButton, @NonNull TextView description,
      @NonNull ImageView imageView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.closeButton = closeButton;
    this.description = description;
    this.imageView3 = imageView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashCallServiceRequestedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashCallServiceRequestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_crash_call_service_requested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashCallServiceRequestedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // cardView2 is checked first, so if it and later views are all missing, the message names
    // cardView2.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new FragmentCrashCallServiceRequestedBinding((ConstraintLayout) rootView, cardView2,
          closeButton, description, imageView3, title);
    }
    // getResourceName turns the failing numeric ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
