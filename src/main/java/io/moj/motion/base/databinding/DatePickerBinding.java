/*
 * Binds a layout that consists of a single DatePicker, which serves both as the root and as the
 * datePickerNoYear field. inflate creates it from date_picker, and bind wraps it after a null
 * check.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final DatePicker rootView;

  /**
   * Set to the root view itself by bind, so this field and getRoot return the same DatePicker.
   */
  @NonNull
  public final DatePicker datePickerNoYear;

  private DatePickerBinding(@NonNull DatePicker rootView, @NonNull DatePicker datePickerNoYear) {
    this.rootView = rootView;
    this.datePickerNoYear = datePickerNoYear;
  }

  @Override
  @NonNull
  public DatePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // An explicit check, because no child lookup exists that would otherwise fail; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a DatePicker.
    DatePicker datePickerNoYear = (DatePicker) rootView;

    return new DatePickerBinding((DatePicker) rootView, datePickerNoYear);
  }
}
