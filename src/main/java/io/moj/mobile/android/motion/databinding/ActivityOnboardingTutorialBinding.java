/*
 * Holds typed references to the activity_onboarding_tutorial layout, whose CoordinatorLayout root
 * is exposed twice, as getRoot() and as coordinator. The pagerLayout child is wrapped in its own
 * TutorialPagerLayoutBinding, and viewPager is a ViewPager. inflate inflates the layout unattached
 * and optionally adds it to a parent. bind then resolves the children by id and throws
 * NullPointerException naming the first id not found.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.moj.mobile.android.motion.R;

@SuppressWarnings("all")
public final class ActivityOnboardingTutorialBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * A nested binding over the view with id pagerLayout, not the view itself.
   */
  @NonNull
  public final TutorialPagerLayoutBinding pagerLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOnboardingTutorialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TutorialPagerLayoutBinding pagerLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.pagerLayout = pagerLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the view is added to it by hand.
    View root = inflater.inflate(R.layout.activity_onboarding_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.pagerLayout;
      View pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }
      // The found view is handed to the nested binding, which resolves the included layout's own
      // children.
      TutorialPagerLayoutBinding binding_pagerLayout = TutorialPagerLayoutBinding.bind(pagerLayout);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnboardingTutorialBinding((CoordinatorLayout) rootView, coordinator,
          binding_pagerLayout, viewPager);
    }
    // Reached only through break, with id holding the lookup that failed, either pagerLayout or
    // viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
