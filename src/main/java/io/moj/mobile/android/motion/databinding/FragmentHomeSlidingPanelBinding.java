/*
 * Gives typed access to the views of the fragment_home_sliding_panel layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout, attach it to the parent if asked, and
 * hand its root to bind. bind looks up four children by id in a fixed order and wraps the
 * collapsed-panel child in its own HomePanelCollapsedBinding. If a view is missing, bind throws
 * rather than returning a binding with a null view field.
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

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.HomeBannerView;

public final class FragmentHomeSlidingPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeBannerView bannerView;

  @NonNull
  public final HomePanelCollapsedBinding containerCollapsedView;

  @NonNull
  public final LinearLayout containerHomeBottomView;

  @NonNull
  public final FrameLayout containerPagerContent;

  private FragmentHomeSlidingPanelBinding(@NonNull FrameLayout rootView,
      @NonNull HomeBannerView bannerView, @NonNull HomePanelCollapsedBinding containerCollapsedView,
      @NonNull LinearLayout containerHomeBottomView, @NonNull FrameLayout containerPagerContent) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.containerCollapsedView = containerCollapsedView;
    this.containerHomeBottomView = containerHomeBottomView;
    this.containerPagerContent = containerPagerContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed, so the parent only supplies layout params and the returned root
    // stays the layout's own root; with attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_sliding_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSlidingPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_view;
      HomeBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.container_collapsed_view;
      View containerCollapsedView = ViewBindings.findChildViewById(rootView, id);
      if (containerCollapsedView == null) {
        break missingId;
      }
      // Binds the included panel as soon as it is found, before the remaining ids are checked.
      HomePanelCollapsedBinding binding_containerCollapsedView = HomePanelCollapsedBinding.bind(containerCollapsedView);

      id = R.id.container_home_bottom_view;
      LinearLayout containerHomeBottomView = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeBottomView == null) {
        break missingId;
      }

      id = R.id.container_pager_content;
      FrameLayout containerPagerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerPagerContent == null) {
        break missingId;
      }

      return new FragmentHomeSlidingPanelBinding((FrameLayout) rootView, bannerView,
          binding_containerCollapsedView, containerHomeBottomView, containerPagerContent);
    }
    // Turns the numeric id into its resource name. For example, a missing banner_view stops at the
    // first check and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
