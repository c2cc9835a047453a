/*
 * Gives typed access to the twenty views of the roadside-assistance settings layout. The layout
 * has five tappable LinearLayout rows (fuel, jump, lockout, tire, tow), each paired with an icon
 * and a title, plus a map, a description and a benefits-help area. inflate builds
 * R.layout.fragment_settings_roadside_assistance and passes the tree to bind. bind finds every
 * required view in alphabetical field order and builds the binding only if all of them exist; the
 * first missing one ends the search with an exception naming its id. The object keeps only final
 * references and exposes the enclosing ScrollView through getRoot.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import io.moj.motion.base.R;

public final class FragmentSettingsRoadsideAssistanceBinding implements ViewBinding {
  /**
   * Root of the tree, private and returned by getRoot as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Message view inside the benefits-help area; its container is the separate
   * containerBenefitsHelp field.
   */
  @NonNull
  public final TextView benefitsHelpMsg;

  /**
   * The five btn fields are LinearLayout rows, not Button widgets, so click handling is set on the
   * row layout as a whole.
   */
  @NonNull
  public final LinearLayout btnFuelRoadside;

  @NonNull
  public final LinearLayout btnJumpRoadside;

  @NonNull
  public final LinearLayout btnLockoutRoadside;

  @NonNull
  public final LinearLayout btnTireRoadside;

  @NonNull
  public final LinearLayout btnTowRoadside;

  @NonNull
  public final LinearLayout containerBenefitsHelp;

  /**
   * Container for provider content; the binding holds only the LinearLayout, not any children
   * added to it later.
   */
  @NonNull
  public final LinearLayout containerProvidedBy;

  /**
   * Each service has an icon field and a title field looked up separately, so changing one row's
   * visuals means updating both fields of its pair.
   */
  @NonNull
  public final AppCompatImageView fuelServiceIcon;

  @NonNull
  public final TextView fuelServiceTitle;

  @NonNull
  public final AppCompatImageView jumpServiceIcon;

  @NonNull
  public final TextView jumpServiceTitle;

  @NonNull
  public final AppCompatImageView lockoutServiceIcon;

  @NonNull
  public final TextView lockoutServiceTitle;

  /**
   * The binding only finds this Google Maps MapView and calls none of its methods; the Maps SDK
   * requires its host to forward lifecycle calls to a MapView for it to render.
   */
  @NonNull
  public final MapView mapContainer;

  @NonNull
  public final AppCompatImageView tireServiceIcon;

  @NonNull
  public final TextView tireServiceTitle;

  @NonNull
  public final AppCompatImageView towServiceIcon;

  @NonNull
  public final TextView towServiceTitle;

  /**
   * Last field in alphabetical order and therefore the last view bind checks.
   */
  @NonNull
  public final TextView txtDescription;

  /**
   * Private; reachable only through bind, after all twenty views were found.
   */
  private FragmentSettingsRoadsideAssistanceBinding(@NonNull ScrollView rootView,
      @NonNull TextView benefitsHelpMsg, @NonNull LinearLayout btnFuelRoadside,
      @NonNull LinearLayout btnJumpRoadside, @NonNull LinearLayout btnLockoutRoadside,
      @NonNull LinearLayout btnTireRoadside, @NonNull LinearLayout btnTowRoadside,
      @NonNull LinearLayout containerBenefitsHelp, @NonNull LinearLayout containerProvidedBy,
      @NonNull AppCompatImageView fuelServiceIcon, @NonNull TextView fuelServiceTitle,
      @NonNull AppCompatImageView jumpServiceIcon, @NonNull TextView jumpServiceTitle,
      @NonNull AppCompatImageView lockoutServiceIcon, @NonNull TextView lockoutServiceTitle,
      @NonNull MapView mapContainer, @NonNull AppCompatImageView tireServiceIcon,
      @NonNull TextView tireServiceTitle, @NonNull AppCompatImageView towServiceIcon,
      @NonNull TextView towServiceTitle, @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.benefitsHelpMsg = benefitsHelpMsg;
    this.btnFuelRoadside = btnFuelRoadside;
    this.btnJumpRoadside = btnJumpRoadside;
    this.btnLockoutRoadside = btnLockoutRoadside;
    this.btnTireRoadside = btnTireRoadside;
    this.btnTowRoadside = btnTowRoadside;
    this.containerBenefitsHelp = containerBenefitsHelp;
    this.containerProvidedBy = containerProvidedBy;
    this.fuelServiceIcon = fuelServiceIcon;
    this.fuelServiceTitle = fuelServiceTitle;
    this.jumpServiceIcon = jumpServiceIcon;
    this.jumpServiceTitle = jumpServiceTitle;
    this.lockoutServiceIcon = lockoutServiceIcon;
    this.lockoutServiceTitle = lockoutServiceTitle;
    this.mapContainer = mapContainer;
    this.tireServiceIcon = tireServiceIcon;
    this.tireServiceTitle = tireServiceTitle;
    this.towServiceIcon = towServiceIcon;
    this.towServiceTitle = towServiceTitle;
    this.txtDescription = txtDescription;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the layout's root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent;
    // attachment, if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_settings_roadside_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ScrollView; any other root type makes the cast before the
   * constructor call throw ClassCastException.
   */
  @NonNull
  public static FragmentSettingsRoadsideAssistanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // Lookups stop at the first miss, so only one missing view is ever reported per call. For
    // example, if map_container were absent, fourteen lookups would succeed first, the fifteenth
    // would break out, and the four tire and tow lookups after it would never run.
    missingId: {
      id = R.id.benefits_help_msg;
      TextView benefitsHelpMsg = ViewBindings.findChildViewById(rootView, id);
      if (benefitsHelpMsg == null) {
        break missingId;
      }

      id = R.id.btn_fuel_roadside;
      LinearLayout btnFuelRoadside = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelRoadside == null) {
        break missingId;
      }

      id = R.id.btn_jump_roadside;
      LinearLayout btnJumpRoadside = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpRoadside == null) {
        break missingId;
      }

      id = R.id.btn_lockout_roadside;
      LinearLayout btnLockoutRoadside = ViewBindings.findChildViewById(rootView, id);
      if (btnLockoutRoadside == null) {
        break missingId;
      }

      id = R.id.btn_tire_roadside;
      LinearLayout btnTireRoadside = ViewBindings.findChildViewById(rootView, id);
      if (btnTireRoadside == null) {
        break missingId;
      }

      id = R.id.btn_tow_roadside;
      LinearLayout btnTowRoadside = ViewBindings.findChildViewById(rootView, id);
      if (btnTowRoadside == null) {
        break missingId;
      }

      id = R.id.container_benefits_help;
      LinearLayout containerBenefitsHelp = ViewBindings.findChildViewById(rootView, id);
      if (containerBenefitsHelp == null) {
        break missingId;
      }

      id = R.id.container_provided_by;
      LinearLayout containerProvidedBy = ViewBindings.findChildViewById(rootView, id);
      if (containerProvidedBy == null) {
        break missingId;
      }

      // Icon lookups use AppCompatImageView; the view with this id must be that class or a
      // subclass for the typed field to hold it.
      id = R.id.fuel_service_icon;
      AppCompatImageView fuelServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (fuelServiceIcon == null) {
        break missingId;
      }

      id = R.id.fuel_service_title;
      TextView fuelServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuelServiceTitle == null) {
        break missingId;
      }

      id = R.id.jump_service_icon;
      AppCompatImageView jumpServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (jumpServiceIcon == null) {
        break missingId;
      }

      id = R.id.jump_service_title;
      TextView jumpServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (jumpServiceTitle == null) {
        break missingId;
      }

      id = R.id.lockout_service_icon;
      AppCompatImageView lockoutServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockoutServiceIcon == null) {
        break missingId;
      }

      id = R.id.lockout_service_title;
      TextView lockoutServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockoutServiceTitle == null) {
        break missingId;
      }

      // A MapView must exist in the inflated layout; if the layout omits it, this lookup fails and
      // the whole bind throws even though the other views were found.
      id = R.id.map_container;
      MapView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tire_service_icon;
      AppCompatImageView tireServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (tireServiceIcon == null) {
        break missingId;
      }

      id = R.id.tire_service_title;
      TextView tireServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tireServiceTitle == null) {
        break missingId;
      }

      id = R.id.tow_service_icon;
      AppCompatImageView towServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (towServiceIcon == null) {
        break missingId;
      }

      id = R.id.tow_service_title;
      TextView towServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (towServiceTitle == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null views; argument order must match
      // the constructor's parameter order.
      return new FragmentSettingsRoadsideAssistanceBinding((ScrollView) rootView, benefitsHelpMsg,
          btnFuelRoadside, btnJumpRoadside, btnLockoutRoadside, btnTireRoadside, btnTowRoadside,
          containerBenefitsHelp, containerProvidedBy, fuelServiceIcon, fuelServiceTitle,
          jumpServiceIcon, jumpServiceTitle, lockoutServiceIcon, lockoutServiceTitle, mapContainer,
          tireServiceIcon, tireServiceTitle, towServiceIcon, towServiceTitle, txtDescription);
    }
    // Resolves the id that caused the break into a name of the form package:type/entry, so the
    // message names the view, e.g. "<package>:id/map_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
