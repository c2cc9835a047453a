/*
 * Holds typed references to the fragment_asset_overview layout, whose ConstraintLayout root is
 * exposed both by getRoot() and as statusContainer, plus the RecyclerView car_overview_menu.
 * inflate inflates the layout unattached, optionally adds it to a parent, and calls bind. bind
 * needs only the one child id; if that id is absent, it throws NullPointerException with the
 * resource name.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

@SuppressWarnings("all")
public final class FragmentAssetOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView carOverviewMenu;

  /**
   * The same object as rootView, so changes made through either reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout statusContainer;

  private FragmentAssetOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView carOverviewMenu, @NonNull ConstraintLayout statusContainer) {
    this.rootView = rootView;
    this.carOverviewMenu = carOverviewMenu;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.fragment_asset_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.car_overview_menu;
      RecyclerView carOverviewMenu = ViewBindings.findChildViewById(rootView, id);
      if (carOverviewMenu == null) {
        break missingId;
      }

      // The root cast runs only after car_overview_menu is found, so a wrong root type shows up as
      // ClassCastException, not as the missing-id exception.
      ConstraintLayout statusContainer = (ConstraintLayout) rootView;

      return new FragmentAssetOverviewBinding((ConstraintLayout) rootView, carOverviewMenu,
          statusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
