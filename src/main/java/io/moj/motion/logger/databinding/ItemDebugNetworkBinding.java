/*
 * Holds typed references to the views of the item_debug_network layout so callers avoid repeated
 * lookups. Both inflate paths end in bind. bind casts the root to a LinearLayout, looks up each
 * required child by id in a fixed order, and builds the binding only when every child is found.
 * The first id that is not found is reported by resource name in a NullPointerException. The root
 * also serves as containerDebugNetwork, so that field and getRoot return the same view.
 */
package io.moj.motion.logger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.logger.R;
import io.moj.motion.logger.WrapContentViewPager;

public final class ItemDebugNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerDebugNetwork;

  @NonNull
  public final WrapContentViewPager pagerDebugBody;

  @NonNull
  public final TextView txtDebugCallbackName;

  @NonNull
  public final TextView txtDebugRequest;

  @NonNull
  public final TextView txtDebugResponse;

  @NonNull
  public final TextView txtDebugRoundTripTime;

  @NonNull
  public final TextView txtDebugRowNumber;

  @NonNull
  public final TextView txtDebugTimestamp;

  @NonNull
  public final LinearLayout txtDebugTitle;

  private ItemDebugNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerDebugNetwork, @NonNull WrapContentViewPager pagerDebugBody,
      @NonNull TextView txtDebugCallbackName, @NonNull TextView txtDebugRequest,
      @NonNull TextView txtDebugResponse, @NonNull TextView txtDebugRoundTripTime,
      @NonNull TextView txtDebugRowNumber, @NonNull TextView txtDebugTimestamp,
      @NonNull LinearLayout txtDebugTitle) {
    this.rootView = rootView;
    this.containerDebugNetwork = containerDebugNetwork;
    this.pagerDebugBody = pagerDebugBody;
    this.txtDebugCallbackName = txtDebugCallbackName;
    this.txtDebugRequest = txtDebugRequest;
    this.txtDebugResponse = txtDebugResponse;
    this.txtDebugRoundTripTime = txtDebugRoundTripTime;
    this.txtDebugRowNumber = txtDebugRowNumber;
    this.txtDebugTimestamp = txtDebugTimestamp;
    this.txtDebugTitle = txtDebugTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent is used only to resolve layout
    // params. Attaching is done separately below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_debug_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugNetworkBinding bind(@NonNull View rootView) {
    // The root itself is the container and is cast before any lookup. A root that is not a
    // LinearLayout fails with ClassCastException instead of the missing-id error.
    LinearLayout containerDebugNetwork = (LinearLayout) rootView;
    int id;
    // Each step sets id before searching, so a break out of this block leaves id naming the view
    // that was not found. For example, if txt_debug_request is absent, id holds
    // R.id.txt_debug_request and every later lookup is skipped.
    missingId: {
      id = R.id.pager_debug_body;
      WrapContentViewPager pagerDebugBody = ViewBindings.findChildViewById(rootView, id);
      if (pagerDebugBody == null) {
        break missingId;
      }

      id = R.id.txt_debug_callback_name;
      TextView txtDebugCallbackName = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugCallbackName == null) {
        break missingId;
      }

      id = R.id.txt_debug_request;
      TextView txtDebugRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugRequest == null) {
        break missingId;
      }

      id = R.id.txt_debug_response;
      TextView txtDebugResponse = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugResponse == null) {
        break missingId;
      }

      id = R.id.txt_debug_round_trip_time;
      TextView txtDebugRoundTripTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugRoundTripTime == null) {
        break missingId;
      }

      id = R.id.txt_debug_row_number;
      TextView txtDebugRowNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugRowNumber == null) {
        break missingId;
      }

      id = R.id.txt_debug_timestamp;
      TextView txtDebugTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugTimestamp == null) {
        break missingId;
      }

      id = R.id.txt_debug_title;
      // This view is looked up as a LinearLayout, not a TextView, so the field's type follows this
      // cast and not its name.
      LinearLayout txtDebugTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugTitle == null) {
        break missingId;
      }

      return new ItemDebugNetworkBinding((LinearLayout) rootView, containerDebugNetwork,
          pagerDebugBody, txtDebugCallbackName, txtDebugRequest, txtDebugResponse,
          txtDebugRoundTripTime, txtDebugRowNumber, txtDebugTimestamp, txtDebugTitle);
    }
    // Reached only through a break. It turns the numeric id left by the failed lookup into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
