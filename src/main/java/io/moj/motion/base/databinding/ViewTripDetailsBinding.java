/*
 * Connects the trip details layout to typed fields. inflate builds the view tree from
 * R.layout.view_trip_details and passes its root to bind. bind looks up, by ID, the address
 * container, five included stat rows, and five date, time and address text views. Each stat row is
 * wrapped in its own ItemTripStatsBinding, so callers reach that row's inner views through it. An
 * instance is created only once every required view is found; otherwise bind throws, so a built
 * instance never holds a null field.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewTripDetailsBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerAddresses;

  /**
   * The five stat fields share the ItemTripStatsBinding type, but each wraps a different included
   * row with its own ID.
   */
  @NonNull
  public final ItemTripStatsBinding itemStatsAvgSpeed;

  @NonNull
  public final ItemTripStatsBinding itemStatsDistance;

  @NonNull
  public final ItemTripStatsBinding itemStatsDuration;

  @NonNull
  public final ItemTripStatsBinding itemStatsEfficiency;

  @NonNull
  public final ItemTripStatsBinding itemStatsMaxSpeed;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDestinationAddress;

  @NonNull
  public final TextView txtDestinationTime;

  @NonNull
  public final TextView txtStartingAddress;

  @NonNull
  public final TextView txtStartingTime;

  private ViewTripDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerAddresses, @NonNull ItemTripStatsBinding itemStatsAvgSpeed,
      @NonNull ItemTripStatsBinding itemStatsDistance,
      @NonNull ItemTripStatsBinding itemStatsDuration,
      @NonNull ItemTripStatsBinding itemStatsEfficiency,
      @NonNull ItemTripStatsBinding itemStatsMaxSpeed, @NonNull TextView txtDate,
      @NonNull TextView txtDestinationAddress, @NonNull TextView txtDestinationTime,
      @NonNull TextView txtStartingAddress, @NonNull TextView txtStartingTime) {
    // Only bind calls this private constructor, after every lookup has succeeded, so every
    // argument is non-null.
    this.rootView = rootView;
    this.containerAddresses = containerAddresses;
    this.itemStatsAvgSpeed = itemStatsAvgSpeed;
    this.itemStatsDistance = itemStatsDistance;
    this.itemStatsDuration = itemStatsDuration;
    this.itemStatsEfficiency = itemStatsEfficiency;
    this.itemStatsMaxSpeed = itemStatsMaxSpeed;
    this.txtDate = txtDate;
    this.txtDestinationAddress = txtDestinationAddress;
    this.txtDestinationTime = txtDestinationTime;
    this.txtStartingAddress = txtStartingAddress;
    this.txtStartingTime = txtStartingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies the root's layout params. If it
    // were true, inflate would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_trip_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching. A break out of this labelled block
    // therefore leaves id naming the first view not found. On success the method returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = R.id.container_addresses;
      // findChildViewById searches the children of rootView.
      LinearLayout containerAddresses = ViewBindings.findChildViewById(rootView, id);
      if (containerAddresses == null) {
        break missingId;
      }

      id = R.id.item_stats_avg_speed;
      View itemStatsAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsAvgSpeed == null) {
        break missingId;
      }
      // Each included row is bound as soon as it is found, before the later lookups run.
      ItemTripStatsBinding binditemStatsAvgSpeed = ItemTripStatsBinding.bind(itemStatsAvgSpeed);

      id = R.id.item_stats_distance;
      View itemStatsDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsDistance == null) {
        break missingId;
      }
      ItemTripStatsBinding binditemStatsDistance = ItemTripStatsBinding.bind(itemStatsDistance);

      id = R.id.item_stats_duration;
      View itemStatsDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsDuration == null) {
        break missingId;
      }
      ItemTripStatsBinding binditemStatsDuration = ItemTripStatsBinding.bind(itemStatsDuration);

      id = R.id.item_stats_efficiency;
      View itemStatsEfficiency = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsEfficiency == null) {
        break missingId;
      }
      ItemTripStatsBinding binditemStatsEfficiency = ItemTripStatsBinding.bind(itemStatsEfficiency);

      id = R.id.item_stats_max_speed;
      View itemStatsMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsMaxSpeed == null) {
        break missingId;
      }
      ItemTripStatsBinding binditemStatsMaxSpeed = ItemTripStatsBinding.bind(itemStatsMaxSpeed);

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_destination_address;
      TextView txtDestinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtDestinationAddress == null) {
        break missingId;
      }

      id = R.id.txt_destination_time;
      TextView txtDestinationTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDestinationTime == null) {
        break missingId;
      }

      id = R.id.txt_starting_address;
      TextView txtStartingAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtStartingAddress == null) {
        break missingId;
      }

      id = R.id.txt_starting_time;
      TextView txtStartingTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartingTime == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, for example a view from another layout, this cast fails
      // with a ClassCastException.
      return new ViewTripDetailsBinding((LinearLayout) rootView, containerAddresses,
          binditemStatsAvgSpeed, binditemStatsDistance, binditemStatsDuration,
          binditemStatsEfficiency, binditemStatsMaxSpeed, txtDate, txtDestinationAddress,
          txtDestinationTime, txtStartingAddress, txtStartingTime);
    }
    // Example: if txt_date is absent, id still holds R.id.txt_date. getResourceName gives a name
    // of the form package:id/txt_date, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
