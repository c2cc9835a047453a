/*
 * Binds the fragment_car_status_list layout, whose root is a SwipeRefreshLayout, to typed
 * references for its list, its empty-state container and the empty-state description text. Both
 * inflate overloads pass the inflated root to bind. bind finds three children by id and takes the
 * refresh layout from the root itself, failing with a NullPointerException that names the first
 * missing id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCarStatusListBinding implements ViewBinding {
  /**
   * The same object as refreshLayout, since bind sets both from the view it receives.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout containerEmpty;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Not a child lookup: this is the root view, so it wraps the whole layout, including the empty
   * container and the list.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtEmptyDescription;

  private FragmentCarStatusListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout containerEmpty, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView txtEmptyDescription) {
    this.rootView = rootView;
    this.containerEmpty = containerEmpty;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.txtEmptyDescription = txtEmptyDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarStatusListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the returned view is the layout root that bind
    // expects; addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_car_status_list, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarStatusListBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so a break reports the view that could not be found.
    int id;
    missingId: {
      id = R.id.container_empty;
      LinearLayout containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // This step runs between two lookups but checks no id, because the root is the refresh
      // layout. A root of another type throws ClassCastException here, before
      // txt_empty_description is checked.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.txt_empty_description;
      TextView txtEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyDescription == null) {
        break missingId;
      }

      // The root is cast a second time and passed as rootView, so getRoot and refreshLayout return
      // the same view.
      return new FragmentCarStatusListBinding((SwipeRefreshLayout) rootView, containerEmpty,
          recycler, refreshLayout, txtEmptyDescription);
    }
    // If only txt_empty_description is missing, the first two lookups and the root cast succeed,
    // id is R.id.txt_empty_description, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
