/*
 * Wraps the business expense on button layout, whose root is a FrameLayout, in a ViewBinding.
 * inflate creates that view and bind casts it. btnBizExpenseOn is therefore the very object
 * getRoot() returns.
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

public final class ViewBizExpenseOnButtonBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final FrameLayout btnBizExpenseOn;

private ViewBizExpenseOnButtonBinding(@NonNull FrameLayout rootView,
    @NonNull FrameLayout btnBizExpenseOn) {
  this.rootView = rootView;
  this.btnBizExpenseOn = btnBizExpenseOn;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ViewBizExpenseOnButtonBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewBizExpenseOnButtonBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent only informs layout parameters at this step; attaching is a separate addView that
  // requires parent to be non-null.
  View root = inflater.inflate(R.layout.view_biz_expense_on_button, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewBizExpenseOnButtonBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // No id lookup is done: the button is the root cast to FrameLayout, and any other root type
  // throws here.
  FrameLayout btnBizExpenseOn = (FrameLayout) rootView;

  return new ViewBizExpenseOnButtonBinding((FrameLayout) rootView, btnBizExpenseOn);
}
}
