/*
 * Binds the home screen layout, whose root is a DrawerLayout, to typed fields for its content
 * frame, navigation frame, inner CoordinatorLayout and bottom tab bar. inflate builds the tree and
 * delegates to bind, which looks up the four children in order and throws at the first one
 * missing. Here the coordinator is a real child rather than the root. layoutDrawer is the root
 * reused, so layoutDrawer and getRoot() return the same DrawerLayout.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.moj.motion.base.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final FrameLayout containerNav;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Same object as the private rootView, set from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final DrawerLayout layoutDrawer;

  @NonNull
  public final BottomNavigationView layoutTabs;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout containerContent, @NonNull FrameLayout containerNav,
      @NonNull CoordinatorLayout coordinator, @NonNull DrawerLayout layoutDrawer,
      @NonNull BottomNavigationView layoutTabs) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerNav = containerNav;
    this.coordinator = coordinator;
    this.layoutDrawer = layoutDrawer;
    this.layoutTabs = layoutTabs;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_nav;
      FrameLayout containerNav = ViewBindings.findChildViewById(rootView, id);
      if (containerNav == null) {
        break missingId;
      }

      // Unlike the container layouts above, coordinator must be found beneath the root, so a
      // layout missing it fails here with R.id.coordinator.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // Nothing is looked up here and id does not change. If rootView is not a DrawerLayout, this
      // throws ClassCastException rather than the missing-view error.
      DrawerLayout layoutDrawer = (DrawerLayout) rootView;

      id = R.id.layout_tabs;
      BottomNavigationView layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, containerContent, containerNav,
          coordinator, layoutDrawer, layoutTabs);
    }
    // id is whichever of container_content, container_nav, coordinator or layout_tabs failed
    // first. For example, with only layout_tabs absent the three earlier lookups pass and its name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
