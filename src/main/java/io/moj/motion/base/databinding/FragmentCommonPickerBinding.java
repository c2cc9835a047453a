/*
 * Binds the fragment_common_picker layout, a LinearLayout root with a title TextView and a
 * ListView, to typed fields. Both inflate overloads pass the inflated root to bind. bind looks up
 * the title first and then the list, and returns only if both exist; otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCommonPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ListView list;

  /**
   * Private, so instances come only from bind, with both children non-null.
   */
  private FragmentCommonPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull ListView list) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root passed to bind. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_common_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonPickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break reports the right view.
    int id;
    missingId: {
      // The title is checked first, so if both views are missing the error names dialog_title and
      // not list.
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Uses the same id name, list, as the colour picker layout, but the lookup only searches
      // this root's subtree.
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout root of any other type throws
      // ClassCastException here.
      return new FragmentCommonPickerBinding((LinearLayout) rootView, dialogTitle, list);
    }
    // For example, if only list is missing, the title lookup succeeds, id becomes R.id.list, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
