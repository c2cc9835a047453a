/*
 * Binds the fragment_document_list layout: a ConstraintLayout root with an add button, a
 * RecyclerView and a progress container. bind looks the three children up in a fixed order and
 * returns a holder only when all exist; otherwise it reports the first missing id. Both inflate
 * overloads route through bind.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.moj.motion.base.R;

public final class FragmentDocumentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddDocument;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as a FrameLayout, so the view under R.id.progress in this layout must be a FrameLayout
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout progress;

  private FragmentDocumentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddDocument, @NonNull RecyclerView list,
      @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.fabAddDocument = fabAddDocument;
    this.list = list;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is fab_add_document, list, progress. If both list and progress were absent, the
    // message names list because the first break ends the block.
    missingId: {
      id = R.id.fab_add_document;
      FloatingActionButton fabAddDocument = ViewBindings.findChildViewById(rootView, id);
      if (fabAddDocument == null) {
        break missingId;
      }

      // R.id.list is a single shared constant also used by other bindings. The search is scoped to
      // this rootView, so only this layout's list is found.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentDocumentListBinding((ConstraintLayout) rootView, fabAddDocument, list,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
