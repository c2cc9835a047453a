/*
 * Declares the data binding type for the home banner layout and exposes four child views as final
 * fields. Every inflate and bind overload ends in the ViewDataBinding helpers with
 * R.layout.home_banner_view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the object actually returned is
 * the subclass that the data binding library maps to that layout.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;

public abstract class HomeBannerViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final FrameLayout customViewContainer;

  /**
   * A ConstraintLayout Group. Changing its visibility changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group defaultViewsGroup;

  @NonNull
  public final TextView message;

  /**
   * The local field count goes unchanged to ViewDataBinding. The four views are supplied by the
   * subclass that calls this constructor.
   */
  protected HomeBannerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatImageView chevron, @NonNull FrameLayout customViewContainer,
      @NonNull Group defaultViewsGroup, @NonNull TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.customViewContainer = customViewContainer;
    this.defaultViewsGroup = defaultViewsGroup;
    this.message = message;
  }

  @NonNull
  public static HomeBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the inflated tree is always home_banner_view, whatever
    // parent or component is passed.
    return ViewDataBinding.<HomeBannerViewBinding>inflateInternal(inflater, R.layout.home_banner_view, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeBannerViewBinding>inflateInternal(inflater, R.layout.home_banner_view, null, false, component);
  }

  public static HomeBannerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the view's layout maps to a binding of another
    // type.
    return (HomeBannerViewBinding)bind(component, view, R.layout.home_banner_view);
  }
}
