/*
 * Binds the item_working_days_layout layout, whose LinearLayout root carries a day-name TextView
 * and a working-hours TextView. inflate creates the view and delegates to bind, which finds both
 * text views by id and throws naming the first absent one.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemWorkingDaysLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root LinearLayout itself, the same reference as rootView, so changes made through
   * either name affect one view.
   */
  @NonNull
  public final LinearLayout monday;

  @NonNull
  public final TextView txtDayName;

  @NonNull
  public final TextView txtWorkingHours;

  private ItemWorkingDaysLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout monday,
      @NonNull TextView txtDayName, @NonNull TextView txtWorkingHours) {
    this.rootView = rootView;
    this.monday = monday;
    this.txtDayName = txtDayName;
    this.txtWorkingHours = txtWorkingHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkingDaysLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkingDaysLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; with attachToParent true the view is added below, and
    // a null parent then fails.
    View root = inflater.inflate(R.layout.item_working_days_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkingDaysLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, so it cannot cause a missing-id error, but a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout monday = (LinearLayout) rootView;

      // With both text views absent, txt_day_name is reported because it is checked first.
      id = R.id.txt_day_name;
      TextView txtDayName = ViewBindings.findChildViewById(rootView, id);
      if (txtDayName == null) {
        break missingId;
      }

      id = R.id.txt_working_hours;
      TextView txtWorkingHours = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkingHours == null) {
        break missingId;
      }

      return new ItemWorkingDaysLayoutBinding((LinearLayout) rootView, monday, txtDayName,
          txtWorkingHours);
    }
    // Builds the message from the resource name of the last id assigned, which is the lookup that
    // just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
