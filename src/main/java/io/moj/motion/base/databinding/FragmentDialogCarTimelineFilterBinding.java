/*
 * Binds the car-timeline filter dialog layout: a LinearLayout root with a date-range header row
 * and start-date and end-date rows, each an included layout wrapped in its own binding. The
 * inflate overloads call bind. bind resolves the end date, the header, then the start date, in
 * that order, and returns the binding or throws NullPointerException naming the first missing ID.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentDialogCarTimelineFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * containerEndDate and containerStartDate share ItemSettingTextBinding, so their inner views
   * have the same IDs and are told apart only through these two fields.
   */
  @NonNull
  public final ItemSettingTextBinding containerEndDate;

  @NonNull
  public final ItemSettingHeaderBinding containerHeaderDateRange;

  @NonNull
  public final ItemSettingTextBinding containerStartDate;

  private FragmentDialogCarTimelineFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingTextBinding containerEndDate,
      @NonNull ItemSettingHeaderBinding containerHeaderDateRange,
      @NonNull ItemSettingTextBinding containerStartDate) {
    this.rootView = rootView;
    this.containerEndDate = containerEndDate;
    this.containerHeaderDateRange = containerHeaderDateRange;
    this.containerStartDate = containerStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCarTimelineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCarTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_car_timeline_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCarTimelineFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // End date is looked up before start date, following field order, so if both rows are absent
      // the error names container_end_date.
      id = R.id.container_end_date;
      View containerEndDate = ViewBindings.findChildViewById(rootView, id);
      if (containerEndDate == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerEndDate = ItemSettingTextBinding.bind(containerEndDate);

      id = R.id.container_header_date_range;
      View containerHeaderDateRange = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderDateRange == null) {
        break missingId;
      }
      // The header row uses a different binding class from the two date rows.
      ItemSettingHeaderBinding binding_containerHeaderDateRange = ItemSettingHeaderBinding.bind(containerHeaderDateRange);

      id = R.id.container_start_date;
      View containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerStartDate = ItemSettingTextBinding.bind(containerStartDate);

      return new FragmentDialogCarTimelineFilterBinding((LinearLayout) rootView,
          binding_containerEndDate, binding_containerHeaderDateRange, binding_containerStartDate);
    }
    // Reached only via break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
