/*
 * Gives typed access to the views of the fragment_roadside_service_request layout, exposing each
 * one as a public final field. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up thirty-four child views by ID in a fixed order and builds a binding only when
 * every lookup succeeds. A missing ID ends the lookups at once and raises a NullPointerException
 * naming that resource, so a caller gets either a binding with every field set or an exception.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.moj.mobile.android.motion.R;

public final class FragmentRoadsideServiceRequestBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so it keeps pointing at the same
   * view for the life of this binding; later changes to the view hierarchy do not update it.
   */
  @NonNull
  public final Guideline bodyEnd;

  @NonNull
  public final Guideline bodyStart;

  @NonNull
  public final TextView carTitle;

  @NonNull
  public final TextView carValue;

  @NonNull
  public final LinearLayout containerCar;

  @NonNull
  public final LinearLayout containerServiceRequested;

  @NonNull
  public final View decorationNotched1;

  @NonNull
  public final View decorationNotched2;

  @NonNull
  public final FloatingActionButton editLocation;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView feeTitle;

  @NonNull
  public final TextView feeValue;

  @NonNull
  public final TextView location;

  /**
   * This binding only holds the MapView. Its lifecycle methods, such as onCreate and onResume, are
   * not called here, so the host must forward them for the map to render.
   */
  @NonNull
  public final MapView locationMap;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView personalInfo;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView requestDescription;

  @NonNull
  public final Button sendRequest;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView serviceValue;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView summaryMessage;

  @NonNull
  public final TextView towDestination;

  @NonNull
  public final TextView towDestinationAddress;

  @NonNull
  public final LinearLayout towDestinationLayout;

  @NonNull
  public final TextView towDestinationName;

  /**
   * Typed as plain View, as are the two decoration fields, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null there.
   */
  private FragmentRoadsideServiceRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline bodyEnd, @NonNull Guideline bodyStart, @NonNull TextView carTitle,
      @NonNull TextView carValue, @NonNull LinearLayout containerCar,
      @NonNull LinearLayout containerServiceRequested, @NonNull View decorationNotched1,
      @NonNull View decorationNotched2, @NonNull FloatingActionButton editLocation,
      @NonNull TextView email, @NonNull LinearLayout emailContainer, @NonNull TextView emailTitle,
      @NonNull TextView feeTitle, @NonNull TextView feeValue, @NonNull TextView location,
      @NonNull MapView locationMap, @NonNull TextView name, @NonNull LinearLayout nameContainer,
      @NonNull TextView nameTitle, @NonNull TextView personalInfo, @NonNull TextView phone,
      @NonNull LinearLayout phoneContainer, @NonNull TextView phoneTitle,
      @NonNull TextView requestDescription, @NonNull Button sendRequest,
      @NonNull TextView serviceTitle, @NonNull TextView serviceValue, @NonNull TextView summary,
      @NonNull TextView summaryMessage, @NonNull TextView towDestination,
      @NonNull TextView towDestinationAddress, @NonNull LinearLayout towDestinationLayout,
      @NonNull TextView towDestinationName, @NonNull View view) {
    this.rootView = rootView;
    this.bodyEnd = bodyEnd;
    this.bodyStart = bodyStart;
    this.carTitle = carTitle;
    this.carValue = carValue;
    this.containerCar = containerCar;
    this.containerServiceRequested = containerServiceRequested;
    this.decorationNotched1 = decorationNotched1;
    this.decorationNotched2 = decorationNotched2;
    this.editLocation = editLocation;
    this.email = email;
    this.emailContainer = emailContainer;
    this.emailTitle = emailTitle;
    this.feeTitle = feeTitle;
    this.feeValue = feeValue;
    this.location = location;
    this.locationMap = locationMap;
    this.name = name;
    this.nameContainer = nameContainer;
    this.nameTitle = nameTitle;
    this.personalInfo = personalInfo;
    this.phone = phone;
    this.phoneContainer = phoneContainer;
    this.phoneTitle = phoneTitle;
    this.requestDescription = requestDescription;
    this.sendRequest = sendRequest;
    this.serviceTitle = serviceTitle;
    this.serviceValue = serviceValue;
    this.summary = summary;
    this.summaryMessage = summaryMessage;
    this.towDestination = towDestination;
    this.towDestinationAddress = towDestinationAddress;
    this.towDestinationLayout = towDestinationLayout;
    this.towDestinationName = towDestinationName;
    this.view = view;
  }

  /**
   * Covariant return: callers get the LinearLayout root without casting, while code using the
   * ViewBinding interface sees it as a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to generate layout parameters from, so the
   * root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static FragmentRoadsideServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoadsideServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout parameters are applied, but always false for attaching. The
    // returned view is therefore the layout root itself rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_roadside_service_request, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout and does not inflate anything itself.
   */
  @NonNull
  public static FragmentRoadsideServiceRequestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labeled block: each failed lookup breaks out to the error code below it, while a complete
    // run returns from inside. The code after the block is reached only when a view is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the earliest one in this sequence is reported.
      id = R.id.body_end;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with the right ID but the wrong class throws ClassCastException here rather than the
      // missing-view error.
      Guideline bodyEnd = ViewBindings.findChildViewById(rootView, id);
      if (bodyEnd == null) {
        break missingId;
      }

      id = R.id.body_start;
      Guideline bodyStart = ViewBindings.findChildViewById(rootView, id);
      if (bodyStart == null) {
        break missingId;
      }

      id = R.id.car_title;
      TextView carTitle = ViewBindings.findChildViewById(rootView, id);
      if (carTitle == null) {
        break missingId;
      }

      id = R.id.carValue;
      TextView carValue = ViewBindings.findChildViewById(rootView, id);
      if (carValue == null) {
        break missingId;
      }

      id = R.id.containerCar;
      LinearLayout containerCar = ViewBindings.findChildViewById(rootView, id);
      if (containerCar == null) {
        break missingId;
      }

      id = R.id.containerServiceRequested;
      LinearLayout containerServiceRequested = ViewBindings.findChildViewById(rootView, id);
      if (containerServiceRequested == null) {
        break missingId;
      }

      id = R.id.decoration_notched_1;
      View decorationNotched1 = ViewBindings.findChildViewById(rootView, id);
      if (decorationNotched1 == null) {
        break missingId;
      }

      id = R.id.decoration_notched_2;
      View decorationNotched2 = ViewBindings.findChildViewById(rootView, id);
      if (decorationNotched2 == null) {
        break missingId;
      }

      id = R.id.edit_location;
      FloatingActionButton editLocation = ViewBindings.findChildViewById(rootView, id);
      if (editLocation == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.fee_title;
      TextView feeTitle = ViewBindings.findChildViewById(rootView, id);
      if (feeTitle == null) {
        break missingId;
      }

      id = R.id.fee_value;
      TextView feeValue = ViewBindings.findChildViewById(rootView, id);
      if (feeValue == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationMap;
      MapView locationMap = ViewBindings.findChildViewById(rootView, id);
      if (locationMap == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.personal_info;
      TextView personalInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.requestDescription;
      TextView requestDescription = ViewBindings.findChildViewById(rootView, id);
      if (requestDescription == null) {
        break missingId;
      }

      id = R.id.send_request;
      Button sendRequest = ViewBindings.findChildViewById(rootView, id);
      if (sendRequest == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.serviceValue;
      TextView serviceValue = ViewBindings.findChildViewById(rootView, id);
      if (serviceValue == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.summary_message;
      TextView summaryMessage = ViewBindings.findChildViewById(rootView, id);
      if (summaryMessage == null) {
        break missingId;
      }

      id = R.id.tow_destination;
      TextView towDestination = ViewBindings.findChildViewById(rootView, id);
      if (towDestination == null) {
        break missingId;
      }

      id = R.id.towDestinationAddress;
      TextView towDestinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (towDestinationAddress == null) {
        break missingId;
      }

      id = R.id.towDestinationLayout;
      LinearLayout towDestinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (towDestinationLayout == null) {
        break missingId;
      }

      id = R.id.towDestinationName;
      TextView towDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (towDestinationName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All lookups succeeded. The cast throws ClassCastException if the root passed to bind is
      // not a LinearLayout.
      return new FragmentRoadsideServiceRequestBinding((LinearLayout) rootView, bodyEnd,
          bodyStart, carTitle, carValue, containerCar, containerServiceRequested,
          decorationNotched1, decorationNotched2, editLocation, email, emailContainer, emailTitle,
          feeTitle, feeValue, location, locationMap, name, nameContainer, nameTitle, personalInfo,
          phone, phoneContainer, phoneTitle, requestDescription, sendRequest, serviceTitle,
          serviceValue, summary, summaryMessage, towDestination, towDestinationAddress,
          towDestinationLayout, towDestinationName, view);
    }
    // id still holds the ID of the lookup that broke out. getResourceName turns it into a full
    // package:type/entry name for the message, so an absent email view gives a name ending in
    // id/email.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a layout that does not match fails
    // at bind time rather than later at field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
