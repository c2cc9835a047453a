/*
 * Binds the payment-methods layout: a CoordinatorLayout root holding a floating action button, a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the view tree and hands the root to bind.
 * bind finds the three children by id in declaration order and creates the binding only when all
 * three exist. A missing one ends in a NullPointerException naming its resource.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.moj.motion.base.R;

public final class FragmentPaymentMethodsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddPaymentMethod;

  @NonNull
  public final RecyclerView paymentMethodsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentPaymentMethodsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAddPaymentMethod,
      @NonNull RecyclerView paymentMethodsRecyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.fabAddPaymentMethod = fabAddPaymentMethod;
    this.paymentMethodsRecyclerView = paymentMethodsRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no parent layout params and is not
    // added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the inflated CoordinatorLayout; inflating with true
    // would return parent instead.
    View root = inflater.inflate(R.layout.fragment_payment_methods_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first absent id is the one reported. If both refresh_layout and fab_add_payment_method are
   * missing, the FAB lookup fails first and its name appears in the message.
   */
  @NonNull
  public static FragmentPaymentMethodsLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fab_add_payment_method;
      FloatingActionButton fabAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.payment_methods_recycler_view;
      RecyclerView paymentMethodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other type fails here
      // with ClassCastException.
      return new FragmentPaymentMethodsLayoutBinding((CoordinatorLayout) rootView,
          fabAddPaymentMethod, paymentMethodsRecyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
