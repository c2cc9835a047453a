/*
 * Holds typed references to the views of the fragment_onboarding_education_3 layout, whose root is
 * a LinearLayout and which includes a ScrollView, a Button, four images, four ConstraintLayouts
 * and ten TextViews. Views come either from inflate, which inflates the layout and then calls
 * bind, or from a direct call to bind on an inflated view. bind resolves twenty ids in field order
 * and builds the object only when every one is found; otherwise it throws naming the first absent
 * id.
 */
package io.moj.motion.feature.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.feature.education.R;

public final class FragmentOnboardingEducation3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgDisturbance;

  @NonNull
  public final AppCompatImageView imgDrivingscore;

  @NonNull
  public final AppCompatImageView imgPump;

  @NonNull
  public final AppCompatImageView imgTimeline;

  @NonNull
  public final ConstraintLayout info1;

  @NonNull
  public final TextView info11;

  @NonNull
  public final TextView info12;

  @NonNull
  public final ConstraintLayout info2;

  @NonNull
  public final TextView info21;

  @NonNull
  public final TextView info22;

  @NonNull
  public final ConstraintLayout info3;

  @NonNull
  public final TextView info31;

  @NonNull
  public final TextView info32;

  @NonNull
  public final ConstraintLayout info4;

  @NonNull
  public final TextView info41;

  @NonNull
  public final TextView info42;

  @NonNull
  public final Button registerHardware;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has returned a
   * view.
   */
  private FragmentOnboardingEducation3Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgDisturbance, @NonNull AppCompatImageView imgDrivingscore,
      @NonNull AppCompatImageView imgPump, @NonNull AppCompatImageView imgTimeline,
      @NonNull ConstraintLayout info1, @NonNull TextView info11, @NonNull TextView info12,
      @NonNull ConstraintLayout info2, @NonNull TextView info21, @NonNull TextView info22,
      @NonNull ConstraintLayout info3, @NonNull TextView info31, @NonNull TextView info32,
      @NonNull ConstraintLayout info4, @NonNull TextView info41, @NonNull TextView info42,
      @NonNull Button registerHardware, @NonNull ScrollView scroll, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imgDisturbance = imgDisturbance;
    this.imgDrivingscore = imgDrivingscore;
    this.imgPump = imgPump;
    this.imgTimeline = imgTimeline;
    this.info1 = info1;
    this.info11 = info11;
    this.info12 = info12;
    this.info2 = info2;
    this.info21 = info21;
    this.info22 = info22;
    this.info3 = info3;
    this.info31 = info31;
    this.info32 = info32;
    this.info4 = info4;
    this.info41 = info41;
    this.info42 = info42;
    this.registerHardware = registerHardware;
    this.scroll = scroll;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingEducation3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingEducation3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, when given, only supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.fragment_onboarding_education_3, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingEducation3Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for reporting: when several ids are absent, the earliest in this
      // sequence is the one named.
      id = R.id.img_disturbance;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null throughout if rootView is not a ViewGroup.
      AppCompatImageView imgDisturbance = ViewBindings.findChildViewById(rootView, id);
      if (imgDisturbance == null) {
        break missingId;
      }

      id = R.id.img_drivingscore;
      AppCompatImageView imgDrivingscore = ViewBindings.findChildViewById(rootView, id);
      if (imgDrivingscore == null) {
        break missingId;
      }

      id = R.id.img_pump;
      AppCompatImageView imgPump = ViewBindings.findChildViewById(rootView, id);
      if (imgPump == null) {
        break missingId;
      }

      id = R.id.img_timeline;
      AppCompatImageView imgTimeline = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeline == null) {
        break missingId;
      }

      id = R.id.info1;
      ConstraintLayout info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info11;
      TextView info11 = ViewBindings.findChildViewById(rootView, id);
      if (info11 == null) {
        break missingId;
      }

      id = R.id.info12;
      TextView info12 = ViewBindings.findChildViewById(rootView, id);
      if (info12 == null) {
        break missingId;
      }

      id = R.id.info2;
      ConstraintLayout info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info21;
      TextView info21 = ViewBindings.findChildViewById(rootView, id);
      if (info21 == null) {
        break missingId;
      }

      id = R.id.info22;
      TextView info22 = ViewBindings.findChildViewById(rootView, id);
      if (info22 == null) {
        break missingId;
      }

      id = R.id.info3;
      ConstraintLayout info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.info31;
      TextView info31 = ViewBindings.findChildViewById(rootView, id);
      if (info31 == null) {
        break missingId;
      }

      id = R.id.info32;
      TextView info32 = ViewBindings.findChildViewById(rootView, id);
      if (info32 == null) {
        break missingId;
      }

      id = R.id.info4;
      ConstraintLayout info4 = ViewBindings.findChildViewById(rootView, id);
      if (info4 == null) {
        break missingId;
      }

      id = R.id.info41;
      TextView info41 = ViewBindings.findChildViewById(rootView, id);
      if (info41 == null) {
        break missingId;
      }

      id = R.id.info42;
      TextView info42 = ViewBindings.findChildViewById(rootView, id);
      if (info42 == null) {
        break missingId;
      }

      id = R.id.register_hardware;
      // The Button is matched by id only; a view of another type under that id fails at runtime
      // with ClassCastException when assigned here.
      Button registerHardware = ViewBindings.findChildViewById(rootView, id);
      if (registerHardware == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new FragmentOnboardingEducation3Binding((LinearLayout) rootView, imgDisturbance,
          imgDrivingscore, imgPump, imgTimeline, info1, info11, info12, info2, info21, info22, info3,
          info31, info32, info4, info41, info42, registerHardware, scroll, subTitle, title);
    }
    // id holds the failing lookup; for example, if scroll is missing but all earlier views exist,
    // the message ends with a name of the form package:id/scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
