/*
 * Wraps the inflated notification-disturbance settings layout in an object whose final fields hold
 * typed references to its child views, so callers reach them without their own lookups. Both
 * inflate methods build the view tree from R.layout.fragment_settings_notification_disturbance and
 * pass it to bind. bind looks up each required id in turn, hands the two included containers to
 * their own binding classes, and calls the private constructor only when every lookup succeeded.
 * getRoot returns the scroll view at the top of the tree, and the fields cannot be reassigned
 * after construction.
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

public final class FragmentSettingsNotificationDisturbanceBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a binding object for an included layout rather than a raw view; the views inside that
   * layout are reached through that binding's own fields.
   */
  @NonNull
  public final ItemSettingInfoBinding containerHeaderStatus;

  @NonNull
  public final ItemSettingMasterSwitchBinding containerMasterSwitch;

  @NonNull
  public final FrameLayout containerSettingsCustomNotification;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtNotificationSoundSectionHeader;

  /**
   * Private, so instances come only from bind, either called directly or through inflate; every
   * argument has already been null-checked there.
   */
  private FragmentSettingsNotificationDisturbanceBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemSettingInfoBinding containerHeaderStatus,
      @NonNull ItemSettingMasterSwitchBinding containerMasterSwitch,
      @NonNull FrameLayout containerSettingsCustomNotification, @NonNull View divider,
      @NonNull View dividerTop, @NonNull RecyclerView recycler,
      @NonNull TextView txtNotificationSoundSectionHeader) {
    this.rootView = rootView;
    this.containerHeaderStatus = containerHeaderStatus;
    this.containerMasterSwitch = containerMasterSwitch;
    this.containerSettingsCustomNotification = containerSettingsCustomNotification;
    this.divider = divider;
    this.dividerTop = dividerTop;
    this.recycler = recycler;
    this.txtNotificationSoundSectionHeader = txtNotificationSoundSectionHeader;
  }

  /**
   * Narrows the return type declared by ViewBinding, so callers get a NestedScrollView without a
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout attributes declared on the layout's root element have no parent to
   * build layout params from and are not applied.
   */
  @NonNull
  public static FragmentSettingsNotificationDisturbanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNotificationDisturbanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself and not the
    // parent; when attachToParent is true, attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.fragment_settings_notification_disturbance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, but rootView must be this layout's NestedScrollView,
   * because the cast before the constructor call throws ClassCastException for any other root
   * type.
   */
  @NonNull
  public static FragmentSettingsNotificationDisturbanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // Lookups run in alphabetical field order and stop at the first miss. If both divider and
    // recycler were absent, id would still hold R.id.divider when the block exits, so only divider
    // is reported.
    missingId: {
      id = R.id.container_header_status;
      View containerHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderStatus == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the next id is looked up.
      ItemSettingInfoBinding binding_containerHeaderStatus = ItemSettingInfoBinding.bind(containerHeaderStatus);

      id = R.id.container_master_switch;
      View containerMasterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (containerMasterSwitch == null) {
        break missingId;
      }
      ItemSettingMasterSwitchBinding binding_containerMasterSwitch = ItemSettingMasterSwitchBinding.bind(containerMasterSwitch);

      id = R.id.container_settings_custom_notification;
      FrameLayout containerSettingsCustomNotification = ViewBindings.findChildViewById(rootView, id);
      if (containerSettingsCustomNotification == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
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

      // Reached only when all seven lookups returned non-null views.
      return new FragmentSettingsNotificationDisturbanceBinding((NestedScrollView) rootView,
          binding_containerHeaderStatus, binding_containerMasterSwitch,
          containerSettingsCustomNotification, divider, dividerTop, recycler,
          txtNotificationSoundSectionHeader);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // a missing divider is reported as "<package>:id/divider" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
