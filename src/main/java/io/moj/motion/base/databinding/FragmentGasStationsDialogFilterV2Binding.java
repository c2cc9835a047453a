/*
 * Binds the fragment_gas_stations_dialog_filter_v2 layout: a title, a RadioGroup and four
 * RadioButtons under a LinearLayout root. bind resolves the six children in a fixed order and
 * builds the holder only when all are present; the first missing id is named in the thrown
 * exception. The radio buttons are held as separate fields alongside the group, so callers can
 * check or read a specific button without going through the group.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentGasStationsDialogFilterV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each RadioButton is found from rootView, not from radioGroup, so the lookup succeeds
   * regardless of which parent the layout gives the button.
   */
  @NonNull
  public final RadioButton radioDiesel;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioMidgrade;

  @NonNull
  public final RadioButton radioPremium;

  @NonNull
  public final RadioButton radioRegular;

  @NonNull
  public final TextView title;

  private FragmentGasStationsDialogFilterV2Binding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioDiesel, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioMidgrade, @NonNull RadioButton radioPremium,
      @NonNull RadioButton radioRegular, @NonNull TextView title) {
    this.rootView = rootView;
    this.radioDiesel = radioDiesel;
    this.radioGroup = radioGroup;
    this.radioMidgrade = radioMidgrade;
    this.radioPremium = radioPremium;
    this.radioRegular = radioRegular;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationsDialogFilterV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationsDialogFilterV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gas_stations_dialog_filter_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationsDialogFilterV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radio_diesel;
      RadioButton radioDiesel = ViewBindings.findChildViewById(rootView, id);
      if (radioDiesel == null) {
        break missingId;
      }

      // The lookup order puts the group between the buttons: radio_diesel, radioGroup,
      // radio_midgrade, radio_premium, radio_regular, title. A layout missing both diesel and
      // title reports radio_diesel.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_midgrade;
      RadioButton radioMidgrade = ViewBindings.findChildViewById(rootView, id);
      if (radioMidgrade == null) {
        break missingId;
      }

      id = R.id.radio_premium;
      RadioButton radioPremium = ViewBindings.findChildViewById(rootView, id);
      if (radioPremium == null) {
        break missingId;
      }

      id = R.id.radio_regular;
      RadioButton radioRegular = ViewBindings.findChildViewById(rootView, id);
      if (radioRegular == null) {
        break missingId;
      }

      // R.id.title is a shared constant; only a view with that id beneath this rootView satisfies
      // the check.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentGasStationsDialogFilterV2Binding((LinearLayout) rootView, radioDiesel,
          radioGroup, radioMidgrade, radioPremium, radioRegular, title);
    }
    // id holds whichever of the six lookups failed first, and getResourceName converts it to a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
