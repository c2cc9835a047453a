/*
 * Gives typed access to the views of the roadside-assistance form layout named adac. The layout
 * has four EditText input fields plus text views for a phone prefix, salutation, job status and a
 * request action. inflate builds R.layout.fragment_settings_roadside_assistance_adac and passes
 * the result to bind. bind finds all eight required views in order and constructs the binding only
 * if none is missing; otherwise it throws. getRoot exposes the enclosing ScrollView.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsRoadsideAssistanceAdacBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The four EditText fields are the editable inputs; read their text from these references rather
   * than searching the tree again.
   */
  @NonNull
  public final EditText adacEditFirstname;

  @NonNull
  public final EditText adacEditLastname;

  @NonNull
  public final EditText adacEditMember;

  @NonNull
  public final EditText adacEditPhonenumber;

  /**
   * Typed as TextView even though its name contains Edit, so EditText-specific methods need a
   * cast.
   */
  @NonNull
  public final TextView adacEditPhonenumberPrefix;

  @NonNull
  public final TextView adacTxtSalutation;

  @NonNull
  public final TextView txtJobStatus;

  @NonNull
  public final TextView txtRequestAssistance;

  /**
   * Private; bind is the only caller, so each argument is known to be non-null.
   */
  private FragmentSettingsRoadsideAssistanceAdacBinding(@NonNull ScrollView rootView,
      @NonNull EditText adacEditFirstname, @NonNull EditText adacEditLastname,
      @NonNull EditText adacEditMember, @NonNull EditText adacEditPhonenumber,
      @NonNull TextView adacEditPhonenumberPrefix, @NonNull TextView adacTxtSalutation,
      @NonNull TextView txtJobStatus, @NonNull TextView txtRequestAssistance) {
    this.rootView = rootView;
    this.adacEditFirstname = adacEditFirstname;
    this.adacEditLastname = adacEditLastname;
    this.adacEditMember = adacEditMember;
    this.adacEditPhonenumber = adacEditPhonenumber;
    this.adacEditPhonenumberPrefix = adacEditPhonenumberPrefix;
    this.adacTxtSalutation = adacTxtSalutation;
    this.txtJobStatus = txtJobStatus;
    this.txtRequestAssistance = txtRequestAssistance;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceAdacBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is supplied, so layout params declared on the layout's root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceAdacBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root; attaching, when
    // requested, is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_settings_roadside_assistance_adac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ScrollView, since the constructor call casts it and any other
   * root type throws ClassCastException.
   */
  @NonNull
  public static FragmentSettingsRoadsideAssistanceAdacBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // The eight lookups follow alphabetical field order. If adac_edit_member were missing, the
    // first two lookups would succeed, the third would break out, and the message would name
    // adac_edit_member even if later views were also absent.
    missingId: {
      id = R.id.adac_edit_firstname;
      EditText adacEditFirstname = ViewBindings.findChildViewById(rootView, id);
      if (adacEditFirstname == null) {
        break missingId;
      }

      id = R.id.adac_edit_lastname;
      EditText adacEditLastname = ViewBindings.findChildViewById(rootView, id);
      if (adacEditLastname == null) {
        break missingId;
      }

      id = R.id.adac_edit_member;
      EditText adacEditMember = ViewBindings.findChildViewById(rootView, id);
      if (adacEditMember == null) {
        break missingId;
      }

      id = R.id.adac_edit_phonenumber;
      EditText adacEditPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (adacEditPhonenumber == null) {
        break missingId;
      }

      id = R.id.adac_edit_phonenumber_prefix;
      TextView adacEditPhonenumberPrefix = ViewBindings.findChildViewById(rootView, id);
      if (adacEditPhonenumberPrefix == null) {
        break missingId;
      }

      id = R.id.adac_txt_salutation;
      TextView adacTxtSalutation = ViewBindings.findChildViewById(rootView, id);
      if (adacTxtSalutation == null) {
        break missingId;
      }

      id = R.id.txt_job_status;
      TextView txtJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtJobStatus == null) {
        break missingId;
      }

      id = R.id.txt_request_assistance;
      TextView txtRequestAssistance = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestAssistance == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new FragmentSettingsRoadsideAssistanceAdacBinding((ScrollView) rootView,
          adacEditFirstname, adacEditLastname, adacEditMember, adacEditPhonenumber,
          adacEditPhonenumberPrefix, adacTxtSalutation, txtJobStatus, txtRequestAssistance);
    }
    // Converts the numeric id held in id into its resource name of the form package:type/entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
