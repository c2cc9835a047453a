/*
 * Binds the views of the fragment_settings_vehicle_notifications_list_v2 layout, whose root is a
 * ScrollView, to typed fields. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up 23 ids in a fixed order and wraps each included row in its own nested
 * binding. It fails with the resource name of the first id it cannot find. The returned object
 * holds only final view references, so callers read views from its fields instead of repeating
 * lookups.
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

/**
 * Instances come only from bind through the private constructor, so on any instance a caller
 * holds, every public field is non-null and never reassigned.
 */
public final class FragmentSettingsVehicleNotificationsListV2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; its ScrollView type is checked once, by the
   * cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each switch row is stored as an ItemSettingSwitchBinding rather than as a View, so the row's
   * inner views are reached through this nested binding; fifteen fields here follow that pattern.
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
   * The four section headers are held as nested ItemSettingHeaderBinding objects, each built in
   * bind from the included view with the matching id.
   */
  @NonNull
  public final ItemSettingHeaderBinding containerHeaderHealth;

  @NonNull
  public final ItemSettingHeaderBinding containerHeaderIntelligentRecommendations;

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
   * Stored as the LinearLayout itself with no nested binding, since bind looks it up with that
   * type and does not wrap it.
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
   * The three dividers are plain Views with no nested binding; bind only checks that each is
   * present.
   */
  @NonNull
  public final View dividerHealth;

  @NonNull
  public final View dividerRecommendations;

  @NonNull
  public final View dividerSecurity;

  /**
   * Only copies its arguments and does no lookups. Many parameters share the type
   * ItemSettingSwitchBinding, so the argument order in bind must match this list exactly: a swap
   * would still compile but put a row behind the wrong field.
   */
  private FragmentSettingsVehicleNotificationsListV2Binding(@NonNull ScrollView rootView,
      @NonNull ItemSettingSwitchBinding containerAirFilter,
      @NonNull ItemSettingSwitchBinding containerBluetoothError,
      @NonNull ItemSettingSwitchBinding containerBrakeFluid,
      @NonNull ItemSettingSwitchBinding containerDtc,
      @NonNull ItemSettingSwitchBinding containerEngineLight,
      @NonNull ItemSettingHeaderBinding containerHeaderHealth,
      @NonNull ItemSettingHeaderBinding containerHeaderIntelligentRecommendations,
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
      @NonNull View dividerRecommendations, @NonNull View dividerSecurity) {
    this.rootView = rootView;
    this.containerAirFilter = containerAirFilter;
    this.containerBluetoothError = containerBluetoothError;
    this.containerBrakeFluid = containerBrakeFluid;
    this.containerDtc = containerDtc;
    this.containerEngineLight = containerEngineLight;
    this.containerHeaderHealth = containerHeaderHealth;
    this.containerHeaderIntelligentRecommendations = containerHeaderIntelligentRecommendations;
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
    this.dividerRecommendations = dividerRecommendations;
    this.dividerSecurity = dividerSecurity;
  }

  /**
   * Satisfies ViewBinding with the narrower ScrollView return type, so callers that need scroll
   * methods need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent until whoever adds it
   * supplies them.
   */
  @NonNull
  public static FragmentSettingsVehicleNotificationsListV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; a parent must be supplied whenever attachToParent is true,
   * because the root is then added to it directly.
   */
  @NonNull
  public static FragmentSettingsVehicleNotificationsListV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params and return the
    // layout root itself rather than the parent; attaching is done by hand below, so the returned
    // root is the same in both cases.
    View root = inflater.inflate(R.layout.fragment_settings_vehicle_notifications_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a layout lacking a required id throws from bind while its
    // root may already sit in parent.
    return bind(root);
  }

  /**
   * Resolves every required view below rootView in declaration order and returns a binding holding
   * them. It also works on a root inflated elsewhere, as long as that root is a ScrollView and
   * carries all 23 ids.
   */
  @NonNull
  public static FragmentSettingsVehicleNotificationsListV2Binding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // The return at the end of this block is its only normal exit, so the code after the block
    // runs only when a lookup failed.
    missingId: {
      // id is set before each lookup so it names the view being searched for. For example, if
      // container_air_filter is found but container_bluetooth_error is not, the block is left with
      // id equal to R.id.container_bluetooth_error, and none of the later lookups run.
      id = R.id.container_air_filter;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // view carries the id.
      View containerAirFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerAirFilter == null) {
        break missingId;
      }
      // The included row's own views are resolved here, before the next id is looked up, so a
      // failure inside a row's bind surfaces ahead of any later missing id.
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
      ItemSettingHeaderBinding binding_containerHeaderHealth = ItemSettingHeaderBinding.bind(containerHeaderHealth);

      id = R.id.container_header_intelligent_recommendations;
      View containerHeaderIntelligentRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderIntelligentRecommendations == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerHeaderIntelligentRecommendations = ItemSettingHeaderBinding.bind(containerHeaderIntelligentRecommendations);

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
      // The lookup is typed, so a view under this id that is not a LinearLayout fails with
      // ClassCastException at this assignment rather than with the missing-view message.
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

      // From here on, views are only checked for presence and passed through unchanged.
      id = R.id.divider_health;
      View dividerHealth = ViewBindings.findChildViewById(rootView, id);
      if (dividerHealth == null) {
        break missingId;
      }

      id = R.id.divider_recommendations;
      View dividerRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecommendations == null) {
        break missingId;
      }

      id = R.id.divider_security;
      View dividerSecurity = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecurity == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The cast requires rootView to be a ScrollView;
      // any other root fails here with ClassCastException even though every view was found.
      return new FragmentSettingsVehicleNotificationsListV2Binding((ScrollView) rootView,
          binding_containerAirFilter, binding_containerBluetoothError, binding_containerBrakeFluid,
          binding_containerDtc, binding_containerEngineLight, binding_containerHeaderHealth,
          binding_containerHeaderIntelligentRecommendations, binding_containerHeaderSecurity,
          binding_containerHeaderStatus, binding_containerLowBattery, binding_containerLowFuel,
          binding_containerMaintenance, containerNotificationSettings, binding_containerRecalls,
          binding_containerSeatbelts, binding_containerSpeedLimit, binding_containerTowing,
          binding_containerTripComplete, binding_containerTripStart,
          binding_containerVehicleDisturbance, dividerHealth, dividerRecommendations,
          dividerSecurity);
    }
    // Turns the numeric id left by the failed lookup into its full package:type/entry resource
    // name; in the example above, the name ends in id/container_bluetooth_error.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying that name, and only the
    // first missing id is named even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
