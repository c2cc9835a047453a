/*
 * Gives typed access to the account settings layout: a divider, twelve included setting rows and a
 * swipe-refresh root. Both inflate methods build the layout and pass it to bind. bind looks up
 * each required child in a fixed order and wraps each included row in its own
 * ItemSettingIconTextBinding or ItemSettingHeaderBinding. Only then does it call the private
 * constructor. All fields are final and set once, so an instance always describes one complete
 * view tree. If any required id is absent, bind throws rather than return a partial binding.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsAccountBinding implements ViewBinding {
  /**
   * Holds the same object as refreshLayout, because bind casts the one root view for both fields.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Plain View with no narrower type, so only generic View operations apply to it.
   */
  @NonNull
  public final View accountSectionsDivider;

  /**
   * Each container field is a nested binding over an included row rather than the raw view.
   * Callers reach that row's own children through the nested binding.
   */
  @NonNull
  public final ItemSettingIconTextBinding containerContacts;

  @NonNull
  public final ItemSettingIconTextBinding containerDeleteAccount;

  @NonNull
  public final ItemSettingIconTextBinding containerDevices;

  @NonNull
  public final ItemSettingIconTextBinding containerEmail;

  /**
   * The two header rows use ItemSettingHeaderBinding, while the other ten containers use
   * ItemSettingIconTextBinding.
   */
  @NonNull
  public final ItemSettingHeaderBinding containerInterfaceHeader;

  @NonNull
  public final ItemSettingIconTextBinding containerLogout;

  @NonNull
  public final ItemSettingIconTextBinding containerName;

  @NonNull
  public final ItemSettingIconTextBinding containerPayment;

  @NonNull
  public final ItemSettingIconTextBinding containerPhone;

  @NonNull
  public final ItemSettingHeaderBinding containerProfileHeader;

  @NonNull
  public final ItemSettingIconTextBinding containerTripExport;

  @NonNull
  public final ItemSettingIconTextBinding containerUnit;

  /**
   * Same instance that getRoot returns, exposed under its own name.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private, so bind is the only way to build an instance, and every field arrives already checked
   * as non-null.
   */
  private FragmentSettingsAccountBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull View accountSectionsDivider, @NonNull ItemSettingIconTextBinding containerContacts,
      @NonNull ItemSettingIconTextBinding containerDeleteAccount,
      @NonNull ItemSettingIconTextBinding containerDevices,
      @NonNull ItemSettingIconTextBinding containerEmail,
      @NonNull ItemSettingHeaderBinding containerInterfaceHeader,
      @NonNull ItemSettingIconTextBinding containerLogout,
      @NonNull ItemSettingIconTextBinding containerName,
      @NonNull ItemSettingIconTextBinding containerPayment,
      @NonNull ItemSettingIconTextBinding containerPhone,
      @NonNull ItemSettingHeaderBinding containerProfileHeader,
      @NonNull ItemSettingIconTextBinding containerTripExport,
      @NonNull ItemSettingIconTextBinding containerUnit,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.accountSectionsDivider = accountSectionsDivider;
    this.containerContacts = containerContacts;
    this.containerDeleteAccount = containerDeleteAccount;
    this.containerDevices = containerDevices;
    this.containerEmail = containerEmail;
    this.containerInterfaceHeader = containerInterfaceHeader;
    this.containerLogout = containerLogout;
    this.containerName = containerName;
    this.containerPayment = containerPayment;
    this.containerPhone = containerPhone;
    this.containerProfileHeader = containerProfileHeader;
    this.containerTripExport = containerTripExport;
    this.containerUnit = containerUnit;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * container.
   */
  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent is used only to resolve layout
    // params. The view is added by hand below, which lets bind run on the root view itself either
    // way.
    View root = inflater.inflate(R.layout.fragment_settings_account, parent, false);
    // attachToParent set to true needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order, and the first absent one decides the error. For
   * example, if container_email and container_unit were both missing, the message would name only
   * container_email.
   */
  @NonNull
  public static FragmentSettingsAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.account_sections_divider;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when none matches.
      View accountSectionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionsDivider == null) {
        break missingId;
      }

      id = R.id.container_contacts;
      View containerContacts = ViewBindings.findChildViewById(rootView, id);
      if (containerContacts == null) {
        break missingId;
      }
      // The nested binding is built only after its view passed the null check, so it never
      // receives null.
      ItemSettingIconTextBinding binding_containerContacts = ItemSettingIconTextBinding.bind(containerContacts);

      id = R.id.container_delete_account;
      View containerDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerDeleteAccount == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerDeleteAccount = ItemSettingIconTextBinding.bind(containerDeleteAccount);

      id = R.id.container_devices;
      View containerDevices = ViewBindings.findChildViewById(rootView, id);
      if (containerDevices == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerDevices = ItemSettingIconTextBinding.bind(containerDevices);

      id = R.id.container_email;
      View containerEmail = ViewBindings.findChildViewById(rootView, id);
      if (containerEmail == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerEmail = ItemSettingIconTextBinding.bind(containerEmail);

      id = R.id.container_interface_header;
      View containerInterfaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerInterfaceHeader == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerInterfaceHeader = ItemSettingHeaderBinding.bind(containerInterfaceHeader);

      id = R.id.container_logout;
      View containerLogout = ViewBindings.findChildViewById(rootView, id);
      if (containerLogout == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerLogout = ItemSettingIconTextBinding.bind(containerLogout);

      id = R.id.container_name;
      View containerName = ViewBindings.findChildViewById(rootView, id);
      if (containerName == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerName = ItemSettingIconTextBinding.bind(containerName);

      id = R.id.container_payment;
      View containerPayment = ViewBindings.findChildViewById(rootView, id);
      if (containerPayment == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerPayment = ItemSettingIconTextBinding.bind(containerPayment);

      id = R.id.container_phone;
      View containerPhone = ViewBindings.findChildViewById(rootView, id);
      if (containerPhone == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerPhone = ItemSettingIconTextBinding.bind(containerPhone);

      id = R.id.container_profile_header;
      View containerProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerProfileHeader == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerProfileHeader = ItemSettingHeaderBinding.bind(containerProfileHeader);

      id = R.id.container_trip_export;
      View containerTripExport = ViewBindings.findChildViewById(rootView, id);
      if (containerTripExport == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerTripExport = ItemSettingIconTextBinding.bind(containerTripExport);

      id = R.id.container_unit;
      View containerUnit = ViewBindings.findChildViewById(rootView, id);
      if (containerUnit == null) {
        break missingId;
      }
      ItemSettingIconTextBinding binding_containerUnit = ItemSettingIconTextBinding.bind(containerUnit);

      // The root is the refresh layout itself, so no lookup is done for it. The cast throws
      // ClassCastException if the layout's root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentSettingsAccountBinding((SwipeRefreshLayout) rootView, accountSectionsDivider,
          binding_containerContacts, binding_containerDeleteAccount, binding_containerDevices,
          binding_containerEmail, binding_containerInterfaceHeader, binding_containerLogout,
          binding_containerName, binding_containerPayment, binding_containerPhone,
          binding_containerProfileHeader, binding_containerTripExport, binding_containerUnit,
          refreshLayout);
    }
    // getResourceName turns the numeric id into the readable "package:type/name" form. For
    // R.id.container_phone, the text ends in "id/container_phone".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so code that guards against a bad layout has to catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
