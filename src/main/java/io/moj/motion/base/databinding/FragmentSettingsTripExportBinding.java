/*
 * Wraps the trip-export settings layout, whose root is a FrameLayout, so callers reach its nine
 * setting rows as typed fields. Both inflate overloads build the tree without attaching it and
 * hand it to bind, which can also bind a tree inflated elsewhere. bind looks up each row in
 * alphabetical order of its ID, wraps it in its nested row binding, and calls the private
 * constructor only after all nine are found, so every field of an instance is non-null.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsTripExportBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the passed view to it; a root of another class fails
   * there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Four rows use the text binding, two the icon-text binding, two the header binding and one the
   * switch binding; changing a row's kind means updating its field, its constructor parameter and
   * its bind call together.
   */
  @NonNull
  public final ItemSettingTextBinding containerCars;

  @NonNull
  public final ItemSettingIconTextBinding containerCsv;

  @NonNull
  public final ItemSettingTextBinding containerEndDate;

  @NonNull
  public final ItemSettingHeaderBinding containerExportHeader;

  @NonNull
  public final ItemSettingHeaderBinding containerFormatHeader;

  @NonNull
  public final ItemSettingSwitchBinding containerHistory;

  @NonNull
  public final ItemSettingIconTextBinding containerPdf;

  @NonNull
  public final ItemSettingTextBinding containerStartDate;

  @NonNull
  public final ItemSettingTextBinding containerUnits;

  private FragmentSettingsTripExportBinding(@NonNull FrameLayout rootView,
      @NonNull ItemSettingTextBinding containerCars, @NonNull ItemSettingIconTextBinding containerCsv,
      @NonNull ItemSettingTextBinding containerEndDate,
      @NonNull ItemSettingHeaderBinding containerExportHeader,
      @NonNull ItemSettingHeaderBinding containerFormatHeader,
      @NonNull ItemSettingSwitchBinding containerHistory,
      @NonNull ItemSettingIconTextBinding containerPdf,
      @NonNull ItemSettingTextBinding containerStartDate,
      @NonNull ItemSettingTextBinding containerUnits) {
    this.rootView = rootView;
    this.containerCars = containerCars;
    this.containerCsv = containerCsv;
    this.containerEndDate = containerEndDate;
    this.containerExportHeader = containerExportHeader;
    this.containerFormatHeader = containerFormatHeader;
    this.containerHistory = containerHistory;
    this.containerPdf = containerPdf;
    this.containerStartDate = containerStartDate;
    this.containerUnits = containerUnits;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsTripExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and it stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsTripExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so the returned root is the layout's own
    // root rather than the parent. A non-null parent still supplies layout params, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_settings_trip_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTripExportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before every lookup, so after a break it names the lookup that returned null; with
    // both container_csv and container_pdf absent, the message reports container_csv.
    missingId: {
      id = R.id.container_cars;
      View containerCars = ViewBindings.findChildViewById(rootView, id);
      if (containerCars == null) {
        break missingId;
      }
      // Each row is bound as soon as it is found, so an exception from a nested bind ends this
      // method before any later ID is checked.
      ItemSettingTextBinding binding_containerCars = ItemSettingTextBinding.bind(containerCars);

      id = R.id.container_csv;
      View containerCsv = ViewBindings.findChildViewById(rootView, id);
      if (containerCsv == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerCsv = ItemSettingIconTextBinding.bind(containerCsv);

      id = R.id.container_end_date;
      View containerEndDate = ViewBindings.findChildViewById(rootView, id);
      if (containerEndDate == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerEndDate = ItemSettingTextBinding.bind(containerEndDate);

      id = R.id.container_export_header;
      View containerExportHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerExportHeader == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerExportHeader = ItemSettingHeaderBinding.bind(containerExportHeader);

      id = R.id.container_format_header;
      View containerFormatHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerFormatHeader == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerFormatHeader = ItemSettingHeaderBinding.bind(containerFormatHeader);

      id = R.id.container_history;
      View containerHistory = ViewBindings.findChildViewById(rootView, id);
      if (containerHistory == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerHistory = ItemSettingSwitchBinding.bind(containerHistory);

      id = R.id.container_pdf;
      View containerPdf = ViewBindings.findChildViewById(rootView, id);
      if (containerPdf == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerPdf = ItemSettingIconTextBinding.bind(containerPdf);

      id = R.id.container_start_date;
      View containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerStartDate = ItemSettingTextBinding.bind(containerStartDate);

      id = R.id.container_units;
      View containerUnits = ViewBindings.findChildViewById(rootView, id);
      if (containerUnits == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerUnits = ItemSettingTextBinding.bind(containerUnits);

      // Reached only when all nine lookups succeeded, so the constructor never receives null.
      return new FragmentSettingsTripExportBinding((FrameLayout) rootView, binding_containerCars,
          binding_containerCsv, binding_containerEndDate, binding_containerExportHeader,
          binding_containerFormatHeader, binding_containerHistory, binding_containerPdf,
          binding_containerStartDate, binding_containerUnits);
    }
    // Turns the leftover numeric ID into its full resource name and reports it as a
    // NullPointerException, which is the type callers must catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
