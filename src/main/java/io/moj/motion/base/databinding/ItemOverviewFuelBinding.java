/*
 * Binds the item_overview_fuel layout, a ConstraintLayout root, also exposed as itemDecorated,
 * that holds an icon container, two background circle images, an icon, a title and a Material
 * LinearProgressIndicator. bind finds six children by id in a fixed order, stops at the first
 * missing one and throws with its resource name; the inflate overloads only create the tree and
 * then call bind. The fields are final, so the holder keeps the views found at bind time.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.moj.motion.base.R;

public final class ItemOverviewFuelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final AppCompatImageView itemBackgroundCircle;

  @NonNull
  public final AppCompatImageView itemBackgroundCircleOutline;

  @NonNull
  public final ConstraintLayout itemDecorated;

  @NonNull
  public final AppCompatImageView itemDecoratedIcon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  private ItemOverviewFuelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iconContainer, @NonNull AppCompatImageView itemBackgroundCircle,
      @NonNull AppCompatImageView itemBackgroundCircleOutline,
      @NonNull ConstraintLayout itemDecorated, @NonNull AppCompatImageView itemDecoratedIcon,
      @NonNull TextView itemTitle, @NonNull LinearProgressIndicator linearProgressIndicator) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.itemBackgroundCircle = itemBackgroundCircle;
    this.itemBackgroundCircleOutline = itemBackgroundCircleOutline;
    this.itemDecorated = itemDecorated;
    this.itemDecoratedIcon = itemDecoratedIcon;
    this.itemTitle = itemTitle;
    this.linearProgressIndicator = linearProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverviewFuelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverviewFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params; the addView below
    // attaches the root only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_overview_fuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverviewFuelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Six lookups run in order: icon_container, item_background_circle,
    // item_background_circle_outline, item_decorated_icon, item_title, linearProgressIndicator. If
    // the outline and the title were both absent, id would stop at
    // R.id.item_background_circle_outline and the message would name it.
    missingId: {
      id = R.id.icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.item_background_circle;
      AppCompatImageView itemBackgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroundCircle == null) {
        break missingId;
      }

      id = R.id.item_background_circle_outline;
      AppCompatImageView itemBackgroundCircleOutline = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroundCircleOutline == null) {
        break missingId;
      }

      // itemDecorated is the root itself, taken by a cast between the lookups; with no lookup of
      // its own it can never start the missing-id path, though a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemDecorated = (ConstraintLayout) rootView;

      id = R.id.item_decorated_icon;
      AppCompatImageView itemDecoratedIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemDecoratedIcon == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.linearProgressIndicator;
      // The generic lookup's result is checked as a LinearProgressIndicator at this assignment, so
      // a view of another type under this id throws ClassCastException instead of the missing-view
      // exception.
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      // The root reference appears twice in this call, as rootView and as itemDecorated.
      return new ItemOverviewFuelBinding((ConstraintLayout) rootView, iconContainer,
          itemBackgroundCircle, itemBackgroundCircleOutline, itemDecorated, itemDecoratedIcon,
          itemTitle, linearProgressIndicator);
    }
    // Only a break reaches here, so id names the first absent child in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
