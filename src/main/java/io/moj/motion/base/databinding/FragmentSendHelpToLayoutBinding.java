/*
 * Wraps an inflated send-help-to layout whose LinearLayout root also serves as the
 * sendHelpToLayout field, plus two LinearLayout children. The inflate overloads create and
 * optionally attach the tree. Bind then casts the root, finds the two children, and throws with
 * the first missing id's name if either is absent.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSendHelpToLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, set by casting rather than by lookup.
   */
  @NonNull
  public final LinearLayout sendHelpToLayout;

  @NonNull
  public final LinearLayout sendToAnotherLocationLayout;

  @NonNull
  public final LinearLayout sendToMyCarLocationLayout;

  private FragmentSendHelpToLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sendHelpToLayout,
      @NonNull LinearLayout sendToAnotherLocationLayout,
      @NonNull LinearLayout sendToMyCarLocationLayout) {
    this.rootView = rootView;
    this.sendHelpToLayout = sendHelpToLayout;
    this.sendToAnotherLocationLayout = sendToAnotherLocationLayout;
    this.sendToMyCarLocationLayout = sendToMyCarLocationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendHelpToLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendHelpToLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout's own root, and the parent, if present, gives layout
    // params. A null parent with attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.fragment_send_help_to_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendHelpToLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, before id is assigned, so a root that is not a LinearLayout
      // throws ClassCastException, never the missing-id error.
      LinearLayout sendHelpToLayout = (LinearLayout) rootView;

      id = R.id.send_to_another_location_layout;
      LinearLayout sendToAnotherLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendToAnotherLocationLayout == null) {
        break missingId;
      }

      id = R.id.send_to_my_car_location_layout;
      LinearLayout sendToMyCarLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendToMyCarLocationLayout == null) {
        break missingId;
      }

      return new FragmentSendHelpToLayoutBinding((LinearLayout) rootView, sendHelpToLayout,
          sendToAnotherLocationLayout, sendToMyCarLocationLayout);
    }
    // Here id holds the last id searched, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
