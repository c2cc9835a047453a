/*
 * Wraps the business expense off button layout, whose root is a FrameLayout, in a ViewBinding.
 * inflate creates the layout and bind casts its root. The button field and getRoot() are the same
 * view, so a click listener set on either applies to both.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ViewBizExpenseOffButtonBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final FrameLayout btnBizExpenseOff;

private ViewBizExpenseOffButtonBinding(@NonNull FrameLayout rootView,
    @NonNull FrameLayout btnBizExpenseOff) {
  this.rootView = rootView;
  this.btnBizExpenseOff = btnBizExpenseOff;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ViewBizExpenseOffButtonBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewBizExpenseOffButtonBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with parent but without attaching lets parent build the root's layout parameters.
  // The view joins parent only through the addView that follows.
  View root = inflater.inflate(R.layout.view_biz_expense_off_button, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewBizExpenseOffButtonBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // The button is the root itself; a root of another type fails this cast with ClassCastException.
  FrameLayout btnBizExpenseOff = (FrameLayout) rootView;

  return new ViewBizExpenseOffButtonBinding((FrameLayout) rootView, btnBizExpenseOff);
}
}
