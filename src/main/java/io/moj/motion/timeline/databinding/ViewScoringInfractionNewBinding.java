/*
 * View binding for a merge layout that holds one infraction's icon, value and description. inflate
 * adds the layout's children to the given parent and passes that parent to bind. bind looks up the
 * three views by id in a fixed order and builds the binding around them. Because the layout has no
 * root of its own, the parent becomes the binding's root.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.timeline.R;

/**
 * View binding for view_scoring_infraction_new, a merge layout: the icon, count and description of one infraction, added to the parent view.
 */
public final class ViewScoringInfractionNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivInfractionIcon;

  @NonNull
  public final TextView tvInfractionValue;

  @NonNull
  public final TextView tvInfractionDescription;

  /**
   * Only bind calls this, and only after all three views were found, so none of the fields is
   * null.
   */
  private ViewScoringInfractionNewBinding(@NonNull View rootView, @NonNull ImageView ivInfractionIcon, @NonNull TextView tvInfractionValue, @NonNull TextView tvInfractionDescription) {
    this.rootView = rootView;
    this.ivInfractionIcon = ivInfractionIcon;
    this.tvInfractionValue = tvInfractionValue;
    this.tvInfractionDescription = tvInfractionDescription;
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
  public static ViewScoringInfractionNewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into an existing parent. This check throws before the
    // inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the children to parent, which lets bind find them there.
    inflater.inflate(R.layout.view_scoring_infraction_new, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewScoringInfractionNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if the icon is found but tvInfractionValue is not, the message names
    // tvInfractionValue and the description is never searched.
    missingId: {
      id = R.id.ivInfractionIcon;
      ImageView ivInfractionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInfractionIcon == null) {
        break missingId;
      }

      id = R.id.tvInfractionValue;
      TextView tvInfractionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInfractionValue == null) {
        break missingId;
      }

      id = R.id.tvInfractionDescription;
      TextView tvInfractionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInfractionDescription == null) {
        break missingId;
      }

      return new ViewScoringInfractionNewBinding(rootView, ivInfractionIcon, tvInfractionValue, tvInfractionDescription);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
