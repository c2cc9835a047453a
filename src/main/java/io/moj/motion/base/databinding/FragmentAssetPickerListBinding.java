/*
 * Gathers the four required views of the asset picker list layout behind final fields, with a
 * CoordinatorLayout as the root. Inflation creates the tree and passes it to bind. bind checks
 * each child id in turn and either returns a complete binding or throws on the first id it cannot
 * find. The same bind path serves any tree that was already inflated from this layout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentAssetPickerListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout containerDescription;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtDescription;

  private FragmentAssetPickerListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout containerDescription, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.containerDescription = containerDescription;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetPickerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated standalone and carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetPickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false inside inflate, so the parent only supplies layout params here. The
    // conditional addView then does the attaching, which means a null parent combined with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_asset_picker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetPickerListBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null leaves id set to the failing id and jumps past the return. For
    // example, if recycler is missing, id is R.id.recycler when the block exits, and the later
    // lookups never run.
    missingId: {
      id = R.id.container_description;
      LinearLayout containerDescription = ViewBindings.findChildViewById(rootView, id);
      if (containerDescription == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Every required view is present at this point. The root must actually be a
      // CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentAssetPickerListBinding((CoordinatorLayout) rootView, containerDescription,
          recycler, refreshLayout, txtDescription);
    }
    // The resource name of the last id tried goes into the NullPointerException message, which
    // makes a layout that does not match these fields easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
