/*
 * Binds item_document, a ConstraintLayout root holding an included view and an AppCompatImageView.
 * bind finds the view with the content ID, wraps it in a nested ViewDocumentTitleBinding, then
 * finds icon. A missing ID throws a NullPointerException naming it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, built by ViewDocumentTitleBinding.bind from the child
   * with the content ID.
   */
  @NonNull
  public final ViewDocumentTitleBinding content;

  @NonNull
  public final AppCompatImageView icon;

  private ItemDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewDocumentTitleBinding content, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here; addView below does it when attachToParent is
    // set.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs before icon is looked up, so any exception it throws surfaces ahead
      // of a missing icon.
      ViewDocumentTitleBinding binding_content = ViewDocumentTitleBinding.bind(content);

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; any other root type throws ClassCastException.
      return new ItemDocumentBinding((ConstraintLayout) rootView, binding_content, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
