/*
 * Binds a row layout with a LinearLayout root holding three image views and three text views for
 * description, event time and event title. bind checks these six ids in declaration order and
 * builds the binding only when every one is found. The first missing id ends the search and is
 * reported in a NullPointerException. inflate builds the tree from battery_chart_alert_layout and
 * then delegates to bind.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class BatteryChartAlertLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout; bind casts rootView to it, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three image views are typed AppCompatImageView, so a view of an incompatible class under
   * one of these ids fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatImageView imgIconBg;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtEventTime;

  @NonNull
  public final TextView txtEventTitle;

  private BatteryChartAlertLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatImageView imgIconBg, @NonNull TextView txtDescription,
      @NonNull TextView txtEventTime, @NonNull TextView txtEventTitle) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.imgIcon = imgIcon;
    this.imgIconBg = imgIconBg;
    this.txtDescription = txtDescription;
    this.txtEventTime = txtEventTime;
    this.txtEventTitle = txtEventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryChartAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryChartAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that attaching happens only once, below.
    View root = inflater.inflate(R.layout.battery_chart_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryChartAlertLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it identifies the failing view when the block is left by
    // break.
    int id;
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If both img_icon and txt_description were absent, only
      // img_icon is reported.
      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_icon_bg;
      AppCompatImageView imgIconBg = ViewBindings.findChildViewById(rootView, id);
      if (imgIconBg == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_event_time;
      TextView txtEventTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTime == null) {
        break missingId;
      }

      id = R.id.txt_event_title;
      TextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      return new BatteryChartAlertLayoutBinding((LinearLayout) rootView, chevron, imgIcon,
          imgIconBg, txtDescription, txtEventTime, txtEventTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
