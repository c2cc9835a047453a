/*
 * Binds the sign-up terms layout, rooted at a CoordinatorLayout, to typed views: two
 * accept/decline text views with their check images, a SwipeRefreshLayout and an
 * ObservableWebView. The inflate methods delegate to bind, which resolves the children by id and
 * throws on the first missing one. Unlike the lookups, the coordinator field is the root itself
 * taken by cast, so it and getRoot always return the same object.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.ui.widget.ObservableWebView;

public final class FragmentSignUpTosRadioBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnDecline;

  /**
   * The root view itself, not a separate descendant; identical to rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageView imgAcceptCheck;

  @NonNull
  public final AppCompatImageView imgDeclineCheck;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ObservableWebView webview;

  /**
   * Only bind calls this. rootView and coordinator arrive as the same instance.
   */
  private FragmentSignUpTosRadioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnAccept, @NonNull TextView btnDecline,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatImageView imgAcceptCheck,
      @NonNull AppCompatImageView imgDeclineCheck, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ObservableWebView webview) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.coordinator = coordinator;
    this.imgAcceptCheck = imgAcceptCheck;
    this.imgDeclineCheck = imgDeclineCheck;
    this.refreshLayout = refreshLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpTosRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpTosRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent. The
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_sign_up_tos_radio, parent, false);
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpTosRadioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is recorded before its lookup so a null result leaves id naming the absent view.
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

      // Taken by cast rather than looked up, so it can never be reported missing. A root of
      // another type throws ClassCastException here, before the remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.img_accept_check;
      AppCompatImageView imgAcceptCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgAcceptCheck == null) {
        break missingId;
      }

      id = R.id.img_decline_check;
      AppCompatImageView imgDeclineCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgDeclineCheck == null) {
        break missingId;
      }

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

      // The root is cast a second time for the rootView argument; both arguments refer to the same
      // view.
      return new FragmentSignUpTosRadioBinding((CoordinatorLayout) rootView, btnAccept, btnDecline,
          coordinator, imgAcceptCheck, imgDeclineCheck, refreshLayout, webview);
    }
    // Converts the recorded id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
