/*
 * Binds the device-settings fragment layout: a ScrollView root holding a header TextView, two
 * Buttons and nine included setting rows. Eight rows share ItemSettingText1LineBinding, and
 * containerInfo uses ItemSettingIconTextBinding. Both inflate overloads end in bind, which
 * resolves the twelve children in a fixed order, wraps each included row in its binding class,
 * then calls the private constructor. A missing child stops the chain and raises
 * NullPointerException naming that child's ID, so every field of a returned binding is set.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentDeviceSettingsBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the incoming view to ScrollView when building the binding, so a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnDeleteDevice;

  @NonNull
  public final Button btnFindDevice;

  /**
   * Each ItemSettingText1LineBinding field wraps a separate include of one row layout. Views in
   * different rows therefore share IDs and must be reached through these nested bindings, not by
   * ID from the root.
   */
  @NonNull
  public final ItemSettingText1LineBinding containerImei;

  /**
   * containerInfo is the only row bound with ItemSettingIconTextBinding. Changing its include to
   * the one-line row layout means changing this type and its bind step together.
   */
  @NonNull
  public final ItemSettingIconTextBinding containerInfo;

  @NonNull
  public final ItemSettingText1LineBinding containerLastConnectionTime;

  @NonNull
  public final ItemSettingText1LineBinding containerManufacturer;

  @NonNull
  public final ItemSettingText1LineBinding containerMcuFirmware;

  @NonNull
  public final ItemSettingText1LineBinding containerModemFirmware;

  @NonNull
  public final ItemSettingText1LineBinding containerRegisteredTo;

  @NonNull
  public final ItemSettingText1LineBinding containerStatus;

  @NonNull
  public final ItemSettingText1LineBinding containerVersion;

  @NonNull
  public final TextView txtHeader;

  /**
   * Private. The argument order must match the call at the end of bind, where nine parameters are
   * nested bindings of two types and easy to swap.
   */
  private FragmentDeviceSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnDeleteDevice, @NonNull Button btnFindDevice,
      @NonNull ItemSettingText1LineBinding containerImei,
      @NonNull ItemSettingIconTextBinding containerInfo,
      @NonNull ItemSettingText1LineBinding containerLastConnectionTime,
      @NonNull ItemSettingText1LineBinding containerManufacturer,
      @NonNull ItemSettingText1LineBinding containerMcuFirmware,
      @NonNull ItemSettingText1LineBinding containerModemFirmware,
      @NonNull ItemSettingText1LineBinding containerRegisteredTo,
      @NonNull ItemSettingText1LineBinding containerStatus,
      @NonNull ItemSettingText1LineBinding containerVersion, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.btnDeleteDevice = btnDeleteDevice;
    this.btnFindDevice = btnFindDevice;
    this.containerImei = containerImei;
    this.containerInfo = containerInfo;
    this.containerLastConnectionTime = containerLastConnectionTime;
    this.containerManufacturer = containerManufacturer;
    this.containerMcuFirmware = containerMcuFirmware;
    this.containerModemFirmware = containerModemFirmware;
    this.containerRegisteredTo = containerRegisteredTo;
    this.containerStatus = containerStatus;
    this.containerVersion = containerVersion;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The root is added only when attachToParent is true,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Steps run in the field order above. The first absent ID ends the chain, so later views are
      // never looked up and the error names only that first one.
      id = R.id.btn_delete_device;
      Button btnDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDevice == null) {
        break missingId;
      }

      id = R.id.btn_find_device;
      Button btnFindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnFindDevice == null) {
        break missingId;
      }

      id = R.id.container_imei;
      // Included rows are found as plain Views and null-checked; only then are they passed to the
      // nested bind, which therefore never sees null.
      View containerImei = ViewBindings.findChildViewById(rootView, id);
      if (containerImei == null) {
        break missingId;
      }
      ItemSettingText1LineBinding binding_containerImei = ItemSettingText1LineBinding.bind(containerImei);

      id = R.id.container_info;
      View containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }
      // Bound with the icon-text row class, unlike the eight one-line rows around it.
      ItemSettingIconTextBinding binding_containerInfo = ItemSettingIconTextBinding.bind(containerInfo);

      id = R.id.container_last_connection_time;
      View containerLastConnectionTime = ViewBindings.findChildViewById(rootView, id);
      if (containerLastConnectionTime == null) {
        break missingId;
      }
      ItemSettingText1LineBinding binding_containerLastConnectionTime = ItemSettingText1LineBinding.bind(containerLastConnectionTime);

      id = R.id.container_manufacturer;
      View containerManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (containerManufacturer == null) {
        break missingId;
      }
      ItemSettingText1LineBinding binding_containerManufacturer = ItemSettingText1LineBinding.bind(containerManufacturer);

      id = R.id.container_mcu_firmware;
      View containerMcuFirmware = ViewBindings.findChildViewById(rootView, id);
      if (containerMcuFirmware == null) {
        break missingId;
      }
      ItemSettingText1LineBinding binding_containerMcuFirmware = ItemSettingText1LineBinding.bind(containerMcuFirmware);

      id = R.id.container_modem_firmware;
      View containerModemFirmware = ViewBindings.findChildViewById(rootView, id);
      if (containerModemFirmware == null) {
        break missingId;
      }
      ItemSettingText1LineBinding binding_containerModemFirmware = ItemSettingText1LineBinding.bind(containerModemFirmware);

      id = R.id.container_registered_to;
      View containerRegisteredTo = ViewBindings.findChildViewById(rootView, id);
      if (containerRegisteredTo == null) {
        break missingId;
      }
      ItemSettingText1LineBinding binding_containerRegisteredTo = ItemSettingText1LineBinding.bind(containerRegisteredTo);

      id = R.id.container_status;
      View containerStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerStatus == null) {
        break missingId;
      }
      ItemSettingText1LineBinding binding_containerStatus = ItemSettingText1LineBinding.bind(containerStatus);

      id = R.id.container_version;
      View containerVersion = ViewBindings.findChildViewById(rootView, id);
      if (containerVersion == null) {
        break missingId;
      }
      // container_version is the last included row; after it, only txt_header remains before
      // construction.
      ItemSettingText1LineBinding binding_containerVersion = ItemSettingText1LineBinding.bind(containerVersion);

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FragmentDeviceSettingsBinding((ScrollView) rootView, btnDeleteDevice,
          btnFindDevice, binding_containerImei, binding_containerInfo,
          binding_containerLastConnectionTime, binding_containerManufacturer,
          binding_containerMcuFirmware, binding_containerModemFirmware,
          binding_containerRegisteredTo, binding_containerStatus, binding_containerVersion,
          txtHeader);
    }
    // id is assigned before each search, so here it holds the failing ID. For example, if
    // container_status is missing, the message ends with that resource's full name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
