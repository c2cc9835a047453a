/*
 * Gives typed access to the eighteen required views of the fragment_geofence_edit layout, whose
 * root is a RelativeLayout. The inflate overloads inflate that layout and hand the root to bind;
 * bind can also be called on a root inflated elsewhere, and it is the only path to the private
 * constructor. bind walks the ids in a fixed order, wraps four included layouts in their own
 * binding classes (three as ItemSettingTextBinding, one as ItemSelectorWithSwitchBinding), and
 * stops with a NullPointerException naming the first id it cannot find. The fields are final, so
 * an instance holds the views found at bind time.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.Slider;
import io.moj.motion.base.databinding.ItemSelectorWithSwitchBinding;
import io.moj.motion.base.databinding.ItemSettingTextBinding;

public final class FragmentGeofenceEditBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as a RelativeLayout, matching the cast bind applies to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Three fields share the ItemSettingTextBinding type: this one plus containerGeofenceName and
   * containerGeofenceSound, each built from a view with a different id (apply_to_layout,
   * container_geofence_name, container_geofence_sound).
   */
  @NonNull
  public final ItemSettingTextBinding applyToLayout;

  @NonNull
  public final CardView containerGeofenceAddress;

  @NonNull
  public final LinearLayout containerGeofenceBottomInfo;

  @NonNull
  public final LinearLayout containerGeofenceMode;

  @NonNull
  public final ItemSettingTextBinding containerGeofenceName;

  @NonNull
  public final ItemSettingTextBinding containerGeofenceSound;

  @NonNull
  public final LinearLayout containerGeofenceTooltip;

  @NonNull
  public final ImageView containerGeofenceTooltipClose;

  @NonNull
  public final FrameLayout containerMap;

  @NonNull
  public final FrameLayout containerMapOverflow;

  @NonNull
  public final LinearLayout containerSlider;

  /**
   * Binding of the included selector-with-switch layout found under enable_geofence_checkbox; its
   * inner views are reached through this object rather than through fields here.
   */
  @NonNull
  public final ItemSelectorWithSwitchBinding enableGeofenceCheckbox;

  @NonNull
  public final ImageView imgGeofenceShapeRound;

  @NonNull
  public final ImageView imgGeofenceShapeSixpoint;

  @NonNull
  public final AppCompatImageView imgIconSearch;

  /**
   * Project widget type io.moj.mobile.android.motion.ui.widget.Slider; the view at slider_radius
   * must be that class or a subclass, or the assignment in bind fails its cast.
   */
  @NonNull
  public final Slider sliderRadius;

  @NonNull
  public final TextView txtGeofenceAddress;

  @NonNull
  public final TextView txtSliderRadiusDistance;

  /**
   * Stores the views unchanged; bind is its only caller, so every argument has already passed a
   * null check there.
   */
  private FragmentGeofenceEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemSettingTextBinding applyToLayout,
      @NonNull CardView containerGeofenceAddress,
      @NonNull LinearLayout containerGeofenceBottomInfo,
      @NonNull LinearLayout containerGeofenceMode,
      @NonNull ItemSettingTextBinding containerGeofenceName,
      @NonNull ItemSettingTextBinding containerGeofenceSound,
      @NonNull LinearLayout containerGeofenceTooltip,
      @NonNull ImageView containerGeofenceTooltipClose, @NonNull FrameLayout containerMap,
      @NonNull FrameLayout containerMapOverflow, @NonNull LinearLayout containerSlider,
      @NonNull ItemSelectorWithSwitchBinding enableGeofenceCheckbox,
      @NonNull ImageView imgGeofenceShapeRound, @NonNull ImageView imgGeofenceShapeSixpoint,
      @NonNull AppCompatImageView imgIconSearch, @NonNull Slider sliderRadius,
      @NonNull TextView txtGeofenceAddress, @NonNull TextView txtSliderRadiusDistance) {
    this.rootView = rootView;
    this.applyToLayout = applyToLayout;
    this.containerGeofenceAddress = containerGeofenceAddress;
    this.containerGeofenceBottomInfo = containerGeofenceBottomInfo;
    this.containerGeofenceMode = containerGeofenceMode;
    this.containerGeofenceName = containerGeofenceName;
    this.containerGeofenceSound = containerGeofenceSound;
    this.containerGeofenceTooltip = containerGeofenceTooltip;
    this.containerGeofenceTooltipClose = containerGeofenceTooltipClose;
    this.containerMap = containerMap;
    this.containerMapOverflow = containerMapOverflow;
    this.containerSlider = containerSlider;
    this.enableGeofenceCheckbox = enableGeofenceCheckbox;
    this.imgGeofenceShapeRound = imgGeofenceShapeRound;
    this.imgGeofenceShapeSixpoint = imgGeofenceShapeSixpoint;
    this.imgIconSearch = imgIconSearch;
    this.sliderRadius = sliderRadius;
    this.txtGeofenceAddress = txtGeofenceAddress;
    this.txtSliderRadiusDistance = txtSliderRadiusDistance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofenceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes from the XML are not turned
    // into layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofenceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, which bind needs; the optional
    // addView then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_geofence_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofenceEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; because the lookups follow a fixed order, only the first missing
    // view is named.
    missingId: {
      id = R.id.apply_to_layout;
      View applyToLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyToLayout == null) {
        break missingId;
      }
      // Bound immediately after its view is found, so a failure inside the included layout's bind
      // comes before container_geofence_address is checked.
      ItemSettingTextBinding applyToLayoutBinding = ItemSettingTextBinding.bind(applyToLayout);

      id = R.id.container_geofence_address;
      // findChildViewById searches beneath rootView rather than matching rootView itself, and its
      // generic result is cast on assignment, so a view of another class with this id throws
      // ClassCastException.
      CardView containerGeofenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofenceAddress == null) {
        break missingId;
      }

      id = R.id.container_geofence_bottom_info;
      LinearLayout containerGeofenceBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofenceBottomInfo == null) {
        break missingId;
      }

      id = R.id.container_geofence_mode;
      LinearLayout containerGeofenceMode = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofenceMode == null) {
        break missingId;
      }

      id = R.id.container_geofence_name;
      View containerGeofenceName = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofenceName == null) {
        break missingId;
      }
      ItemSettingTextBinding containerGeofenceNameBinding = ItemSettingTextBinding.bind(containerGeofenceName);

      id = R.id.container_geofence_sound;
      View containerGeofenceSound = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofenceSound == null) {
        break missingId;
      }
      ItemSettingTextBinding containerGeofenceSoundBinding = ItemSettingTextBinding.bind(containerGeofenceSound);

      id = R.id.container_geofence_tooltip;
      LinearLayout containerGeofenceTooltip = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofenceTooltip == null) {
        break missingId;
      }

      id = R.id.container_geofence_tooltip_close;
      ImageView containerGeofenceTooltipClose = ViewBindings.findChildViewById(rootView, id);
      if (containerGeofenceTooltipClose == null) {
        break missingId;
      }

      id = R.id.container_map;
      FrameLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.container_map_overflow;
      FrameLayout containerMapOverflow = ViewBindings.findChildViewById(rootView, id);
      if (containerMapOverflow == null) {
        break missingId;
      }

      id = R.id.container_slider;
      LinearLayout containerSlider = ViewBindings.findChildViewById(rootView, id);
      if (containerSlider == null) {
        break missingId;
      }

      id = R.id.enable_geofence_checkbox;
      View enableGeofenceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (enableGeofenceCheckbox == null) {
        break missingId;
      }
      ItemSelectorWithSwitchBinding enableGeofenceCheckboxBinding = ItemSelectorWithSwitchBinding.bind(enableGeofenceCheckbox);

      id = R.id.img_geofence_shape_round;
      ImageView imgGeofenceShapeRound = ViewBindings.findChildViewById(rootView, id);
      if (imgGeofenceShapeRound == null) {
        break missingId;
      }

      id = R.id.img_geofence_shape_sixpoint;
      ImageView imgGeofenceShapeSixpoint = ViewBindings.findChildViewById(rootView, id);
      if (imgGeofenceShapeSixpoint == null) {
        break missingId;
      }

      id = R.id.img_icon_search;
      AppCompatImageView imgIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgIconSearch == null) {
        break missingId;
      }

      id = R.id.slider_radius;
      Slider sliderRadius = ViewBindings.findChildViewById(rootView, id);
      if (sliderRadius == null) {
        break missingId;
      }

      id = R.id.txt_geofence_address;
      TextView txtGeofenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtGeofenceAddress == null) {
        break missingId;
      }

      id = R.id.txt_slider_radius_distance;
      TextView txtSliderRadiusDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtSliderRadiusDistance == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of any other class throws ClassCastException even
      // after all eighteen lookups succeed.
      return new FragmentGeofenceEditBinding((RelativeLayout) rootView, applyToLayoutBinding,
          containerGeofenceAddress, containerGeofenceBottomInfo, containerGeofenceMode,
          containerGeofenceNameBinding, containerGeofenceSoundBinding, containerGeofenceTooltip,
          containerGeofenceTooltipClose, containerMap, containerMapOverflow, containerSlider,
          enableGeofenceCheckboxBinding, imgGeofenceShapeRound, imgGeofenceShapeSixpoint,
          imgIconSearch, sliderRadius, txtGeofenceAddress, txtSliderRadiusDistance);
    }
    // Only reached through a break; getResourceName gives a package:id/entry string, so a layout
    // without the radius slider yields a message ending in id/slider_radius.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
