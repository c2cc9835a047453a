/*
 * Declares the typed view fields for the fragment_roadscore layout: an InfractionsGroupNew and
 * eight calculation info TextViews. Instances come only from the static inflate and bind methods,
 * which resolve the layout through ViewDataBinding and cast the result. The subclass that fills
 * these fields is chosen by that lookup. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.R;
import io.moj.motion.timeline.util.InfractionsGroupNew;

public abstract class FragmentRoadscoreBinding extends ViewDataBinding {
  @NonNull
  public final InfractionsGroupNew igInfractions;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo1;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo2;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo3;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo4;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo5;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo6;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo7;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo8;

  /**
   * Fields are final and assigned once here, so each binding keeps the views it was built with.
   * _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected FragmentRoadscoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfractionsGroupNew igInfractions, TextView txtRoadscoreCalculationInfo1,
      TextView txtRoadscoreCalculationInfo2, TextView txtRoadscoreCalculationInfo3,
      TextView txtRoadscoreCalculationInfo4, TextView txtRoadscoreCalculationInfo5,
      TextView txtRoadscoreCalculationInfo6, TextView txtRoadscoreCalculationInfo7,
      TextView txtRoadscoreCalculationInfo8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.igInfractions = igInfractions;
    this.txtRoadscoreCalculationInfo1 = txtRoadscoreCalculationInfo1;
    this.txtRoadscoreCalculationInfo2 = txtRoadscoreCalculationInfo2;
    this.txtRoadscoreCalculationInfo3 = txtRoadscoreCalculationInfo3;
    this.txtRoadscoreCalculationInfo4 = txtRoadscoreCalculationInfo4;
    this.txtRoadscoreCalculationInfo5 = txtRoadscoreCalculationInfo5;
    this.txtRoadscoreCalculationInfo6 = txtRoadscoreCalculationInfo6;
    this.txtRoadscoreCalculationInfo7 = txtRoadscoreCalculationInfo7;
    this.txtRoadscoreCalculationInfo8 = txtRoadscoreCalculationInfo8;
  }

  @NonNull
  public static FragmentRoadscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component. With attachToRoot true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoadscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRoadscoreBinding>inflateInternal(inflater, R.layout.fragment_roadscore, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRoadscoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoadscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRoadscoreBinding>inflateInternal(inflater, R.layout.fragment_roadscore, null, false, component);
  }

  @NonNull
  public static FragmentRoadscoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRoadscoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_roadscore layout, since bind
    // resolves the binding by that layout id.
    return (FragmentRoadscoreBinding)bind(component, view, R.layout.fragment_roadscore);
  }
}
