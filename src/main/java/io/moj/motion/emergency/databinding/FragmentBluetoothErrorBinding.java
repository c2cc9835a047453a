/*
 * Describes the views of the fragment_bluetooth_error layout, an icon, two text views and an
 * included toolbar binding, plus one bindable string, the vehicle name. Subclasses supply
 * setVehicleName and apply the value to the views. Every inflate and bind overload funnels into
 * the ViewDataBinding helpers with this layout id, and the overloads without a component fill in
 * DataBindingUtil's default component first. Callers get a binding whose view fields are already
 * resolved.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.R;

public abstract class FragmentBluetoothErrorBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView errorIcon;

    @NonNull
    public final TextView lastConnected;

    @NonNull
    public final TextView todoRecommendations;

    @NonNull
    public final ToolbarDataBindingBinding toolbarInclude;

    /**
     * Holds the last value given to setVehicleName and is returned by getVehicleName; it stays
     * null until a value is set.
     */
    @Bindable
    protected String mVehicleName;

    protected FragmentBluetoothErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView errorIcon, TextView lastConnected, TextView todoRecommendations,
            ToolbarDataBindingBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorIcon = errorIcon;
        this.lastConnected = lastConnected;
        this.todoRecommendations = todoRecommendations;
        this.toolbarInclude = toolbarInclude;
    }

    public abstract void setVehicleName(@Nullable String vehicleName);

    @Nullable
    public String getVehicleName() {
        return mVehicleName;
    }

    /**
     * Fills in the default component and forwards to the four-argument overload.
     */
    @NonNull
    public static FragmentBluetoothErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBluetoothErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_bluetooth_error into root, attaching it only when attachToRoot is
        // true, and returns the binding created for that layout.
        return ViewDataBinding.<FragmentBluetoothErrorBinding>inflateInternal(inflater, R.layout.fragment_bluetooth_error, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBluetoothErrorBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBluetoothErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // This overload has no parent, so the layout is inflated detached.
        return ViewDataBinding.<FragmentBluetoothErrorBinding>inflateInternal(inflater, R.layout.fragment_bluetooth_error, null, false, component);
    }

    @NonNull
    public static FragmentBluetoothErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBluetoothErrorBinding bind(@NonNull View view, @Nullable Object component
    ) {
        // Looks up or creates the binding for an existing view under this layout id and casts it
        // to this type.
        return (FragmentBluetoothErrorBinding)bind(component, view, R.layout.fragment_bluetooth_error);
    }
}
