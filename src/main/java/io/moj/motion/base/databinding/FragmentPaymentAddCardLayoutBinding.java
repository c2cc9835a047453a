/*
 * Gives typed access to the add-card form inside a ScrollView: three LinearLayouts, five
 * StickyTextInputLayout fields, two image views and two plain Views. Callers get it from inflate,
 * which builds the layout and passes its root on, or from bind on an existing tree. bind looks up
 * all twelve children one after another and builds the binding only if none is missing, so no
 * field is null on a returned instance.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.StickyTextInputLayout;

public final class FragmentPaymentAddCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout cardCountryLayout;

  @NonNull
  public final LinearLayout cardExpCvvLayout;

  /**
   * Held as its own field next to cardExpCvvLayout; each is bound by its own id, so code can reach
   * this input directly without walking through any container.
   */
  @NonNull
  public final StickyTextInputLayout cardExpDate;

  @NonNull
  public final LinearLayout cardNumberLayout;

  @NonNull
  public final StickyTextInputLayout ccCountry;

  @NonNull
  public final StickyTextInputLayout ccCvv;

  @NonNull
  public final StickyTextInputLayout ccNumber;

  @NonNull
  public final StickyTextInputLayout ccZipCode;

  @NonNull
  public final AppCompatImageView imgCard;

  @NonNull
  public final AppCompatImageView locationIcon;

  /**
   * Typed as plain View, so only View methods such as listeners and visibility are available on it
   * without a cast.
   */
  @NonNull
  public final View viewCountryInterceptor;

  @NonNull
  public final View viewExpirationInterceptor;

  /**
   * Takes thirteen arguments in fixed positions, and bind passes them in field order. Adding a
   * child therefore means changing this signature, the fields and the call at the end of bind
   * together.
   */
  private FragmentPaymentAddCardLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout cardCountryLayout, @NonNull LinearLayout cardExpCvvLayout,
      @NonNull StickyTextInputLayout cardExpDate, @NonNull LinearLayout cardNumberLayout,
      @NonNull StickyTextInputLayout ccCountry, @NonNull StickyTextInputLayout ccCvv,
      @NonNull StickyTextInputLayout ccNumber, @NonNull StickyTextInputLayout ccZipCode,
      @NonNull AppCompatImageView imgCard, @NonNull AppCompatImageView locationIcon,
      @NonNull View viewCountryInterceptor, @NonNull View viewExpirationInterceptor) {
    this.rootView = rootView;
    this.cardCountryLayout = cardCountryLayout;
    this.cardExpCvvLayout = cardExpCvvLayout;
    this.cardExpDate = cardExpDate;
    this.cardNumberLayout = cardNumberLayout;
    this.ccCountry = ccCountry;
    this.ccCvv = ccCvv;
    this.ccNumber = ccNumber;
    this.ccZipCode = ccZipCode;
    this.imgCard = imgCard;
    this.locationIcon = locationIcon;
    this.viewCountryInterceptor = viewCountryInterceptor;
    this.viewExpirationInterceptor = viewExpirationInterceptor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentAddCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentAddCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's ScrollView root itself; with true it
    // would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_payment_add_card_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches beneath rootView for one id. If cc_cvv were absent, the five lookups
   * before it succeed, id holds R.id.cc_cvv at the break, and the exception names cc_cvv. Later
   * children are then never looked up.
   */
  @NonNull
  public static FragmentPaymentAddCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.card_country_layout;
      LinearLayout cardCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryLayout == null) {
        break missingId;
      }

      id = R.id.card_exp_cvv_layout;
      LinearLayout cardExpCvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardExpCvvLayout == null) {
        break missingId;
      }

      id = R.id.card_exp_date;
      StickyTextInputLayout cardExpDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpDate == null) {
        break missingId;
      }

      id = R.id.card_number_layout;
      LinearLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.cc_country;
      StickyTextInputLayout ccCountry = ViewBindings.findChildViewById(rootView, id);
      if (ccCountry == null) {
        break missingId;
      }

      id = R.id.cc_cvv;
      StickyTextInputLayout ccCvv = ViewBindings.findChildViewById(rootView, id);
      if (ccCvv == null) {
        break missingId;
      }

      id = R.id.cc_number;
      StickyTextInputLayout ccNumber = ViewBindings.findChildViewById(rootView, id);
      if (ccNumber == null) {
        break missingId;
      }

      id = R.id.cc_zip_code;
      StickyTextInputLayout ccZipCode = ViewBindings.findChildViewById(rootView, id);
      if (ccZipCode == null) {
        break missingId;
      }

      id = R.id.img_card;
      AppCompatImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.location_icon;
      AppCompatImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.view_country_interceptor;
      View viewCountryInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (viewCountryInterceptor == null) {
        break missingId;
      }

      id = R.id.view_expiration_interceptor;
      View viewExpirationInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (viewExpirationInterceptor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root throws
      // ClassCastException here.
      return new FragmentPaymentAddCardLayoutBinding((ScrollView) rootView, cardCountryLayout,
          cardExpCvvLayout, cardExpDate, cardNumberLayout, ccCountry, ccCvv, ccNumber, ccZipCode,
          imgCard, locationIcon, viewCountryInterceptor, viewExpirationInterceptor);
    }
    // getResourceName converts the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
