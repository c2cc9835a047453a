/*
 * Wraps the asset selector layout in typed fields so callers reach its views without findViewById.
 * Either inflate overload builds the view tree from R.layout.activity_asset_selector and passes
 * the root to bind. bind finds the one required child, the content FrameLayout, or throws. The
 * root ConstraintLayout is exposed twice, by getRoot() and as coordinator, so both refer to the
 * same view.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ActivityAssetSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final ConstraintLayout coordinator;

  private ActivityAssetSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerContent, @NonNull ConstraintLayout coordinator) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching the view,
    // and returns the new root itself. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_asset_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      ConstraintLayout coordinator = (ConstraintLayout) rootView;
      return new ActivityAssetSelectorBinding((ConstraintLayout) rootView, containerContent,
          coordinator);
    }
    // id still holds the lookup that failed, so the message names that resource in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
