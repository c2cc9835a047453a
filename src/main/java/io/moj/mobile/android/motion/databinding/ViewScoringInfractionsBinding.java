/*
 * Inflates or binds a LinearLayout that holds four InfractionView children, for cornering, harsh
 * brakes, minutes over the speed limit and rapid accelerations. Both inflate overloads end in
 * bind. bind looks up the four views in that order and throws on the first one missing, naming its
 * ID. Otherwise it returns a binding with fixed references to all four and the root.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.timeline.util.InfractionView;

public final class ViewScoringInfractionsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as InfractionView from another package, so each lookup below must find a view of that
   * class or a subclass.
   */
  @NonNull
  public final InfractionView ivCornering;

  @NonNull
  public final InfractionView ivHarshBrakes;

  @NonNull
  public final InfractionView ivMinOverSpeedLimit;

  @NonNull
  public final InfractionView ivRapidAccels;

  private ViewScoringInfractionsBinding(@NonNull LinearLayout rootView,
      @NonNull InfractionView ivCornering, @NonNull InfractionView ivHarshBrakes,
      @NonNull InfractionView ivMinOverSpeedLimit, @NonNull InfractionView ivRapidAccels) {
    // The five references are final and are set only here, after bind has found every child.
    this.rootView = rootView;
    this.ivCornering = ivCornering;
    this.ivHarshBrakes = ivHarshBrakes;
    this.ivMinOverSpeedLimit = ivMinOverSpeedLimit;
    this.ivRapidAccels = ivRapidAccels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoringInfractionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to give the root layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoringInfractionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so bind always receives this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.view_scoring_infractions, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoringInfractionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id naming the failed one. For example, if
    // ivHarshBrakes is missing, neither ivMinOverSpeedLimit nor ivRapidAccels is searched.
    missingId: {
      id = R.id.ivCornering;
      // The result is assigned to InfractionView, so a view with this ID but a different class
      // fails with ClassCastException here rather than breaking.
      InfractionView ivCornering = ViewBindings.findChildViewById(rootView, id);
      if (ivCornering == null) {
        break missingId;
      }

      id = R.id.ivHarshBrakes;
      InfractionView ivHarshBrakes = ViewBindings.findChildViewById(rootView, id);
      if (ivHarshBrakes == null) {
        break missingId;
      }

      id = R.id.ivMinOverSpeedLimit;
      InfractionView ivMinOverSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivMinOverSpeedLimit == null) {
        break missingId;
      }

      id = R.id.ivRapidAccels;
      InfractionView ivRapidAccels = ViewBindings.findChildViewById(rootView, id);
      if (ivRapidAccels == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewScoringInfractionsBinding((LinearLayout) rootView, ivCornering, ivHarshBrakes,
          ivMinOverSpeedLimit, ivRapidAccels);
    }
    // getResourceName turns the failing ID into a "package:id/entry" string for the message, or
    // throws NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
