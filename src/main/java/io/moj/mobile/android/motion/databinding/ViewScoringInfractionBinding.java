/*
 * Inflates or binds the layout for one scoring infraction row, keeping references to its icon,
 * description text and value text under a ConstraintLayout root. Both inflate overloads end in
 * bind. bind looks up the three children by ID in order and throws on the first one missing.
 * Otherwise it wraps them with the root, which getRoot returns.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/**
 * A view binding for the view_scoring_infraction.xml layout
 */
public final class ViewScoringInfractionBinding implements ViewBinding {
  /**
   * Private so the root is read through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInfractionIcon;

  @NonNull
  public final TextView tvInfractionDescription;

  @NonNull
  public final TextView tvInfractionValue;

  /**
   * Private, so bind is the only way to build an instance, and only after all three views were
   * found.
   */
  private ViewScoringInfractionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivInfractionIcon, @NonNull TextView tvInfractionDescription,
      @NonNull TextView tvInfractionValue) {
    this.rootView = rootView;
    this.ivInfractionIcon = ivInfractionIcon;
    this.tvInfractionDescription = tvInfractionDescription;
    this.tvInfractionValue = tvInfractionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoringInfractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoringInfractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the inflater returns this layout's root rather than the parent.
    // The parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_scoring_infraction, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoringInfractionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // These IDs are camelCase, unlike the snake_case IDs in the map marker layouts. id holds the
    // last one tried, so after a break it names the first view not found.
    missingId: {
      id = R.id.ivInfractionIcon;
      ImageView ivInfractionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInfractionIcon == null) {
        break missingId;
      }

      id = R.id.tvInfractionDescription;
      TextView tvInfractionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInfractionDescription == null) {
        break missingId;
      }

      id = R.id.tvInfractionValue;
      TextView tvInfractionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInfractionValue == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      return new ViewScoringInfractionBinding((ConstraintLayout) rootView, ivInfractionIcon,
          tvInfractionDescription, tvInfractionValue);
    }
    // Builds the message from the resource name, such as "package:id/tvInfractionValue".
    // getResourceName throws NotFoundException instead for an unresolvable ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
