/*
 * Binds the item_overview_icon_text_square layout, a ConstraintLayout root, exposed again as
 * itemDecorated, with two background circle images, a decorated icon and a title. It follows the
 * same pattern as the fuel overview binding but has no icon container or progress indicator.
 * inflate creates the tree and passes it to bind, which finds four children in order and throws
 * naming the first one missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemOverviewIconTextSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Private, so an instance exists only after bind has found every required view.
   */
  private ItemOverviewIconTextSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemBackgroundCircle,
      @NonNull AppCompatImageView itemBackgroundCircleOutline,
      @NonNull ConstraintLayout itemDecorated, @NonNull AppCompatImageView itemDecoratedIcon,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemBackgroundCircle = itemBackgroundCircle;
    this.itemBackgroundCircleOutline = itemBackgroundCircleOutline;
    this.itemDecorated = itemDecorated;
    this.itemDecoratedIcon = itemDecoratedIcon;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverviewIconTextSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverviewIconTextSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but does not receive the root until the explicit addView,
    // which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_overview_icon_text_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverviewIconTextSquareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is circle, outline, decorated icon, then title; a missing outline leaves id at
    // R.id.item_background_circle_outline, and the icon and title are not searched.
    missingId: {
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

      // The root is cast rather than looked up because itemDecorated is the root view itself; a
      // root of another type throws ClassCastException.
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

      // itemDecorated and the root field end up as the same ConstraintLayout instance.
      return new ItemOverviewIconTextSquareBinding((ConstraintLayout) rootView,
          itemBackgroundCircle, itemBackgroundCircleOutline, itemDecorated, itemDecoratedIcon,
          itemTitle);
    }
    // getResourceName gives a name of the form package:id/entry, so the message shows which
    // required child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
