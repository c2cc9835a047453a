/*
 * Holds typed references to the views of the battery detail screen, so callers don't look them up
 * by ID one at a time. Both inflate overloads build the view tree from
 * fragment_car_status_battery_detail and pass it to bind. bind searches for each required child in
 * a fixed order and stops at the first one that is absent. The alert section is wrapped in its own
 * nested binding, and the refresh layout is the root view itself. Once built, the instance keeps
 * the same references it was given, since every field is final.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.databinding.BatteryChartAlertLayoutBinding;

public final class FragmentCarStatusBatteryDetailBinding implements ViewBinding {
  /**
   * Same object as refreshLayout; kept here so getRoot can return it with the concrete
   * SwipeRefreshLayout type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * A nested binding over the included alert layout rather than a raw view, so the alert's inner
   * views are reached through this object.
   */
  @NonNull
  public final BatteryChartAlertLayoutBinding batteryAlert;

  @NonNull
  public final LinearLayout batteryInfoContainer;

  @NonNull
  public final LineChart chartBattery;

  @NonNull
  public final LinearLayout containerItem;

  @NonNull
  public final LinearLayout containerItemParent;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView dateTimeUnit;

  @NonNull
  public final TextView noChartDataMessage;

  /**
   * The root under its layout ID; bind assigns it by casting rootView, so it is the same instance
   * that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtVoltage;

  @NonNull
  public final TextView voltLabel;

  @NonNull
  public final LinearLayout voltageContainer;

  private FragmentCarStatusBatteryDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BatteryChartAlertLayoutBinding batteryAlert,
      @NonNull LinearLayout batteryInfoContainer, @NonNull LineChart chartBattery,
      @NonNull LinearLayout containerItem, @NonNull LinearLayout containerItemParent,
      @NonNull LinearLayout dateContainer, @NonNull TextView dateTimeUnit,
      @NonNull TextView noChartDataMessage, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView txtDate, @NonNull TextView txtVoltage, @NonNull TextView voltLabel,
      @NonNull LinearLayout voltageContainer) {
    this.rootView = rootView;
    this.batteryAlert = batteryAlert;
    this.batteryInfoContainer = batteryInfoContainer;
    this.chartBattery = chartBattery;
    this.containerItem = containerItem;
    this.containerItemParent = containerItemParent;
    this.dateContainer = dateContainer;
    this.dateTimeUnit = dateTimeUnit;
    this.noChartDataMessage = noChartDataMessage;
    this.refreshLayout = refreshLayout;
    this.txtDate = txtDate;
    this.txtVoltage = txtVoltage;
    this.voltLabel = voltLabel;
    this.voltageContainer = voltageContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarStatusBatteryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarStatusBatteryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view. Adding is done below by hand, so bind always receives the
    // layout's own root and not the parent. When attachToParent is true, parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_car_status_battery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarStatusBatteryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the first
    // missing one, and later views are never searched. For example, if battery_alert and
    // battery_info_container are present but chart_battery is absent, the block exits with id
    // equal to R.id.chart_battery, and the message below names that resource.
    missingId: {
      id = R.id.battery_alert;
      View batteryAlert = ViewBindings.findChildViewById(rootView, id);
      if (batteryAlert == null) {
        break missingId;
      }
      // Binding the included layout runs its own lookups, so this call may itself throw if a view
      // inside the alert is absent.
      BatteryChartAlertLayoutBinding binding_batteryAlert = BatteryChartAlertLayoutBinding.bind(batteryAlert);

      id = R.id.battery_info_container;
      LinearLayout batteryInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (batteryInfoContainer == null) {
        break missingId;
      }

      id = R.id.chart_battery;
      LineChart chartBattery = ViewBindings.findChildViewById(rootView, id);
      if (chartBattery == null) {
        break missingId;
      }

      id = R.id.container_item;
      LinearLayout containerItem = ViewBindings.findChildViewById(rootView, id);
      if (containerItem == null) {
        break missingId;
      }

      id = R.id.container_item_parent;
      LinearLayout containerItemParent = ViewBindings.findChildViewById(rootView, id);
      if (containerItemParent == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.date_time_unit;
      TextView dateTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeUnit == null) {
        break missingId;
      }

      id = R.id.no_chart_data_message;
      TextView noChartDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noChartDataMessage == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so this step can't break out. It relies
      // on the layout's root being a SwipeRefreshLayout; otherwise the cast throws
      // ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_voltage;
      TextView txtVoltage = ViewBindings.findChildViewById(rootView, id);
      if (txtVoltage == null) {
        break missingId;
      }

      id = R.id.volt_label;
      TextView voltLabel = ViewBindings.findChildViewById(rootView, id);
      if (voltLabel == null) {
        break missingId;
      }

      id = R.id.voltage_container;
      LinearLayout voltageContainer = ViewBindings.findChildViewById(rootView, id);
      if (voltageContainer == null) {
        break missingId;
      }

      return new FragmentCarStatusBatteryDetailBinding((SwipeRefreshLayout) rootView,
          binding_batteryAlert, batteryInfoContainer, chartBattery, containerItem,
          containerItemParent, dateContainer, dateTimeUnit, noChartDataMessage, refreshLayout,
          txtDate, txtVoltage, voltLabel, voltageContainer);
    }
    // Reached only through a break, so id always holds a real ID here. getResourceName turns that
    // number into its full resource name (package, type and entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
