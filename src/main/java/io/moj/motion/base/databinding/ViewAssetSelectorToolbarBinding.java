/*
 * Binds the asset selector toolbar: a FrameLayout root holding a floating action button and a
 * spacer view. inflate creates the layout and calls bind. bind looks up the button and the spacer
 * by id and exposes the root twice, both as getRoot() and as containerToolbarAssetselector.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.moj.motion.base.R;

public final class ViewAssetSelectorToolbarBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final FloatingActionButton btnSelector;

@NonNull
public final FrameLayout containerToolbarAssetselector;

@NonNull
public final View emptySpace;

private ViewAssetSelectorToolbarBinding(@NonNull FrameLayout rootView,
    @NonNull FloatingActionButton btnSelector,
    @NonNull FrameLayout containerToolbarAssetselector, @NonNull View emptySpace) {
  this.rootView = rootView;
  this.btnSelector = btnSelector;
  this.containerToolbarAssetselector = containerToolbarAssetselector;
  this.emptySpace = emptySpace;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ViewAssetSelectorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewAssetSelectorToolbarBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent determines the root's layout parameters, and attachment is a separate addView that
  // requires a non-null parent.
  View root = inflater.inflate(R.layout.view_asset_selector_toolbar, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewAssetSelectorToolbarBinding bind(@NonNull View rootView) {
  int id;
  // The button is checked first. If it is missing, the error names R.id.btn_selector and the
  // spacer is never looked up.
  missingId: {
    id = R.id.btn_selector;
    FloatingActionButton btnSelector = ViewBindings.findChildViewById(rootView, id);
    if (btnSelector == null) {
      break missingId;
    }

    // The container is the root itself, not a child, so it needs no id lookup. A non-FrameLayout
    // root throws ClassCastException here, between the two lookups.
    FrameLayout containerToolbarAssetselector = (FrameLayout) rootView;

    // id moves to the spacer's id only now, so a missing spacer is reported under
    // R.id.empty_space.
    id = R.id.empty_space;
    View emptySpace = ViewBindings.findChildViewById(rootView, id);
    if (emptySpace == null) {
      break missingId;
    }

    // rootView and containerToolbarAssetselector are the same FrameLayout, passed in as two
    // separate arguments.
    return new ViewAssetSelectorToolbarBinding((FrameLayout) rootView, btnSelector,
        containerToolbarAssetselector, emptySpace);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
