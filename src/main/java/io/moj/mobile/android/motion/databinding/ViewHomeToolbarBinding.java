/*
 * Binds the home toolbar view: a LinearLayout root holding two FloatingActionButtons and a
 * FrameLayout container. inflate builds view_home_toolbar, attaches it only when asked, and passes
 * the root to bind. bind finds the three children by id and fails at the first missing one. The
 * fourth field, homeToolbar, is not looked up; it is the root itself.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.moj.mobile.android.motion.R;

/** A {@link ViewBinding} for the home toolbar view. */
public final class ViewHomeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnMenu;

  @NonNull
  public final FloatingActionButton btnSelector;

  @NonNull
  public final FrameLayout containerToolbarHome;

  /**
   * This refers to the same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout homeToolbar;

  private ViewHomeToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnMenu, @NonNull FloatingActionButton btnSelector,
      @NonNull FrameLayout containerToolbarHome, @NonNull LinearLayout homeToolbar) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnSelector = btnSelector;
    this.containerToolbarHome = containerToolbarHome;
    this.homeToolbar = homeToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the toolbar root. With
    // attachToParent true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.view_home_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeToolbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Only the three children are searched. A missing one leaves its id in id when the block
      // breaks; for example, a toolbar without btn_selector gives a message naming btn_selector.
      id = R.id.btn_menu;
      FloatingActionButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_selector;
      FloatingActionButton btnSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnSelector == null) {
        break missingId;
      }

      id = R.id.container_toolbar_home;
      FrameLayout containerToolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbarHome == null) {
        break missingId;
      }

      // The root is cast here for homeToolbar and again for rootView. If the root is not a
      // LinearLayout, this first cast throws ClassCastException.
      LinearLayout homeToolbar = (LinearLayout) rootView;

      return new ViewHomeToolbarBinding((LinearLayout) rootView, btnMenu, btnSelector,
          containerToolbarHome, homeToolbar);
    }
    // This is reached only through a break from one of the three child lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
