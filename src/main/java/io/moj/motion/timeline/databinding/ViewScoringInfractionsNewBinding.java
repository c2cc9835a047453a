/*
 * View binding for a merge layout of four InfractionView counters: ivRapidAccels,
 * ivMinOverSpeedLimit, ivHarshBrakes and ivCornering. inflate adds the children to parent and
 * passes parent to bind. bind finds each counter by id in that fixed order and throws on the first
 * one that is absent. The parent serves as the binding's root.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.moj.motion.timeline.util.InfractionView;

import io.moj.motion.timeline.R;

/**
 * View binding for view_scoring_infractions_new, a merge layout: the four infraction counters of a trip, added to the parent view.
 */
public final class ViewScoringInfractionsNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final InfractionView ivRapidAccels;

  @NonNull
  public final InfractionView ivMinOverSpeedLimit;

  @NonNull
  public final InfractionView ivHarshBrakes;

  @NonNull
  public final InfractionView ivCornering;

  /**
   * Only bind calls this, and only after all four views were found, so no field is null.
   */
  private ViewScoringInfractionsNewBinding(@NonNull View rootView, @NonNull InfractionView ivRapidAccels, @NonNull InfractionView ivMinOverSpeedLimit, @NonNull InfractionView ivHarshBrakes, @NonNull InfractionView ivCornering) {
    this.rootView = rootView;
    this.ivRapidAccels = ivRapidAccels;
    this.ivMinOverSpeedLimit = ivMinOverSpeedLimit;
    this.ivHarshBrakes = ivHarshBrakes;
    this.ivCornering = ivCornering;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to parent, which becomes the root.
   */
  @NonNull
  public static ViewScoringInfractionsNewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Required because a merge layout has no root of its own and can only be inflated into an
    // existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent places the four counters inside it before bind searches it.
    inflater.inflate(R.layout.view_scoring_infractions_new, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewScoringInfractionsNewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view currently being searched, so the exception after the block names
    // the first missing one. For example, if only ivCornering is absent, the first three lookups
    // succeed and the message names ivCornering.
    missingId: {
      id = R.id.ivRapidAccels;
      InfractionView ivRapidAccels = ViewBindings.findChildViewById(rootView, id);
      if (ivRapidAccels == null) {
        break missingId;
      }

      id = R.id.ivMinOverSpeedLimit;
      InfractionView ivMinOverSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivMinOverSpeedLimit == null) {
        break missingId;
      }

      id = R.id.ivHarshBrakes;
      InfractionView ivHarshBrakes = ViewBindings.findChildViewById(rootView, id);
      if (ivHarshBrakes == null) {
        break missingId;
      }

      id = R.id.ivCornering;
      InfractionView ivCornering = ViewBindings.findChildViewById(rootView, id);
      if (ivCornering == null) {
        break missingId;
      }

      return new ViewScoringInfractionsNewBinding(rootView, ivRapidAccels, ivMinOverSpeedLimit, ivHarshBrakes, ivCornering);
    }
    // This point is reached only through a break. The numeric id is resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
