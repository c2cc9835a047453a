/*
 * Wraps the item_debug_text_body layout, whose root is itself the only bound view. bind casts the
 * root to TextView and exposes it both as the root and as txtDebugBodyPager. No lookup by id
 * happens, so nothing can be missing. The only failures are a null root or a root that is not a
 * TextView.
 */
package io.moj.motion.logger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.logger.R;

public final class ItemDebugTextBodyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtDebugBodyPager;

  private ItemDebugTextBodyBinding(@NonNull TextView rootView,
      @NonNull TextView txtDebugBodyPager) {
    this.rootView = rootView;
    this.txtDebugBodyPager = txtDebugBodyPager;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugTextBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugTextBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by addView after inflating, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_debug_text_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugTextBodyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      TextView txtDebugBodyPager = (TextView) rootView;

    return new ItemDebugTextBodyBinding((TextView) rootView, txtDebugBodyPager);
  }
}
