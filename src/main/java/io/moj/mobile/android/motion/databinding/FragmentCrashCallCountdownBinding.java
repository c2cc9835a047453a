/*
 * Binds fragment_crash_call_countdown: a cancel button, a card, a countdown text and its label, a
 * progress bar, an image, and a title and description under a ConstraintLayout root. inflate
 * builds the tree and passes it to bind. bind looks up nine child views in a fixed order and
 * returns only when all are present, reporting the first missing one by name in a
 * NullPointerException. crashContainer is not looked up, because it is the root itself.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentCrashCallCountdownBinding implements ViewBinding {
  /**
   * The same object as crashContainer; getRoot returns it through this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CardView cardView;

  /**
   * A second ConstraintLayout found inside the root, distinct from both rootView and
   * crashContainer.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView countdown;

  /**
   * The same instance as rootView, assigned by a cast in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout crashContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView title;

  private FragmentCrashCallCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull CardView cardView, @NonNull ConstraintLayout content,
      @NonNull TextView countdown, @NonNull ConstraintLayout crashContainer,
      @NonNull TextView description, @NonNull ImageView imageView2,
      @NonNull ProgressBar progressBar, @NonNull TextView secondLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
    this.content = content;
    this.countdown = countdown;
    this.crashContainer = crashContainer;
    this.description = description;
    this.imageView2 = imageView2;
    this.progressBar = progressBar;
    this.secondLabel = secondLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashCallCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashCallCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so bind gets this layout's root; adding happens after, and a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_crash_call_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashCallCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if every view except progressBar is present, the six lookups before it pass and id
    // ends up as R.id.progressBar. The message then names that resource, and secondLabel and title
    // are never searched.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      // The cast assigns no ID and can't break, so id still holds R.id.countdown until the next
      // lookup replaces it. It requires the root to be a ConstraintLayout.
      ConstraintLayout crashContainer = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here; it and crashContainer refer to one object.
      return new FragmentCrashCallCountdownBinding((ConstraintLayout) rootView, cancelButton,
          cardView, content, countdown, crashContainer, description, imageView2, progressBar,
          secondLabel, title);
    }
    // Only reachable by a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
