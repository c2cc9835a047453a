/*
 * Binds the fragment_car_profile layout, whose root is a TouchPassthroughScrollView, to one object
 * holding typed references to its children. Several children are included sub-layouts, and each is
 * wrapped in its own binding type (ItemAssetDetailTextInlineBinding, ItemAssetDetailEditBinding or
 * ItemAssetDetailEditImageBinding), created by that type's bind on the found view. The other
 * children are kept as plain views. bind finds nineteen children by id, in a fixed order, and
 * stops at the first missing one with a NullPointerException that names its id. The root serves as
 * both getRoot's result and the scrollview field.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.TouchPassthroughScrollView;

public final class FragmentCarProfileBinding implements ViewBinding {
  /**
   * Holds the same object as scrollview; both come from casting the view passed to bind.
   */
  @NonNull
  private final TouchPassthroughScrollView rootView;

  /**
   * This and the other ItemAssetDetail fields hold bindings of included rows rather than the row
   * views. Callers reach a row's own children through the binding's fields.
   */
  @NonNull
  public final ItemAssetDetailTextInlineBinding carDetailDateAddedLayout;

  @NonNull
  public final ItemAssetDetailTextInlineBinding carDetailEngineLayout;

  @NonNull
  public final ItemAssetDetailTextInlineBinding carDetailHorsepowerLayout;

  /**
   * The licence plate and pin colour rows use the EditImage binding type. The name, odometer and
   * VIN rows use the Edit type, and the other rows use TextInline, so changing a row's included
   * layout means changing its field type here and in bind.
   */
  @NonNull
  public final ItemAssetDetailEditImageBinding carDetailLicencePlateLayout;

  @NonNull
  public final ItemAssetDetailTextInlineBinding carDetailMakeLayout;

  @NonNull
  public final ItemAssetDetailTextInlineBinding carDetailModelLayout;

  @NonNull
  public final ItemAssetDetailEditBinding carDetailNameLayout;

  @NonNull
  public final ItemAssetDetailEditBinding carDetailOdometerLayout;

  @NonNull
  public final ItemAssetDetailEditImageBinding carDetailPinColorLayout;

  @NonNull
  public final ItemAssetDetailEditBinding carDetailVinLayout;

  @NonNull
  public final ItemAssetDetailTextInlineBinding carDetailYearLayout;

  /**
   * Plain container views such as this one are stored directly, with no nested binding.
   */
  @NonNull
  public final LinearLayout carDetailsAdditionalInfoLayout;

  @NonNull
  public final AppCompatImageView carDetailsCamera;

  @NonNull
  public final AppCompatImageView carDetailsCarFigure;

  @NonNull
  public final AppCompatImageView carDetailsEdit;

  @NonNull
  public final ItemAssetDetailTextInlineBinding carDetailsFuelgradeLayout;

  @NonNull
  public final LinearLayout carDetailsLayout;

  @NonNull
  public final AppCompatImageView carDetailsPrismBackground;

  @NonNull
  public final RelativeLayout header;

  /**
   * Not looked up by id: bind sets it to the root view itself.
   */
  @NonNull
  public final TouchPassthroughScrollView scrollview;

  /**
   * Private, so instances only come from bind, after all nineteen lookups have succeeded.
   */
  private FragmentCarProfileBinding(@NonNull TouchPassthroughScrollView rootView,
      @NonNull ItemAssetDetailTextInlineBinding carDetailDateAddedLayout,
      @NonNull ItemAssetDetailTextInlineBinding carDetailEngineLayout,
      @NonNull ItemAssetDetailTextInlineBinding carDetailHorsepowerLayout,
      @NonNull ItemAssetDetailEditImageBinding carDetailLicencePlateLayout,
      @NonNull ItemAssetDetailTextInlineBinding carDetailMakeLayout,
      @NonNull ItemAssetDetailTextInlineBinding carDetailModelLayout,
      @NonNull ItemAssetDetailEditBinding carDetailNameLayout,
      @NonNull ItemAssetDetailEditBinding carDetailOdometerLayout,
      @NonNull ItemAssetDetailEditImageBinding carDetailPinColorLayout,
      @NonNull ItemAssetDetailEditBinding carDetailVinLayout,
      @NonNull ItemAssetDetailTextInlineBinding carDetailYearLayout,
      @NonNull LinearLayout carDetailsAdditionalInfoLayout,
      @NonNull AppCompatImageView carDetailsCamera, @NonNull AppCompatImageView carDetailsCarFigure,
      @NonNull AppCompatImageView carDetailsEdit,
      @NonNull ItemAssetDetailTextInlineBinding carDetailsFuelgradeLayout,
      @NonNull LinearLayout carDetailsLayout,
      @NonNull AppCompatImageView carDetailsPrismBackground, @NonNull RelativeLayout header,
      @NonNull TouchPassthroughScrollView scrollview) {
    this.rootView = rootView;
    this.carDetailDateAddedLayout = carDetailDateAddedLayout;
    this.carDetailEngineLayout = carDetailEngineLayout;
    this.carDetailHorsepowerLayout = carDetailHorsepowerLayout;
    this.carDetailLicencePlateLayout = carDetailLicencePlateLayout;
    this.carDetailMakeLayout = carDetailMakeLayout;
    this.carDetailModelLayout = carDetailModelLayout;
    this.carDetailNameLayout = carDetailNameLayout;
    this.carDetailOdometerLayout = carDetailOdometerLayout;
    this.carDetailPinColorLayout = carDetailPinColorLayout;
    this.carDetailVinLayout = carDetailVinLayout;
    this.carDetailYearLayout = carDetailYearLayout;
    this.carDetailsAdditionalInfoLayout = carDetailsAdditionalInfoLayout;
    this.carDetailsCamera = carDetailsCamera;
    this.carDetailsCarFigure = carDetailsCarFigure;
    this.carDetailsEdit = carDetailsEdit;
    this.carDetailsFuelgradeLayout = carDetailsFuelgradeLayout;
    this.carDetailsLayout = carDetailsLayout;
    this.carDetailsPrismBackground = carDetailsPrismBackground;
    this.header = header;
    this.scrollview = scrollview;
  }

  /**
   * Returns the scroll view that is the layout root, the view a fragment would hand back as its
   * content.
   */
  @Override
  @NonNull
  public TouchPassthroughScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_car_profile, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarProfileBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error after a break reports the view that
    // failed.
    int id;
    // Each null lookup breaks out of this block, so the constructor below runs only when every
    // required child exists.
    missingId: {
      id = R.id.car_detail_date_added_layout;
      // The lookup is typed as View because the include is passed to
      // ItemAssetDetailTextInlineBinding.bind rather than stored directly.
      View carDetailDateAddedLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailDateAddedLayout == null) {
        break missingId;
      }
      // Each nested binding is created as soon as its view is found, so a later missing id
      // discards the nested bindings built before it.
      ItemAssetDetailTextInlineBinding binding_carDetailDateAddedLayout = ItemAssetDetailTextInlineBinding.bind(carDetailDateAddedLayout);

      id = R.id.car_detail_engine_layout;
      View carDetailEngineLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailEngineLayout == null) {
        break missingId;
      }
      ItemAssetDetailTextInlineBinding binding_carDetailEngineLayout = ItemAssetDetailTextInlineBinding.bind(carDetailEngineLayout);

      id = R.id.car_detail_horsepower_layout;
      View carDetailHorsepowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailHorsepowerLayout == null) {
        break missingId;
      }
      ItemAssetDetailTextInlineBinding binding_carDetailHorsepowerLayout = ItemAssetDetailTextInlineBinding.bind(carDetailHorsepowerLayout);

      id = R.id.car_detail_licence_plate_layout;
      View carDetailLicencePlateLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailLicencePlateLayout == null) {
        break missingId;
      }
      // Uses the EditImage binding, unlike the text rows around it, so the included layout at this
      // id must match that type.
      ItemAssetDetailEditImageBinding binding_carDetailLicencePlateLayout = ItemAssetDetailEditImageBinding.bind(carDetailLicencePlateLayout);

      id = R.id.car_detail_make_layout;
      View carDetailMakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailMakeLayout == null) {
        break missingId;
      }
      ItemAssetDetailTextInlineBinding binding_carDetailMakeLayout = ItemAssetDetailTextInlineBinding.bind(carDetailMakeLayout);

      id = R.id.car_detail_model_layout;
      View carDetailModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailModelLayout == null) {
        break missingId;
      }
      ItemAssetDetailTextInlineBinding binding_carDetailModelLayout = ItemAssetDetailTextInlineBinding.bind(carDetailModelLayout);

      id = R.id.car_detail_name_layout;
      View carDetailNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailNameLayout == null) {
        break missingId;
      }
      // Name, odometer and VIN are bound with the Edit type; a layout edit that swaps one of these
      // includes needs the matching binding type here.
      ItemAssetDetailEditBinding binding_carDetailNameLayout = ItemAssetDetailEditBinding.bind(carDetailNameLayout);

      id = R.id.car_detail_odometer_layout;
      View carDetailOdometerLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailOdometerLayout == null) {
        break missingId;
      }
      ItemAssetDetailEditBinding binding_carDetailOdometerLayout = ItemAssetDetailEditBinding.bind(carDetailOdometerLayout);

      id = R.id.car_detail_pin_color_layout;
      View carDetailPinColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailPinColorLayout == null) {
        break missingId;
      }
      ItemAssetDetailEditImageBinding binding_carDetailPinColorLayout = ItemAssetDetailEditImageBinding.bind(carDetailPinColorLayout);

      id = R.id.car_detail_vin_layout;
      View carDetailVinLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailVinLayout == null) {
        break missingId;
      }
      ItemAssetDetailEditBinding binding_carDetailVinLayout = ItemAssetDetailEditBinding.bind(carDetailVinLayout);

      id = R.id.car_detail_year_layout;
      View carDetailYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailYearLayout == null) {
        break missingId;
      }
      ItemAssetDetailTextInlineBinding binding_carDetailYearLayout = ItemAssetDetailTextInlineBinding.bind(carDetailYearLayout);

      // From here on, most children are plain views cast to their declared type by the lookup. The
      // fuel grade row is the only one still wrapped in a nested binding.
      id = R.id.car_details_additional_info_layout;
      LinearLayout carDetailsAdditionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsAdditionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.car_details_camera;
      AppCompatImageView carDetailsCamera = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsCamera == null) {
        break missingId;
      }

      id = R.id.car_details_car_figure;
      AppCompatImageView carDetailsCarFigure = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsCarFigure == null) {
        break missingId;
      }

      id = R.id.car_details_edit;
      AppCompatImageView carDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsEdit == null) {
        break missingId;
      }

      id = R.id.car_details_fuelgrade_layout;
      // Although its id carries the car_details prefix, this is an included row and is wrapped in
      // ItemAssetDetailTextInlineBinding like the car_detail rows.
      View carDetailsFuelgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsFuelgradeLayout == null) {
        break missingId;
      }
      ItemAssetDetailTextInlineBinding binding_carDetailsFuelgradeLayout = ItemAssetDetailTextInlineBinding.bind(carDetailsFuelgradeLayout);

      id = R.id.car_details_layout;
      LinearLayout carDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsLayout == null) {
        break missingId;
      }

      id = R.id.car_details_prism_background;
      AppCompatImageView carDetailsPrismBackground = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsPrismBackground == null) {
        break missingId;
      }

      // header is the last id checked. If it is missing, all eighteen earlier lookups and their
      // nested binds have already run.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // No id lookup or null check is needed, because the scroll view is the root itself. A root
      // of any other type throws ClassCastException here.
      TouchPassthroughScrollView scrollview = (TouchPassthroughScrollView) rootView;

      // The root is passed twice, once as rootView and once as scrollview, so the two fields
      // always refer to the same view.
      return new FragmentCarProfileBinding((TouchPassthroughScrollView) rootView,
          binding_carDetailDateAddedLayout, binding_carDetailEngineLayout,
          binding_carDetailHorsepowerLayout, binding_carDetailLicencePlateLayout,
          binding_carDetailMakeLayout, binding_carDetailModelLayout, binding_carDetailNameLayout,
          binding_carDetailOdometerLayout, binding_carDetailPinColorLayout,
          binding_carDetailVinLayout, binding_carDetailYearLayout, carDetailsAdditionalInfoLayout,
          carDetailsCamera, carDetailsCarFigure, carDetailsEdit, binding_carDetailsFuelgradeLayout,
          carDetailsLayout, carDetailsPrismBackground, header, scrollview);
    }
    // For example, if car_detail_vin_layout is missing, the nine rows before it have been found
    // and bound, id still holds R.id.car_detail_vin_layout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
