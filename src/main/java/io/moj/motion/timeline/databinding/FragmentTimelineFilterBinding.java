/*
 * Declares the typed view references of the timeline filter layout and the static entry points
 * that create them. The inflate overloads build a fresh view tree from
 * R.layout.fragment_timeline_filter, and the bind overloads wrap a view that already exists.
 * Overloads without a component pass DataBindingUtil's default component and fall through to the
 * deprecated ones, which delegate to ViewDataBinding. The subclass that maps the layout sets the
 * final fields once in the constructor. mViewModel is written only through the abstract
 * setViewModel, so the subclass can mark its state dirty.
 */
package io.moj.motion.timeline.databinding;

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

import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for fragment_timeline_filter: the timeline filter dialog with its date range and tag filters.
 */
public abstract class FragmentTimelineFilterBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a view; the views inside the include are
   * reached through its own fields.
   */
  @NonNull
  public final BizExpensingTypesFiltersBinding bizTypes;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EndDateBinding endDate;

  @NonNull
  public final StartDateBinding startDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Bindable, so notifyPropertyChanged(BR.viewModel) in the setter reaches listeners; it may be
   * null and is read through getViewModel.
   */
  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to allocate for change
   * listeners. The remaining arguments are the views and child bindings already resolved by the
   * subclass.
   */
  protected FragmentTimelineFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, BizExpensingTypesFiltersBinding bizTypes, Button btnApply, Button btnCancel, EndDateBinding endDate, StartDateBinding startDate, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bizTypes = bizTypes;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.endDate = endDate;
    this.startDate = startDate;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; passing null clears it.
   */
  public abstract void setViewModel(@Nullable TimelineHomeViewModel viewModel);

  @Nullable
  public TimelineHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the returned view is not
    // attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step; a null component is passed
    // through as is.
    return ViewDataBinding.<FragmentTimelineFilterBinding>inflateInternal(inflater, R.layout.fragment_timeline_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, this behaves like passing a null root with attachToRoot false, so the caller
    // must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimelineFilterBinding>inflateInternal(inflater, R.layout.fragment_timeline_filter, null, false, component);
  }

  public static FragmentTimelineFilterBinding bind(@NonNull View view) {
    // The view must be the root of fragment_timeline_filter, or no binding of this type is
    // produced.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTimelineFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding's implementation.
    return (FragmentTimelineFilterBinding)bind(component, view, R.layout.fragment_timeline_filter);
  }
}
