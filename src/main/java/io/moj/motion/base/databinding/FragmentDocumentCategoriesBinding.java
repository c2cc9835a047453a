/*
 * Binds the fragment_document_categories layout, which exposes no child views, so the holder keeps
 * only its LinearLayout root. inflate inflates without attaching, attaches on request, and then
 * bind wraps the root.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class FragmentDocumentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentDocumentCategoriesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentCategoriesBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard: a null root throws a
    // NullPointerException carrying the message rootView. A root of another type fails the cast
    // below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDocumentCategoriesBinding((LinearLayout) rootView);
  }
}
