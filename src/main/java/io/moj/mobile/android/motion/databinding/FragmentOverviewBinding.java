/*
 * Holds typed references to the views of the fragment_overview layout: a ScrollView root, two
 * LinearLayouts, a CirclePageIndicator and a ViewPager. Either inflate overload creates the view
 * tree and passes it to bind. bind looks up every required child by id and builds an instance only
 * if all are found. Callers may also call bind directly on a tree inflated elsewhere. All fields
 * are final and set once in the private constructor.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.widget.CirclePageIndicator;

public final class FragmentOverviewBinding implements ViewBinding {
  /**
   * The layout's root is kept private and reached only through getRoot, whose return type narrows
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout containerAnchoredView;

  @NonNull
  public final CirclePageIndicator contextualCardsPageIndicator;

  @NonNull
  public final ViewPager contextualCardsPager;

  @NonNull
  public final LinearLayout layoutAssetOverview;

  private FragmentOverviewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout containerAnchoredView,
      @NonNull CirclePageIndicator contextualCardsPageIndicator,
      @NonNull ViewPager contextualCardsPager, @NonNull LinearLayout layoutAssetOverview) {
    this.rootView = rootView;
    this.containerAnchoredView = containerAnchoredView;
    this.contextualCardsPageIndicator = contextualCardsPageIndicator;
    this.contextualCardsPager = contextualCardsPager;
    this.layoutAssetOverview = layoutAssetOverview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root, while attaching is left to the explicit addView below. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.container_anchored_view;
      LinearLayout containerAnchoredView = ViewBindings.findChildViewById(rootView, id);
      if (containerAnchoredView == null) {
        break missingId;
      }

      id = R.id.contextual_cards_page_indicator;
      CirclePageIndicator contextualCardsPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (contextualCardsPageIndicator == null) {
        break missingId;
      }

      id = R.id.contextual_cards_pager;
      ViewPager contextualCardsPager = ViewBindings.findChildViewById(rootView, id);
      if (contextualCardsPager == null) {
        break missingId;
      }

      id = R.id.layout_asset_overview;
      LinearLayout layoutAssetOverview = ViewBindings.findChildViewById(rootView, id);
      if (layoutAssetOverview == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; a root of another type fails here
      // with a ClassCastException.
      return new FragmentOverviewBinding((ScrollView) rootView, containerAnchoredView,
          contextualCardsPageIndicator, contextualCardsPager, layoutAssetOverview);
    }
    // id still holds the last value assigned before the break. For example, if the pager is
    // absent, it is R.id.contextual_cards_pager, and the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
