/*
 * Binds the empty-home layout, a FrameLayout root with a setup TextView and an add-device Button.
 * inflate passes the inflated root to bind, which finds both views by id and constructs the
 * instance only if both are present.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentHomeEmptyNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountSetupTv;

  @NonNull
  public final Button btnAddDevice;

  private FragmentHomeEmptyNewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountSetupTv, @NonNull Button btnAddDevice) {
    this.rootView = rootView;
    this.accountSetupTv = accountSetupTv;
    this.btnAddDevice = btnAddDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeEmptyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeEmptyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the FrameLayout root itself, not parent, is returned to bind.
    View root = inflater.inflate(R.layout.fragment_home_empty_new, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeEmptyNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.account_setup_tv;
      TextView accountSetupTv = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupTv == null) {
        break missingId;
      }

      id = R.id.btn_add_device;
      // Typed as Button, so the view with this id must be a Button or a subclass, otherwise the
      // assignment throws ClassCastException.
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentHomeEmptyNewBinding((FrameLayout) rootView, accountSetupTv, btnAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
