/*
 * Gives typed access to a two-view layout: a next button and a recycler view inside a
 * RelativeLayout. inflate builds R.layout.fragment_settings_roadside_assistance_info and hands the
 * tree to bind. bind requires both views and throws a NullPointerException naming the first
 * missing id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsRoadsideAssistanceInfoBinding implements ViewBinding {
  /**
   * Root RelativeLayout, returned by getRoot with its concrete type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button next;

  /**
   * Only the RecyclerView itself is referenced; its items come from whatever adapter the caller
   * sets.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSettingsRoadsideAssistanceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button next, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.next = next;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRoadsideAssistanceInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; addView below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.fragment_settings_roadside_assistance_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since the cast before construction throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static FragmentSettingsRoadsideAssistanceInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // next is checked before recyclerView, so if both are missing only next is reported.
    missingId: {
      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentSettingsRoadsideAssistanceInfoBinding((RelativeLayout) rootView, next,
          recyclerView);
    }
    // Turns the missing id into its resource name of the form package:type/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
