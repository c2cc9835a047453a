/*
 * Gives typed access to the SOS contact-edit layout: a save button, a header, and two included
 * text-setting rows for name and phone. inflate builds R.layout.fragment_settings_sos_edit and
 * passes the tree to bind. bind finds each view in order, wraps the three included layouts in
 * their own binding classes, and constructs the object only if nothing is missing. getRoot exposes
 * the LinearLayout root.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsSosEditBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveContact;

  /**
   * The name and phone rows share the binding type ItemSettingTextBinding but are bound from
   * different views, so each field refers to its own row.
   */
  @NonNull
  public final ItemSettingTextBinding containerContactName;

  @NonNull
  public final ItemSettingTextBinding containerContactPhone;

  @NonNull
  public final ItemSettingHeaderBinding containerHeaderContactDetails;

  /**
   * Private; bind is the only caller, after all four views were found and the three included ones
   * bound.
   */
  private FragmentSettingsSosEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveContact, @NonNull ItemSettingTextBinding containerContactName,
      @NonNull ItemSettingTextBinding containerContactPhone,
      @NonNull ItemSettingHeaderBinding containerHeaderContactDetails) {
    this.rootView = rootView;
    this.btnSaveContact = btnSaveContact;
    this.containerContactName = containerContactName;
    this.containerContactPhone = containerContactPhone;
    this.containerHeaderContactDetails = containerHeaderContactDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSosEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params declared on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSosEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; addView below attaches it
    // only when requested.
    View root = inflater.inflate(R.layout.fragment_settings_sos_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout, since the cast before the constructor call throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static FragmentSettingsSosEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // The save button is checked first; if both the button and a container are missing, only
    // btn_save_contact is reported.
    missingId: {
      id = R.id.btn_save_contact;
      Button btnSaveContact = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveContact == null) {
        break missingId;
      }

      id = R.id.container_contact_name;
      View containerContactName = ViewBindings.findChildViewById(rootView, id);
      if (containerContactName == null) {
        break missingId;
      }
      // Each included row is bound right after it is found, before the next id is looked up.
      ItemSettingTextBinding binding_containerContactName = ItemSettingTextBinding.bind(containerContactName);

      id = R.id.container_contact_phone;
      View containerContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (containerContactPhone == null) {
        break missingId;
      }
      ItemSettingTextBinding binding_containerContactPhone = ItemSettingTextBinding.bind(containerContactPhone);

      id = R.id.container_header_contact_details;
      View containerHeaderContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderContactDetails == null) {
        break missingId;
      }
      ItemSettingHeaderBinding binding_containerHeaderContactDetails = ItemSettingHeaderBinding.bind(containerHeaderContactDetails);

      // Reached only when all four lookups succeeded; the two ItemSettingTextBinding arguments
      // must stay in name-then-phone order to match the constructor.
      return new FragmentSettingsSosEditBinding((LinearLayout) rootView, btnSaveContact,
          binding_containerContactName, binding_containerContactPhone,
          binding_containerHeaderContactDetails);
    }
    // Resolves the id that caused the break into its resource name of the form package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
