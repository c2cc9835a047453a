/*
 * Describes the fragment_emergency_b_call_service_landing layout, which carries only the
 * assistance path. That path is an icon, a message and a button, shown under an included white
 * toolbar. The layout has no bindable variables, so the class holds only view references set once
 * in the constructor. All inflate and bind overloads reach the ViewDataBinding helpers with this
 * layout id, taking DataBindingUtil's default component when none is passed.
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
 * Subclasses find the views and pass them up; callers obtain instances through inflate or bind.
 */
public abstract class FragmentEmergencyBCallServiceLandingBinding extends ViewDataBinding {
    @NonNull
    public final Button assistanceButton;

    @NonNull
    public final AppCompatImageView assistanceIcon;

    @NonNull
    public final TextView assistanceMessage;

    /**
     * A view binding from the base module for the included white toolbar.
     */
    @NonNull
    public final ViewToolbarWhiteBinding toolbarInclude;

    /**
     * _localFieldCount goes to the superclass unchanged; the four views are stored as given.
     */
    protected FragmentEmergencyBCallServiceLandingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button assistanceButton, AppCompatImageView assistanceIcon,
            TextView assistanceMessage, ViewToolbarWhiteBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assistanceButton = assistanceButton;
        this.assistanceIcon = assistanceIcon;
        this.assistanceMessage = assistanceMessage;
        this.toolbarInclude = toolbarInclude;
    }

    @NonNull
    public static FragmentEmergencyBCallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergencyBCallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout into root, attaching only when attachToRoot is true.
        return ViewDataBinding.<FragmentEmergencyBCallServiceLandingBinding>inflateInternal(inflater, R.layout.fragment_emergency_b_call_service_landing, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEmergencyBCallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Forwards with the default component to the detached overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergencyBCallServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and false, so the result is not attached to anything.
        return ViewDataBinding.<FragmentEmergencyBCallServiceLandingBinding>inflateInternal(inflater, R.layout.fragment_emergency_b_call_service_landing, null, false, component);
    }

    @NonNull
    public static FragmentEmergencyBCallServiceLandingBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergencyBCallServiceLandingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Fetches or creates the binding for view under this layout id and casts it.
        return (FragmentEmergencyBCallServiceLandingBinding)bind(component, view, R.layout.fragment_emergency_b_call_service_landing);
    }
}
