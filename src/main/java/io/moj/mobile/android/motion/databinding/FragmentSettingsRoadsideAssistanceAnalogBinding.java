/*
 * Holds typed references to the views of the roadside assistance settings layout, whose root is a
 * ScrollView. Both inflate methods end in bind, and callers holding an already inflated view can
 * call bind directly. bind looks up each of the eleven child views once and stops at the first
 * that is absent. The constructor is private and only bind calls it, so a binding exists only when
 * every lookup succeeded, which is why every public field can carry NonNull.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.DynamicImageView;

public final class FragmentSettingsRoadsideAssistanceAnalogBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ScrollView; callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final CheckBox checkTos;

  @NonNull
  public final TextView contactTextView;

  @NonNull
  public final LinearLayout containerContractNumber;

  @NonNull
  public final LinearLayout containerTosCheck;

  @NonNull
  public final DynamicImageView txtAllstateTosImageBottom;

  @NonNull
  public final TextView txtContractNumber;

  @NonNull
  public final TextView txtContractNumberText;

  @NonNull
  public final TextView txtLearnMore;

  @NonNull
  public final TextView txtTos;

  @NonNull
  public final View viewFlex;

  /**
   * Only bind calls this, after all eleven lookups returned non-null views, so no argument here is
   * ever null.
   */
  private FragmentSettingsRoadsideAssistanceAnalogBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAction, @NonNull CheckBox checkTos, @NonNull TextView contactTextView,
      @NonNull LinearLayout containerContractNumber, @NonNull LinearLayout containerTosCheck,
      @NonNull DynamicImageView txtAllstateTosImageBottom, @NonNull TextView txtContractNumber,
      @NonNull TextView txtContractNumberText, @NonNull TextView txtLearnMore,
      @NonNull TextView txtTos, @NonNull View viewFlex) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.checkTos = checkTos;
    this.contactTextView = contactTextView;
    this.containerContractNumber = containerContractNumber;
    this.containerTosCheck = containerTosCheck;
    this.txtAllstateTosImageBottom = txtAllstateTosImageBottom;
    this.txtContractNumber = txtContractNumber;
    this.txtContractNumberText = txtContractNumberText;
    this.txtLearnMore = txtLearnMore;
    this.txtTos = txtTos;
    this.viewFlex = viewFlex;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceAnalogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceAnalogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout root itself rather than the parent, and attaching
    // is done below as a separate step.
    View root = inflater.inflate(R.layout.fragment_settings_roadside_assistance_analog, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException, so attaching
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceAnalogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // For example, if btn_action is found but check_tos is not, id still holds R.id.check_tos
      // when the block is left, and the message names that entry.
      id = R.id.btn_action;
      // findChildViewById searches beneath rootView, so an id that exists elsewhere in the app but
      // not in this hierarchy still counts as missing.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.check_tos;
      CheckBox checkTos = ViewBindings.findChildViewById(rootView, id);
      if (checkTos == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      TextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.container_contract_number;
      LinearLayout containerContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (containerContractNumber == null) {
        break missingId;
      }

      id = R.id.container_tos_check;
      LinearLayout containerTosCheck = ViewBindings.findChildViewById(rootView, id);
      if (containerTosCheck == null) {
        break missingId;
      }

      id = R.id.txt_allstate_tos_image_bottom;
      DynamicImageView txtAllstateTosImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateTosImageBottom == null) {
        break missingId;
      }

      id = R.id.txt_contract_number;
      TextView txtContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtContractNumber == null) {
        break missingId;
      }

      id = R.id.txt_contract_number_text;
      TextView txtContractNumberText = ViewBindings.findChildViewById(rootView, id);
      if (txtContractNumberText == null) {
        break missingId;
      }

      id = R.id.txt_learn_more;
      TextView txtLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (txtLearnMore == null) {
        break missingId;
      }

      id = R.id.txt_tos;
      TextView txtTos = ViewBindings.findChildViewById(rootView, id);
      if (txtTos == null) {
        break missingId;
      }

      id = R.id.viewFlex;
      View viewFlex = ViewBindings.findChildViewById(rootView, id);
      if (viewFlex == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the view
      // given to bind is not a ScrollView.
      return new FragmentSettingsRoadsideAssistanceAnalogBinding((ScrollView) rootView, btnAction,
          checkTos, contactTextView, containerContractNumber, containerTosCheck,
          txtAllstateTosImageBottom, txtContractNumber, txtContractNumberText, txtLearnMore,
          txtTos, viewFlex);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
