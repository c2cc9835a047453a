/*
 * Binds the fragment_dialog_timeline_filter layout, whose start date, end date and date-range
 * header are themselves included layouts wrapped in their own binding classes. bind finds each
 * container by id, passes it to the matching nested bind, and builds the holder only after all
 * four are resolved. containerStartDate and containerEndDate share the ItemSettingTextBinding type
 * and differ only by their include ids. Both inflate overloads end in bind, so the same checks run
 * whether the view was inflated here or elsewhere.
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

public final class FragmentDialogTimelineFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included row found under R.id.container_end_date; its own child views are reached
   * through this nested binding rather than from rootView.
   */
  @NonNull
  public final ItemSettingTextBinding containerEndDate;

  @NonNull
  public final LinearLayout containerFilterDateRange;

  @NonNull
  public final ItemSettingHeaderBinding containerHeaderDateRange;

  @NonNull
  public final ItemSettingTextBinding containerStartDate;

  private FragmentDialogTimelineFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingTextBinding containerEndDate,
      @NonNull LinearLayout containerFilterDateRange,
      @NonNull ItemSettingHeaderBinding containerHeaderDateRange,
      @NonNull ItemSettingTextBinding containerStartDate) {
    this.rootView = rootView;
    this.containerEndDate = containerEndDate;
    this.containerFilterDateRange = containerFilterDateRange;
    this.containerHeaderDateRange = containerHeaderDateRange;
    this.containerStartDate = containerStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTimelineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_timeline_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTimelineFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_end_date;
      // Found as a plain View because only the nested binding needs its concrete type. Any
      // exception from ItemSettingTextBinding.bind propagates before the remaining ids are
      // checked.
      View containerEndDate = ViewBindings.findChildViewById(rootView, id);
      if (containerEndDate == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerEndDate = ItemSettingTextBinding.bind(containerEndDate);

      id = R.id.container_filter_date_range;
      LinearLayout containerFilterDateRange = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterDateRange == null) {
        break missingId;
      }

      id = R.id.container_header_date_range;
      View containerHeaderDateRange = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderDateRange == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerHeaderDateRange = ItemSettingHeaderBinding.bind(containerHeaderDateRange);

      id = R.id.container_start_date;
      View containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerStartDate = ItemSettingTextBinding.bind(containerStartDate);

      return new FragmentDialogTimelineFilterBinding((LinearLayout) rootView,
          binding_containerEndDate, containerFilterDateRange, binding_containerHeaderDateRange,
          binding_containerStartDate);
    }
    // Reached only through a break, with id still holding the first absent lookup. getResourceName
    // yields the package:type/entry form, such as a name ending in id/container_start_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
