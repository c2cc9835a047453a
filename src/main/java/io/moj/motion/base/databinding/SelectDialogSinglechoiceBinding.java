/*
 * Wraps the single-choice dialog row layout, whose root is itself a CheckedTextView, in a
 * ViewBinding. Both inflate overloads lead into bind, which casts that root and exposes it twice:
 * as getRoot() and as text1.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class SelectDialogSinglechoiceBinding implements ViewBinding {
@NonNull
private final CheckedTextView rootView;

@NonNull
public final CheckedTextView text1;

private SelectDialogSinglechoiceBinding(@NonNull CheckedTextView rootView,
    @NonNull CheckedTextView text1) {
  this.rootView = rootView;
  this.text1 = text1;
}

@Override
@NonNull
public CheckedTextView getRoot() {
  return rootView;
}

@NonNull
public static SelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static SelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with attachment off lets the root's layout parameters be built for that parent.
  // The view is added on the next step instead, so parent must be non-null whenever attachToParent
  // is true.
  View root = inflater.inflate(R.layout.select_dialog_singlechoice, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static SelectDialogSinglechoiceBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // text1 and rootView are the same object. A root of any other view type fails this cast with a
  // ClassCastException.
  CheckedTextView text1 = (CheckedTextView) rootView;

  return new SelectDialogSinglechoiceBinding((CheckedTextView) rootView, text1);
}
}
