/*
 * Holds typed references to the four required views of the appointments list layout, whose root is
 * a ConstraintLayout. Both inflate variants build the view tree and pass it to bind, which looks
 * up each child by id and creates the instance only when all of them are found. bind can also wrap
 * a tree that was inflated somewhere else. Every field is final and set once in the private
 * constructor, so a binding stays tied to the tree it was built from.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentAppointmentsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerEmpty;

  @NonNull
  public final RecyclerView listAppointments;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtEmptyDescription;

  private FragmentAppointmentsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerEmpty, @NonNull RecyclerView listAppointments,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView txtEmptyDescription) {
    this.rootView = rootView;
    this.containerEmpty = containerEmpty;
    this.listAppointments = listAppointments;
    this.refreshLayout = refreshLayout;
    this.txtEmptyDescription = txtEmptyDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false inflates the layout on its own, so the root gets no layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply to the root, but attaching is left to the
    // explicit addView below. A true attachToParent therefore requires a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_appointments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentsListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for a missing view. Each failed lookup breaks out while
    // id still holds the id that was not found, and the code after the block turns that id into an
    // error. Lookups run in a fixed order, so when several views are missing only the first one in
    // this order is reported.
    missingId: {
      id = R.id.container_empty;
      LinearLayout containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.list_appointments;
      RecyclerView listAppointments = ViewBindings.findChildViewById(rootView, id);
      if (listAppointments == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_empty_description;
      TextView txtEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyDescription == null) {
        break missingId;
      }

      // This line runs only after all four lookups succeed. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentAppointmentsListBinding((ConstraintLayout) rootView, containerEmpty,
          listAppointments, refreshLayout, txtEmptyDescription);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the exception
    // message names the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
