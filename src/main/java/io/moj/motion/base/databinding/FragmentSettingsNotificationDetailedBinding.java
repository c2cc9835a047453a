/*
 * Binds the detailed notification settings layout under a NestedScrollView root. The root holds
 * two included rows (a status info row and a master switch row), a FrameLayout container, a
 * divider, a recycler and a section header text. inflate passes the new tree to bind. bind checks
 * six ids in a fixed order, wrapping the two included rows in ItemSettingInfoBinding and
 * ItemSettingMasterSwitchBinding. If every id is found it calls the private constructor; otherwise
 * it throws with the name of the first missing id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsNotificationDetailedBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding over the included status row, so its children are reached through this field.
   */
  @NonNull
  public final ItemSettingInfoBinding containerHeaderStatus;

  /**
   * Nested binding over the included master switch row.
   */
  @NonNull
  public final ItemSettingMasterSwitchBinding containerMasterSwitch;

  /**
   * Exposed as a bare FrameLayout with no binding of its own, so whatever fills it is not reached
   * through this class.
   */
  @NonNull
  public final FrameLayout containerSettingsCustomNotification;

  /**
   * Typed as a plain View, so only generic View operations apply to it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtNotificationSoundSectionHeader;

  /**
   * Private, so bind is the only way to create an instance, and all six views are checked first.
   */
  private FragmentSettingsNotificationDetailedBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemSettingInfoBinding containerHeaderStatus,
      @NonNull ItemSettingMasterSwitchBinding containerMasterSwitch,
      @NonNull FrameLayout containerSettingsCustomNotification, @NonNull View divider,
      @NonNull RecyclerView recycler, @NonNull TextView txtNotificationSoundSectionHeader) {
    this.rootView = rootView;
    this.containerHeaderStatus = containerHeaderStatus;
    this.containerMasterSwitch = containerMasterSwitch;
    this.containerSettingsCustomNotification = containerSettingsCustomNotification;
    this.divider = divider;
    this.recycler = recycler;
    this.txtNotificationSoundSectionHeader = txtNotificationSoundSectionHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNotificationDetailedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNotificationDetailedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves layout params only; attachToParent set to true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_settings_notification_detailed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNotificationDetailedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Order is container_header_status, container_master_switch,
    // container_settings_custom_notification, divider, recycler,
    // txt_notification_sound_section_header. The first absent id in this order is the one
    // reported. For example, if divider and recycler were both missing, the message would name
    // divider.
    missingId: {
      id = R.id.container_header_status;
      View containerHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderStatus == null) {
        break missingId;
      }
      // Each nested binding is created right after its included view passes the null check, so it
      // never receives null.
      ItemSettingInfoBinding binding_containerHeaderStatus = ItemSettingInfoBinding.bind(containerHeaderStatus);

      id = R.id.container_master_switch;
      View containerMasterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (containerMasterSwitch == null) {
        break missingId;
      }
      ItemSettingMasterSwitchBinding binding_containerMasterSwitch = ItemSettingMasterSwitchBinding.bind(containerMasterSwitch);

      id = R.id.container_settings_custom_notification;
      // The found view is cast to FrameLayout; a view of another class under this id would throw
      // ClassCastException.
      FrameLayout containerSettingsCustomNotification = ViewBindings.findChildViewById(rootView, id);
      if (containerSettingsCustomNotification == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txt_notification_sound_section_header;
      TextView txtNotificationSoundSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationSoundSectionHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentSettingsNotificationDetailedBinding((NestedScrollView) rootView,
          binding_containerHeaderStatus, binding_containerMasterSwitch,
          containerSettingsCustomNotification, divider, recycler, txtNotificationSoundSectionHeader);
    }
    // Converts the failing id into "package:type/name" text; for R.id.divider the message ends in
    // "id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
