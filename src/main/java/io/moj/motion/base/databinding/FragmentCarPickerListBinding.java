/*
 * Binds the fragment_car_picker_list layout to one object whose final fields reach each required
 * child view by its type, so callers make no lookups of their own. Both inflate overloads build
 * the view tree from the layout and pass its root to bind. bind looks up six children by id, one
 * after another, and returns only when all six are found. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCarPickerListBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to LinearLayout, and is returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerDeselectCars;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only path that builds an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentCarPickerListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerDeselectCars, @NonNull AppCompatImageView imgIcon,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.containerDeselectCars = containerDeselectCars;
    this.imgIcon = imgIcon;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarPickerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without layout params from a parent and
    // is left detached; the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarPickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false, so the call returns the layout's own root rather
    // than the parent, which bind needs; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.fragment_car_picker_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarPickerListBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Any lookup that returns null breaks out of this labelled block, skipping the constructor and
    // falling through to the exception below; views found earlier are discarded.
    missingId: {
      id = R.id.container_deselect_cars;
      LinearLayout containerDeselectCars = ViewBindings.findChildViewById(rootView, id);
      if (containerDeselectCars == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentCarPickerListBinding((LinearLayout) rootView, containerDeselectCars,
          imgIcon, recycler, refreshLayout, txtDescription, txtTitle);
    }
    // getResourceName turns the int id into its full resource name; if img_icon is absent, the
    // first lookup succeeds, the second breaks with id set to R.id.img_icon, and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
