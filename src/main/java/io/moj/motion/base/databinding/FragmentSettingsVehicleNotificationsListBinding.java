/*
 * Wraps the vehicle notification settings layout as typed fields: a ScrollView root holding
 * fifteen switch rows, three header rows, a LinearLayout container and two divider views. Both
 * inflate overloads inflate without attaching and hand the tree to bind, which looks up all
 * twenty-one views in alphabetical order of their IDs. Each switch or header row is wrapped in its
 * nested row binding right after its lookup, while the container and the dividers are kept as raw
 * views. An instance exists only when every lookup succeeded; the first absent ID aborts bind with
 * an exception naming it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsVehicleNotificationsListBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the passed view to it; a layout whose root is another
   * class fails in bind with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each switch row is held through ItemSettingSwitchBinding, so callers reach the row's children
   * through this nested binding rather than through the row view itself.
   */
  @NonNull
  public final ItemSettingSwitchBinding containerAirFilter;

  @NonNull
  public final ItemSettingSwitchBinding containerBluetoothError;

  @NonNull
  public final ItemSettingSwitchBinding containerBrakeFluid;

  @NonNull
  public final ItemSettingSwitchBinding containerDtc;

  @NonNull
  public final ItemSettingSwitchBinding containerEngineLight;

  /**
   * Fields follow the alphabetical order of their IDs, so the three header rows sit among the
   * switch rows here; that order says nothing about their position in the layout.
   */
  @NonNull
  public final ItemSettingHeaderBinding containerHeaderHealth;

  @NonNull
  public final ItemSettingHeaderBinding containerHeaderSecurity;

  @NonNull
  public final ItemSettingHeaderBinding containerHeaderStatus;

  @NonNull
  public final ItemSettingSwitchBinding containerLowBattery;

  @NonNull
  public final ItemSettingSwitchBinding containerLowFuel;

  @NonNull
  public final ItemSettingSwitchBinding containerMaintenance;

  /**
   * Unlike the rows, this is a plain LinearLayout with no nested binding; bind assigns the lookup
   * result to LinearLayout directly, so this type must match the layout element.
   */
  @NonNull
  public final LinearLayout containerNotificationSettings;

  @NonNull
  public final ItemSettingSwitchBinding containerRecalls;

  @NonNull
  public final ItemSettingSwitchBinding containerSeatbelts;

  @NonNull
  public final ItemSettingSwitchBinding containerSpeedLimit;

  @NonNull
  public final ItemSettingSwitchBinding containerTowing;

  @NonNull
  public final ItemSettingSwitchBinding containerTripComplete;

  @NonNull
  public final ItemSettingSwitchBinding containerTripStart;

  @NonNull
  public final ItemSettingSwitchBinding containerVehicleDisturbance;

  /**
   * Both dividers are plain Views, so bind only checks that they exist and applies no narrower
   * type.
   */
  @NonNull
  public final View dividerHealth;

  @NonNull
  public final View dividerSecurity;

  /**
   * Private, so instances come only from bind after every lookup succeeded. Parameters follow the
   * same alphabetical ID order as the fields and the lookups, and adding a view means inserting it
   * at matching positions in all three places.
   */
  private FragmentSettingsVehicleNotificationsListBinding(@NonNull ScrollView rootView,
      @NonNull ItemSettingSwitchBinding containerAirFilter,
      @NonNull ItemSettingSwitchBinding containerBluetoothError,
      @NonNull ItemSettingSwitchBinding containerBrakeFluid,
      @NonNull ItemSettingSwitchBinding containerDtc,
      @NonNull ItemSettingSwitchBinding containerEngineLight,
      @NonNull ItemSettingHeaderBinding containerHeaderHealth,
      @NonNull ItemSettingHeaderBinding containerHeaderSecurity,
      @NonNull ItemSettingHeaderBinding containerHeaderStatus,
      @NonNull ItemSettingSwitchBinding containerLowBattery,
      @NonNull ItemSettingSwitchBinding containerLowFuel,
      @NonNull ItemSettingSwitchBinding containerMaintenance,
      @NonNull LinearLayout containerNotificationSettings,
      @NonNull ItemSettingSwitchBinding containerRecalls,
      @NonNull ItemSettingSwitchBinding containerSeatbelts,
      @NonNull ItemSettingSwitchBinding containerSpeedLimit,
      @NonNull ItemSettingSwitchBinding containerTowing,
      @NonNull ItemSettingSwitchBinding containerTripComplete,
      @NonNull ItemSettingSwitchBinding containerTripStart,
      @NonNull ItemSettingSwitchBinding containerVehicleDisturbance, @NonNull View dividerHealth,
      @NonNull View dividerSecurity) {
    this.rootView = rootView;
    this.containerAirFilter = containerAirFilter;
    this.containerBluetoothError = containerBluetoothError;
    this.containerBrakeFluid = containerBrakeFluid;
    this.containerDtc = containerDtc;
    this.containerEngineLight = containerEngineLight;
    this.containerHeaderHealth = containerHeaderHealth;
    this.containerHeaderSecurity = containerHeaderSecurity;
    this.containerHeaderStatus = containerHeaderStatus;
    this.containerLowBattery = containerLowBattery;
    this.containerLowFuel = containerLowFuel;
    this.containerMaintenance = containerMaintenance;
    this.containerNotificationSettings = containerNotificationSettings;
    this.containerRecalls = containerRecalls;
    this.containerSeatbelts = containerSeatbelts;
    this.containerSpeedLimit = containerSpeedLimit;
    this.containerTowing = containerTowing;
    this.containerTripComplete = containerTripComplete;
    this.containerTripStart = containerTripStart;
    this.containerVehicleDisturbance = containerVehicleDisturbance;
    this.dividerHealth = dividerHealth;
    this.dividerSecurity = dividerSecurity;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsVehicleNotificationsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params; the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsVehicleNotificationsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below instead of the inflater, so the returned root is
    // always this layout's ScrollView. A non-null parent still lends layout params, and true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_settings_vehicle_notifications_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsVehicleNotificationsListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is overwritten before each lookup and left alone after a null result, so the code below
    // the block reads the ID of the first missing view; with both container_towing and
    // divider_security absent, the message names container_towing.
    missingId: {
      id = R.id.container_air_filter;
      View containerAirFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerAirFilter == null) {
        break missingId;
      }
      // The row binding is created as soon as its view is found, so an exception thrown by
      // ItemSettingSwitchBinding.bind ends this method before any later ID is checked.
      ItemSettingSwitchBinding binding_containerAirFilter = ItemSettingSwitchBinding.bind(containerAirFilter);

      id = R.id.container_bluetooth_error;
      View containerBluetoothError = ViewBindings.findChildViewById(rootView, id);
      if (containerBluetoothError == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerBluetoothError = ItemSettingSwitchBinding.bind(containerBluetoothError);

      id = R.id.container_brake_fluid;
      View containerBrakeFluid = ViewBindings.findChildViewById(rootView, id);
      if (containerBrakeFluid == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerBrakeFluid = ItemSettingSwitchBinding.bind(containerBrakeFluid);

      id = R.id.container_dtc;
      View containerDtc = ViewBindings.findChildViewById(rootView, id);
      if (containerDtc == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerDtc = ItemSettingSwitchBinding.bind(containerDtc);

      id = R.id.container_engine_light;
      View containerEngineLight = ViewBindings.findChildViewById(rootView, id);
      if (containerEngineLight == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerEngineLight = ItemSettingSwitchBinding.bind(containerEngineLight);

      id = R.id.container_header_health;
      View containerHeaderHealth = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderHealth == null) {
        break missingId;
      }
      // Header rows go through ItemSettingHeaderBinding instead; three of the twenty-one lookups
      // take this path.
      ItemSettingHeaderBinding binding_containerHeaderHealth = ItemSettingHeaderBinding.bind(containerHeaderHealth);

      id = R.id.container_header_security;
      View containerHeaderSecurity = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderSecurity == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerHeaderSecurity = ItemSettingHeaderBinding.bind(containerHeaderSecurity);

      id = R.id.container_header_status;
      View containerHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderStatus == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerHeaderStatus = ItemSettingHeaderBinding.bind(containerHeaderStatus);

      id = R.id.container_low_battery;
      View containerLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (containerLowBattery == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerLowBattery = ItemSettingSwitchBinding.bind(containerLowBattery);

      id = R.id.container_low_fuel;
      View containerLowFuel = ViewBindings.findChildViewById(rootView, id);
      if (containerLowFuel == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerLowFuel = ItemSettingSwitchBinding.bind(containerLowFuel);

      id = R.id.container_maintenance;
      View containerMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (containerMaintenance == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerMaintenance = ItemSettingSwitchBinding.bind(containerMaintenance);

      id = R.id.container_notification_settings;
      // Assigned as LinearLayout through the generic lookup, so a view with this ID of another
      // class throws ClassCastException here, not the missing-view exception below; the found view
      // goes to the constructor without a nested binding.
      LinearLayout containerNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerNotificationSettings == null) {
        break missingId;
      }

      id = R.id.container_recalls;
      View containerRecalls = ViewBindings.findChildViewById(rootView, id);
      if (containerRecalls == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerRecalls = ItemSettingSwitchBinding.bind(containerRecalls);

      id = R.id.container_seatbelts;
      View containerSeatbelts = ViewBindings.findChildViewById(rootView, id);
      if (containerSeatbelts == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerSeatbelts = ItemSettingSwitchBinding.bind(containerSeatbelts);

      id = R.id.container_speed_limit;
      View containerSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeedLimit == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerSpeedLimit = ItemSettingSwitchBinding.bind(containerSpeedLimit);

      id = R.id.container_towing;
      View containerTowing = ViewBindings.findChildViewById(rootView, id);
      if (containerTowing == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerTowing = ItemSettingSwitchBinding.bind(containerTowing);

      id = R.id.container_trip_complete;
      View containerTripComplete = ViewBindings.findChildViewById(rootView, id);
      if (containerTripComplete == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerTripComplete = ItemSettingSwitchBinding.bind(containerTripComplete);

      id = R.id.container_trip_start;
      View containerTripStart = ViewBindings.findChildViewById(rootView, id);
      if (containerTripStart == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerTripStart = ItemSettingSwitchBinding.bind(containerTripStart);

      id = R.id.container_vehicle_disturbance;
      View containerVehicleDisturbance = ViewBindings.findChildViewById(rootView, id);
      if (containerVehicleDisturbance == null) {
        break missingId;
      }
      ItemSettingSwitchBinding binding_containerVehicleDisturbance = ItemSettingSwitchBinding.bind(containerVehicleDisturbance);

      id = R.id.divider_health;
      // The dividers are checked last because divider_ IDs sort after all container_ IDs; they are
      // only required to exist.
      View dividerHealth = ViewBindings.findChildViewById(rootView, id);
      if (dividerHealth == null) {
        break missingId;
      }

      id = R.id.divider_security;
      View dividerSecurity = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecurity == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views. The arguments must line up with
      // the constructor's parameter order, and the many same-typed switch bindings make them easy
      // to swap without a compile error.
      return new FragmentSettingsVehicleNotificationsListBinding((ScrollView) rootView,
          binding_containerAirFilter, binding_containerBluetoothError, binding_containerBrakeFluid,
          binding_containerDtc, binding_containerEngineLight, binding_containerHeaderHealth,
          binding_containerHeaderSecurity, binding_containerHeaderStatus, binding_containerLowBattery,
          binding_containerLowFuel, binding_containerMaintenance, containerNotificationSettings,
          binding_containerRecalls, binding_containerSeatbelts, binding_containerSpeedLimit,
          binding_containerTowing, binding_containerTripComplete, binding_containerTripStart,
          binding_containerVehicleDisturbance, dividerHealth, dividerSecurity);
    }
    // Resolves the leftover ID to its full resource name for the message; the exception type is
    // NullPointerException, so callers that want to tell a missing view apart must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
