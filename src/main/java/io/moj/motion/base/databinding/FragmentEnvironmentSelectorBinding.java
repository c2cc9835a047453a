/*
 * Binds the fragment_environment_selector layout: a ListView, a LinearLayout container and nine
 * EditText fields keyed by environment URL ids. bind checks all eleven children in the order the
 * constructor takes them, exits the labeled block at the first absent one, and turns its id into
 * the exception message. Every field is final and non-null once construction succeeds, so callers
 * can read and write the text fields directly without null checks. The inflate overloads differ
 * only in whether a parent is supplied and attached.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentEnvironmentSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the views under R.id.container_custom_url. The EditText fields below are looked up from
   * rootView, so they are found whether or not they sit inside this container.
   */
  @NonNull
  public final LinearLayout containerCustomUrl;

  /**
   * A ListView rather than a RecyclerView. R.id.list is the same constant used by other bindings,
   * scoped here to this rootView.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final EditText txtEnvironmentUrlIdentity;

  @NonNull
  public final EditText txtEnvironmentUrlImage;

  @NonNull
  public final EditText txtEnvironmentUrlLegacyApi;

  @NonNull
  public final EditText txtEnvironmentUrlPush;

  @NonNull
  public final EditText txtEnvironmentUrlService;

  @NonNull
  public final EditText txtEnvironmentUrlServicelink;

  @NonNull
  public final EditText txtEnvironmentUrlSfApi;

  @NonNull
  public final EditText txtEnvironmentUrlV1Api;

  @NonNull
  public final EditText txtEnvironmentUrlWebsocket;

  /**
   * Private, so instances come only from bind, which guarantees each argument was found. The
   * parameter order matches the lookup order in bind.
   */
  private FragmentEnvironmentSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerCustomUrl, @NonNull ListView list,
      @NonNull EditText txtEnvironmentUrlIdentity, @NonNull EditText txtEnvironmentUrlImage,
      @NonNull EditText txtEnvironmentUrlLegacyApi, @NonNull EditText txtEnvironmentUrlPush,
      @NonNull EditText txtEnvironmentUrlService, @NonNull EditText txtEnvironmentUrlServicelink,
      @NonNull EditText txtEnvironmentUrlSfApi, @NonNull EditText txtEnvironmentUrlV1Api,
      @NonNull EditText txtEnvironmentUrlWebsocket) {
    this.rootView = rootView;
    this.containerCustomUrl = containerCustomUrl;
    this.list = list;
    this.txtEnvironmentUrlIdentity = txtEnvironmentUrlIdentity;
    this.txtEnvironmentUrlImage = txtEnvironmentUrlImage;
    this.txtEnvironmentUrlLegacyApi = txtEnvironmentUrlLegacyApi;
    this.txtEnvironmentUrlPush = txtEnvironmentUrlPush;
    this.txtEnvironmentUrlService = txtEnvironmentUrlService;
    this.txtEnvironmentUrlServicelink = txtEnvironmentUrlServicelink;
    this.txtEnvironmentUrlSfApi = txtEnvironmentUrlSfApi;
    this.txtEnvironmentUrlV1Api = txtEnvironmentUrlV1Api;
    this.txtEnvironmentUrlWebsocket = txtEnvironmentUrlWebsocket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnvironmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnvironmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_environment_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnvironmentSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching so the failure path knows which view was missing. For
    // example, a layout lacking only txt_environment_url_push passes the first five checks and
    // breaks at the sixth.
    missingId: {
      id = R.id.container_custom_url;
      LinearLayout containerCustomUrl = ViewBindings.findChildViewById(rootView, id);
      if (containerCustomUrl == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The nine EditText lookups share one pattern: a null result from any of them ends the
      // block, including an id that exists but does not sit beneath rootView.
      id = R.id.txt_environment_url_identity;
      EditText txtEnvironmentUrlIdentity = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlIdentity == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_image;
      EditText txtEnvironmentUrlImage = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlImage == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_legacy_api;
      EditText txtEnvironmentUrlLegacyApi = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlLegacyApi == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_push;
      EditText txtEnvironmentUrlPush = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlPush == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_service;
      EditText txtEnvironmentUrlService = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlService == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_servicelink;
      EditText txtEnvironmentUrlServicelink = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlServicelink == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_sf_api;
      EditText txtEnvironmentUrlSfApi = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlSfApi == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_v1_api;
      EditText txtEnvironmentUrlV1Api = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlV1Api == null) {
        break missingId;
      }

      id = R.id.txt_environment_url_websocket;
      EditText txtEnvironmentUrlWebsocket = ViewBindings.findChildViewById(rootView, id);
      if (txtEnvironmentUrlWebsocket == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the layout root to be a
      // LinearLayout, matching getRoot.
      return new FragmentEnvironmentSelectorBinding((LinearLayout) rootView, containerCustomUrl,
          list, txtEnvironmentUrlIdentity, txtEnvironmentUrlImage, txtEnvironmentUrlLegacyApi,
          txtEnvironmentUrlPush, txtEnvironmentUrlService, txtEnvironmentUrlServicelink,
          txtEnvironmentUrlSfApi, txtEnvironmentUrlV1Api, txtEnvironmentUrlWebsocket);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/txt_environment_url_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
