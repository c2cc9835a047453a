/*
 * Binds the asset-selector layout, a CoordinatorLayout root with a pair-new-car container, a
 * RecyclerView and an add-device text. bind finds three children by id and reuses the root itself
 * as mainContent, so mainContent and getRoot return the same object. inflate funnels into bind,
 * which calls the private constructor only when all three lookups succeed.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentHomeAssetSelectorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout containerPairNewCar;

  /**
   * Same instance as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtAddNewDevice;

  private FragmentHomeAssetSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout containerPairNewCar, @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView recycler, @NonNull TextView txtAddNewDevice) {
    this.rootView = rootView;
    this.containerPairNewCar = containerPairNewCar;
    this.mainContent = mainContent;
    this.recycler = recycler;
    this.txtAddNewDevice = txtAddNewDevice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAssetSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAssetSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the CoordinatorLayout root that bind casts twice.
    View root = inflater.inflate(R.layout.fragment_home_asset_selector, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAssetSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.container_pair_new_car;
      LinearLayout containerPairNewCar = ViewBindings.findChildViewById(rootView, id);
      if (containerPairNewCar == null) {
        break missingId;
      }

      // No lookup and no null check: the root doubles as mainContent, and a root of another type
      // throws ClassCastException here, before the remaining lookups run.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // id is reassigned before each lookup so that, after a break, it names the view that failed.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txt_add_new_device;
      TextView txtAddNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtAddNewDevice == null) {
        break missingId;
      }

      return new FragmentHomeAssetSelectorBinding((CoordinatorLayout) rootView, containerPairNewCar,
          mainContent, recycler, txtAddNewDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
