/*
 * Holds typed references to the views of this fragment layout: a CoordinatorLayout root that is
 * also exposed as coordinator, accept and decline TextViews inside a RelativeLayout container, a
 * SwipeRefreshLayout, and an ObservableWebView. inflate inflates the layout unattached, optionally
 * adds it to a parent, and passes it to bind. bind resolves each child by id and throws
 * NullPointerException naming the first missing one.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.ui.widget.ObservableWebView;

@SuppressWarnings("all")
public final class FragmentAllstateTosRadioBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnDecline;

  @NonNull
  public final RelativeLayout containerAcceptAndDecline;

  /**
   * The same view as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ObservableWebView webview;

  private FragmentAllstateTosRadioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnAccept, @NonNull TextView btnDecline,
      @NonNull RelativeLayout containerAcceptAndDecline, @NonNull CoordinatorLayout coordinator,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ObservableWebView webview) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.containerAcceptAndDecline = containerAcceptAndDecline;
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
  public static FragmentAllstateTosRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllstateTosRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the root is added to it by hand
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_allstate_tos_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllstateTosRadioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run btn_accept, btn_decline, container_accept_and_decline, refresh_layout, webview;
    // if btn_decline and webview were both absent, the message would name btn_decline.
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

      id = R.id.container_accept_and_decline;
      RelativeLayout containerAcceptAndDecline = ViewBindings.findChildViewById(rootView, id);
      if (containerAcceptAndDecline == null) {
        break missingId;
      }

      // Taken from the root between lookups; the cast throws ClassCastException if the root is not
      // a CoordinatorLayout, but only after the first three ids are found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      ObservableWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new FragmentAllstateTosRadioBinding((CoordinatorLayout) rootView, btnAccept, btnDecline,
          containerAcceptAndDecline, coordinator, refreshLayout, webview);
    }
    // id still holds the failed lookup's resource id, which getResourceName turns into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
