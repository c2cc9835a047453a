/*
 * Binds the fragment_terms_of_service layout to a holder with a CoordinatorLayout root, two
 * TextViews used as accept and decline controls, a SwipeRefreshLayout and an ObservableWebView.
 * Both inflate overloads pass the fresh root to bind. bind finds the four children by id in order;
 * it takes coordinator from the root itself rather than by lookup. A missing child makes bind
 * throw with that child's resource name.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.ui.widget.ObservableWebView;

public final class FragmentTermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnDecline;

  /**
   * Same object as rootView, because bind casts the root instead of searching for an id.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ObservableWebView webview;

  private FragmentTermsOfServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnAccept, @NonNull TextView btnDecline,
      @NonNull CoordinatorLayout coordinator, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ObservableWebView webview) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.coordinator = coordinator;
    this.refreshLayout = refreshLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below; parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsOfServiceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaks jump to the throw with id at the failed lookup, e.g. R.id.refresh_layout when both
    // text views exist but the refresh layout does not.
    missingId: {
      id = R.id.btn_accept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      TextView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      // No lookup and no break here: if the root is not a CoordinatorLayout, this throws
      // ClassCastException before refresh_layout or webview are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      // ObservableWebView is found by id like the other children; a view with this id of another
      // class throws ClassCastException on assignment.
      ObservableWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root passes through the same cast twice, once for rootView and once already as
      // coordinator.
      return new FragmentTermsOfServiceBinding((CoordinatorLayout) rootView, btnAccept, btnDecline,
          coordinator, refreshLayout, webview);
    }
    // Turns the leftover id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
