/*
 * Binds the single page indicator of the tutorial_pager_layout layout, which is inflated directly
 * into a supplied parent. inflate attaches the layout to that parent and passes the parent to
 * bind. bind requires the indicator to be found by id under that parent and otherwise throws with
 * the id's resource name.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.widget.CirclePageIndicator;

/**
 * A view binding for the tutorial_pager_layout layout, which contains a {@link CirclePageIndicator}.
 */
public final class TutorialPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  private TutorialPagerLayoutBinding(@NonNull View rootView,
      @NonNull CirclePageIndicator pageIndicator) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the layout is added into the parent and the
    // parent is what bind receives as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tutorial_pager_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorialPagerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // There is only one lookup, so on failure id is always R.id.pageIndicator when the exception
      // below is built.
      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      return new TutorialPagerLayoutBinding(rootView, pageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
