/*
 * Binds a year item whose whole layout is a single TextView, so the root and txtTitle are the same
 * object. bind does no child lookup. It only checks for null and casts the given view, and inflate
 * feeds it the freshly inflated root.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ItemAllstateYearBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtTitle;

  private ItemAllstateYearBinding(@NonNull TextView rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllstateYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllstateYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_allstate_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllstateYearBinding bind(@NonNull View rootView) {
    // There is no child id to search for, so a null root is the only failure reported here, with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view passed in is itself the title, so both fields end up referring to one TextView; a
    // root of any other type throws a ClassCastException here.
    TextView txtTitle = (TextView) rootView;

    return new ItemAllstateYearBinding((TextView) rootView, txtTitle);
  }
}
