/*
 * Binds the service-schedule pager layout: a divider, a TabLayout and a ViewPager under a
 * ConstraintLayout root. inflate loads the layout detached, attaches it to the parent only on
 * request, then calls bind. bind looks up the three children in order and constructs the binding
 * only when all are present. This class only holds the references; it does not link the tabs to
 * the pager or give the pager an adapter.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.moj.motion.base.R;

public final class FragmentServiceSchedulePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so only base View methods are reachable without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout serviceScheduleTabLayout;

  @NonNull
  public final ViewPager serviceScheduleViewPager;

  private FragmentServiceSchedulePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TabLayout serviceScheduleTabLayout,
      @NonNull ViewPager serviceScheduleViewPager) {
    this.rootView = rootView;
    this.divider = divider;
    this.serviceScheduleTabLayout = serviceScheduleTabLayout;
    this.serviceScheduleViewPager = serviceScheduleViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceSchedulePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceSchedulePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but false leaves attachment to the explicit
    // addView, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_service_schedule_pager, parent, false);
    // Requires a non-null parent; a null one makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceSchedulePagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, then tab layout, then pager. The first null leaves the block with id
    // still set to that view, so a layout missing both the tab layout and the pager reports only
    // the tab layout.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.service_schedule_tab_layout;
      TabLayout serviceScheduleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleTabLayout == null) {
        break missingId;
      }

      id = R.id.service_schedule_view_pager;
      ViewPager serviceScheduleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleViewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for a root of another type.
      return new FragmentServiceSchedulePagerBinding((ConstraintLayout) rootView, divider,
          serviceScheduleTabLayout, serviceScheduleViewPager);
    }
    // getResourceName turns the failed id into its package:type/name form, so the message shows a
    // readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
