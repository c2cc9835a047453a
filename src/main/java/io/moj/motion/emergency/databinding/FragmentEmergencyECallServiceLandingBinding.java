/*
 * Describes the fragment_emergency_e_call_service_landing layout, which carries only the emergency
 * path. That path is an icon, a message and a button, shown under an included white toolbar. The
 * layout has no bindable variables, so the class holds view references and no state. Every inflate
 * and bind overload resolves to the ViewDataBinding helpers with this layout id, using
 * DataBindingUtil's default component when none is given.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.databinding.ViewToolbarWhiteBinding;
import io.moj.motion.emergency.R;

/**
 * Subclasses locate the views and pass them up; instances come from the static inflate and bind
 * methods.
 */
public abstract class FragmentEmergencyECallServiceLandingBinding extends ViewDataBinding {
    @NonNull
    public final Button emergencyButton;

    @NonNull
    public final AppCompatImageView emergencyIcon;

    @NonNull
    public final TextView emergencyMessage;

    /**
     * A view binding from the base module for the included white toolbar.
     */
    @NonNull
    public final ViewToolbarWhiteBinding toolbarInclude;

    /**
     * _localFieldCount goes to the superclass; the four views are stored exactly as passed.
     */
    protected FragmentEmergencyECallServiceLandingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button emergencyButton, AppCompatImageView emergencyIcon,
            TextView emergencyMessage, ViewToolbarWhiteBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emergencyButton = emergencyButton;
        this.emergencyIcon = emergencyIcon;
        this.emergencyMessage = emergencyMessage;
        this.toolbarInclude = toolbarInclude;
    }

    @NonNull
    public static FragmentEmergencyECallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergencyECallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout into root, attaching only when attachToRoot is true, and returns its
        // binding.
        return ViewDataBinding.<FragmentEmergencyECallServiceLandingBinding>inflateInternal(inflater, R.layout.fragment_emergency_e_call_service_landing, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEmergencyECallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Forwards with the default component to the detached overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergencyECallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated layout stays unattached.
        return ViewDataBinding.<FragmentEmergencyECallServiceLandingBinding>inflateInternal(inflater, R.layout.fragment_emergency_e_call_service_landing, null, false, component);
    }

    @NonNull
    public static FragmentEmergencyECallServiceLandingBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergencyECallServiceLandingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Returns the binding for view under this layout id, cast to this type.
        return (FragmentEmergencyECallServiceLandingBinding)bind(component, view, R.layout.fragment_emergency_e_call_service_landing);
    }
}
