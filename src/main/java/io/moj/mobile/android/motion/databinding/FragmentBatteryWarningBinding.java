/*
 * Declares the data-binding type for the battery warning layout: three bound widgets plus a
 * bindable vehicle name whose setter is left to the subclass. The static inflate and bind methods
 * resolve the layout through ViewDataBinding. The overloads without a binding component fall back
 * to DataBindingUtil's default component.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;

public abstract class FragmentBatteryWarningBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFindDealers;

  @NonNull
  public final Button btnGoToFaveDealer;

  @NonNull
  public final TextView lastConnected;

  /**
   * Backing field for the vehicleName variable. It is protected so the subclass setter can write
   * it, and it reads as null until something is set.
   */
  @Bindable
  protected String mVehicleName;

  protected FragmentBatteryWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFindDealers, Button btnGoToFaveDealer, TextView lastConnected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFindDealers = btnFindDealers;
    this.btnGoToFaveDealer = btnGoToFaveDealer;
    this.lastConnected = lastConnected;
  }

  /**
   * Abstract, so the implementing subclass decides how a new name relates to its pending-bindings
   * state.
   */
  public abstract void setVehicleName(@Nullable String VehicleName);

  @Nullable
  public String getVehicleName() {
    return mVehicleName;
  }

  @NonNull
  public static FragmentBatteryWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBatteryWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates fragment_battery_warning and creates the binding object for that
    // layout, typed here as this abstract class.
    return ViewDataBinding.<FragmentBatteryWarningBinding>inflateInternal(inflater, R.layout.fragment_battery_warning, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentBatteryWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Like the overload with a parent, but nothing is attached, as the delegate passes a null root
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBatteryWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentBatteryWarningBinding>inflateInternal(inflater, R.layout.fragment_battery_warning, null, false, bindingComponent);
  }

  public static FragmentBatteryWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBatteryWarningBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type for
    // the given layout ID.
    return (FragmentBatteryWarningBinding)bind(bindingComponent, view, R.layout.fragment_battery_warning);
  }
}
