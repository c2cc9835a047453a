/*
 * Describes the fragment_emergency_2calls_service_landing layout, which offers two call paths side
 * by side. The emergency and assistance paths each have an icon, a message and a button, and the
 * layout also holds a progress bar with its container and an included white toolbar. The layout
 * has no bindable variables, so the class only carries view references. Each inflate and bind
 * overload resolves to the ViewDataBinding helpers with this layout id, using DataBindingUtil's
 * default component when none is given.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.databinding.ViewToolbarWhiteBinding;
import io.moj.motion.emergency.R;

/**
 * Subclasses resolve every view and pass it to the constructor; instances come from the static
 * inflate and bind methods.
 */
public abstract class FragmentEmergency2callsServiceLandingBinding extends ViewDataBinding {
    @NonNull
    public final Button assistanceButton;

    @NonNull
    public final AppCompatImageView assistanceIcon;

    @NonNull
    public final TextView assistanceMessage;

    /**
     * The progress bar and the frame holding it are exposed separately, so either one can be
     * addressed on its own.
     */
    @NonNull
    public final ProgressBar bothCallsProgress;

    @NonNull
    public final FrameLayout bothCallsProgressContainer;

    @NonNull
    public final Button emergencyButton;

    @NonNull
    public final AppCompatImageView emergencyIcon;

    @NonNull
    public final TextView emergencyMessage;

    /**
     * A view binding from the base module for the included white toolbar, so its views are reached
     * through this field.
     */
    @NonNull
    public final ViewToolbarWhiteBinding toolbarInclude;

    /**
     * _localFieldCount tells the superclass how many observed fields the subclass tracks; the nine
     * views are stored exactly as given.
     */
    protected FragmentEmergency2callsServiceLandingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button assistanceButton, AppCompatImageView assistanceIcon,
            TextView assistanceMessage, ProgressBar bothCallsProgress,
            FrameLayout bothCallsProgressContainer, Button emergencyButton,
            AppCompatImageView emergencyIcon, TextView emergencyMessage,
            ViewToolbarWhiteBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assistanceButton = assistanceButton;
        this.assistanceIcon = assistanceIcon;
        this.assistanceMessage = assistanceMessage;
        this.bothCallsProgress = bothCallsProgress;
        this.bothCallsProgressContainer = bothCallsProgressContainer;
        this.emergencyButton = emergencyButton;
        this.emergencyIcon = emergencyIcon;
        this.emergencyMessage = emergencyMessage;
        this.toolbarInclude = toolbarInclude;
    }

    @NonNull
    public static FragmentEmergency2callsServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergency2callsServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout into root, attaching only when attachToRoot is true, and returns its
        // binding.
        return ViewDataBinding.<FragmentEmergency2callsServiceLandingBinding>inflateInternal(inflater, R.layout.fragment_emergency_2calls_service_landing, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEmergency2callsServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Forwards with the default component to the detached overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergency2callsServiceLandingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the layout is inflated without being attached.
        return ViewDataBinding.<FragmentEmergency2callsServiceLandingBinding>inflateInternal(inflater, R.layout.fragment_emergency_2calls_service_landing, null, false, component);
    }

    @NonNull
    public static FragmentEmergency2callsServiceLandingBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmergency2callsServiceLandingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Returns the binding for view under this layout id, cast to this type.
        return (FragmentEmergency2callsServiceLandingBinding)bind(component, view, R.layout.fragment_emergency_2calls_service_landing);
    }
}
