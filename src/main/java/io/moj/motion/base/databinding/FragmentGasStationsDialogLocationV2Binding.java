/*
 * Holds typed references to the views of the location-choice layout: a LinearLayout root with a
 * radio group, two radio buttons and a title. Both inflate overloads end in bind, which looks each
 * child up by id and is the only caller of the private constructor, so every instance has all four
 * views non-null.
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

public final class FragmentGasStationsDialogLocationV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioPhoneLocation;

  @NonNull
  public final RadioButton radioVehicleLocation;

  @NonNull
  public final TextView title;

  private FragmentGasStationsDialogLocationV2Binding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioPhoneLocation,
      @NonNull RadioButton radioVehicleLocation, @NonNull TextView title) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radioPhoneLocation = radioPhoneLocation;
    this.radioVehicleLocation = radioVehicleLocation;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationsDialogLocationV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationsDialogLocationV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts to
    // LinearLayout; the parent is passed only so the root gets its layout params.
    View root = inflater.inflate(R.layout.fragment_gas_stations_dialog_location_v2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationsDialogLocationV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups stop at the first absent view, so with radio_phone_location and title both
      // missing, only radio_phone_location is named.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_phone_location;
      RadioButton radioPhoneLocation = ViewBindings.findChildViewById(rootView, id);
      if (radioPhoneLocation == null) {
        break missingId;
      }

      id = R.id.radio_vehicle_location;
      RadioButton radioVehicleLocation = ViewBindings.findChildViewById(rootView, id);
      if (radioVehicleLocation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      return new FragmentGasStationsDialogLocationV2Binding((LinearLayout) rootView, radioGroup,
          radioPhoneLocation, radioVehicleLocation, title);
    }
    // id holds the value set just before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
