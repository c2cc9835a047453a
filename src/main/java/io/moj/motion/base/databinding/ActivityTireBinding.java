/*
 * Binds the tire screen layout, a RelativeLayout root with an included app bar view, a content
 * FrameLayout and a shop-tires button, to typed fields. inflate builds the tree and hands its root
 * to bind. bind looks up the app bar, content frame and button in that order and throws at the
 * first one missing. The app bar is exposed through a nested ViewToolbarWhiteBinding rather than
 * as a plain view.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ActivityTireBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewToolbarWhiteBinding appbar;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final Button shopTiresButton;

  private ActivityTireBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewToolbarWhiteBinding appbar, @NonNull FrameLayout containerContent,
      @NonNull Button shopTiresButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.containerContent = containerContent;
    this.shopTiresButton = shopTiresButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTireBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Wrapping happens as soon as appbar is found, before the content and button lookups. A
      // failure inside the nested bind is therefore raised ahead of either of those being missing.
      ViewToolbarWhiteBinding binding_appbar = ViewToolbarWhiteBinding.bind(appbar);

      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.shop_tires_button;
      Button shopTiresButton = ViewBindings.findChildViewById(rootView, id);
      if (shopTiresButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The RelativeLayout cast throws
      // ClassCastException if the root is another type.
      return new ActivityTireBinding((RelativeLayout) rootView, binding_appbar, containerContent,
          shopTiresButton);
    }
    // id names the failed lookup, for example shop_tires_button when only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
