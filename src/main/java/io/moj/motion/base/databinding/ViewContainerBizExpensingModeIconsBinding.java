/*
 * Binds a LinearLayout row of three mode icons, labelled events, map and tag. The row is also
 * exposed as containerModeIcons, which is the root itself. inflate creates the layout and calls
 * bind. bind takes the root as the container and then looks up each icon by id, throwing with the
 * missing id's name if any is absent. A returned binding has all five fields set.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewContainerBizExpensingModeIconsBinding implements ViewBinding {
  /**
   * Also stored as containerModeIcons; both fields hold one object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the root by cast, not by lookup, so it can never be the id reported missing.
   */
  @NonNull
  public final LinearLayout containerModeIcons;

  @NonNull
  public final ImageView imgEventsMode;

  @NonNull
  public final ImageView imgMapMode;

  @NonNull
  public final ImageView imgTagMode;

  private ViewContainerBizExpensingModeIconsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerModeIcons, @NonNull ImageView imgEventsMode,
      @NonNull ImageView imgMapMode, @NonNull ImageView imgTagMode) {
    this.rootView = rootView;
    this.containerModeIcons = containerModeIcons;
    this.imgEventsMode = imgEventsMode;
    this.imgMapMode = imgMapMode;
    this.imgTagMode = imgTagMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContainerBizExpensingModeIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; addView does when attachToParent is true, which then needs a
   * non-null parent.
   */
  @NonNull
  public static ViewContainerBizExpensingModeIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_container_biz_expensing_mode_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContainerBizExpensingModeIconsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    // The container cast comes first, before any id is assigned. A wrong root type therefore
    // throws ClassCastException before any icon is checked.
    missingId: {
      LinearLayout containerModeIcons = (LinearLayout) rootView;

      // Icons are checked in the order events, map, tag. For example, with the map icon absent,
      // the events lookup succeeds, id becomes R.id.img_map_mode, the block exits, and the tag
      // icon is never looked up.
      id = R.id.img_events_mode;
      ImageView imgEventsMode = ViewBindings.findChildViewById(rootView, id);
      if (imgEventsMode == null) {
        break missingId;
      }

      id = R.id.img_map_mode;
      ImageView imgMapMode = ViewBindings.findChildViewById(rootView, id);
      if (imgMapMode == null) {
        break missingId;
      }

      id = R.id.img_tag_mode;
      ImageView imgTagMode = ViewBindings.findChildViewById(rootView, id);
      if (imgTagMode == null) {
        break missingId;
      }

      // The root appears twice: once as the returned root and once as containerModeIcons.
      return new ViewContainerBizExpensingModeIconsBinding((LinearLayout) rootView,
          containerModeIcons, imgEventsMode, imgMapMode, imgTagMode);
    }
    // Only the three icon ids can reach here, because the container cast never breaks out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
