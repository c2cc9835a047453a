/*
 * Binds the views of the fragment_settings_wifi layout, whose root is a LinearLayout, to typed
 * fields. inflate hands the inflated root to bind, which looks up 14 ids in a fixed order. Seven
 * of these are included layouts wrapped in nested bindings of four types; the other seven are kept
 * as plain views. The first id not found ends binding with an exception naming it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so each
 * public field is non-null on any instance a caller holds.
 */
public final class FragmentSettingsWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerContent;

  /**
   * Several rows share a binding type: two master-switch rows, two link rows and two text selector
   * rows. Within each pair, only the constructor's argument order keeps the two apart.
   */
  @NonNull
  public final ItemSettingMasterSwitchBinding containerMasterSwitch;

  @NonNull
  public final ItemSettingLinkBinding containerMobileHotspotAdditionalFeatures;

  @NonNull
  public final ItemSettingLinkBinding containerMobilehotspotAccountDetails;

  @NonNull
  public final ItemSettingTextSelectorBinding containerPassword;

  /**
   * Held as a LayoutBottomBarBinding, a different binding type from the other rows, built in bind
   * from the included view with this id.
   */
  @NonNull
  public final LayoutBottomBarBinding containerRoamingLink;

  @NonNull
  public final ItemSettingMasterSwitchBinding containerShowPasswordSwitch;

  @NonNull
  public final ItemSettingTextSelectorBinding containerSsid;

  /**
   * The text and image fields from here down are plain views with no nested binding.
   */
  @NonNull
  public final TextView dataVolumeConsumption;

  @NonNull
  public final AppCompatImageView iconInfoOuline;

  @NonNull
  public final TextView txtDataUsage;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtSsidInfo;

  @NonNull
  public final TextView txtTitle;

  private FragmentSettingsWifiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerContent,
      @NonNull ItemSettingMasterSwitchBinding containerMasterSwitch,
      @NonNull ItemSettingLinkBinding containerMobileHotspotAdditionalFeatures,
      @NonNull ItemSettingLinkBinding containerMobilehotspotAccountDetails,
      @NonNull ItemSettingTextSelectorBinding containerPassword,
      @NonNull LayoutBottomBarBinding containerRoamingLink,
      @NonNull ItemSettingMasterSwitchBinding containerShowPasswordSwitch,
      @NonNull ItemSettingTextSelectorBinding containerSsid,
      @NonNull TextView dataVolumeConsumption, @NonNull AppCompatImageView iconInfoOuline,
      @NonNull TextView txtDataUsage, @NonNull TextView txtDescription,
      @NonNull TextView txtSsidInfo, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerMasterSwitch = containerMasterSwitch;
    this.containerMobileHotspotAdditionalFeatures = containerMobileHotspotAdditionalFeatures;
    this.containerMobilehotspotAccountDetails = containerMobilehotspotAccountDetails;
    this.containerPassword = containerPassword;
    this.containerRoamingLink = containerRoamingLink;
    this.containerShowPasswordSwitch = containerShowPasswordSwitch;
    this.containerSsid = containerSsid;
    this.dataVolumeConsumption = dataVolumeConsumption;
    this.iconInfoOuline = iconInfoOuline;
    this.txtDataUsage = txtDataUsage;
    this.txtDescription = txtDescription;
    this.txtSsidInfo = txtSsidInfo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no layout params until whoever adds it supplies them.
   */
  @NonNull
  public static FragmentSettingsWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. The root is added by hand
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the 14 ids below rootView in declaration order. It returns a binding only if all are
   * found with the expected types and rootView is a LinearLayout.
   */
  @NonNull
  public static FragmentSettingsWifiBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Example: if container_content and container_master_switch are present but
      // container_mobile_hotspot_additional_features is missing, the block exits with id holding
      // that third id, and the message names it.
      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_master_switch;
      View containerMasterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (containerMasterSwitch == null) {
        break missingId;
      }
      // Each nested bind runs right after its successful lookup, so any failure inside an included
      // layout is raised before the remaining ids are checked.
      ItemSettingMasterSwitchBinding binding_containerMasterSwitch = ItemSettingMasterSwitchBinding.bind(containerMasterSwitch);

      id = R.id.container_mobile_hotspot_additional_features;
      View containerMobileHotspotAdditionalFeatures = ViewBindings.findChildViewById(rootView, id);
      if (containerMobileHotspotAdditionalFeatures == null) {
        break missingId;
      }
      ItemSettingLinkBinding binding_containerMobileHotspotAdditionalFeatures = ItemSettingLinkBinding.bind(containerMobileHotspotAdditionalFeatures);

      id = R.id.container_mobilehotspot_account_details;
      View containerMobilehotspotAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerMobilehotspotAccountDetails == null) {
        break missingId;
      }
      ItemSettingLinkBinding binding_containerMobilehotspotAccountDetails = ItemSettingLinkBinding.bind(containerMobilehotspotAccountDetails);

      id = R.id.container_password;
      View containerPassword = ViewBindings.findChildViewById(rootView, id);
      if (containerPassword == null) {
        break missingId;
      }
      ItemSettingTextSelectorBinding binding_containerPassword = ItemSettingTextSelectorBinding.bind(containerPassword);

      id = R.id.container_roaming_link;
      View containerRoamingLink = ViewBindings.findChildViewById(rootView, id);
      if (containerRoamingLink == null) {
        break missingId;
      }
      LayoutBottomBarBinding binding_containerRoamingLink = LayoutBottomBarBinding.bind(containerRoamingLink);

      id = R.id.container_show_password_switch;
      View containerShowPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (containerShowPasswordSwitch == null) {
        break missingId;
      }
      ItemSettingMasterSwitchBinding binding_containerShowPasswordSwitch = ItemSettingMasterSwitchBinding.bind(containerShowPasswordSwitch);

      id = R.id.container_ssid;
      View containerSsid = ViewBindings.findChildViewById(rootView, id);
      if (containerSsid == null) {
        break missingId;
      }
      ItemSettingTextSelectorBinding binding_containerSsid = ItemSettingTextSelectorBinding.bind(containerSsid);

      id = R.id.data_volume_consumption;
      // Typed lookups like this one assign the found view to its declared type, so a view of
      // another class under this id fails with ClassCastException here, not with the missing-view
      // message.
      TextView dataVolumeConsumption = ViewBindings.findChildViewById(rootView, id);
      if (dataVolumeConsumption == null) {
        break missingId;
      }

      id = R.id.icon_info_ouline;
      AppCompatImageView iconInfoOuline = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoOuline == null) {
        break missingId;
      }

      id = R.id.txt_data_usage;
      TextView txtDataUsage = ViewBindings.findChildViewById(rootView, id);
      if (txtDataUsage == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_ssid_info;
      TextView txtSsidInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSsidInfo == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed; the cast to LinearLayout is the last check, and
      // a root of another type fails here.
      return new FragmentSettingsWifiBinding((LinearLayout) rootView, containerContent,
          binding_containerMasterSwitch, binding_containerMobileHotspotAdditionalFeatures,
          binding_containerMobilehotspotAccountDetails, binding_containerPassword,
          binding_containerRoamingLink, binding_containerShowPasswordSwitch, binding_containerSsid,
          dataVolumeConsumption, iconInfoOuline, txtDataUsage, txtDescription, txtSsidInfo,
          txtTitle);
    }
    // getResourceName expands the id kept from the failed lookup into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even if later ids are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
