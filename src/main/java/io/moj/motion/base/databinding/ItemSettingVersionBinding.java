/*
 * Wraps the root of the item_setting_version layout as a ViewBinding. No child views are bound by
 * id, so bind only checks that the root is non-null. Both inflate overloads inflate without
 * attaching and finish through bind.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

/**
 * View binding of item_setting_version. Its callers use only the root view.
 */
public final class ItemSettingVersionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSettingVersionBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_version, parent, false);
    // The view is added here rather than during inflation, so the returned root is always the
    // layout's own root. With attachToParent true and a null parent, this throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingVersionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemSettingVersionBinding(rootView);
  }
}
