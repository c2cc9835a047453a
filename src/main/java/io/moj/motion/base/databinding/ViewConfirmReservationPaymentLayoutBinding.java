/*
 * Wraps a layout made of one LinearLayout for a reservation payment view. The same view serves as
 * both the root and the confirmReservationPaymentView field, so bind only rejects null and casts.
 * inflate builds the view and hands it to bind.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ViewConfirmReservationPaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is exposed under a second name, not as a separate child.
   */
  @NonNull
  public final LinearLayout confirmReservationPaymentView;

  private ViewConfirmReservationPaymentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmReservationPaymentView) {
    this.rootView = rootView;
    this.confirmReservationPaymentView = confirmReservationPaymentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmReservationPaymentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false during inflation; when attachToParent is true the root is then added
   * with addView, so parent must be non-null.
   */
  @NonNull
  public static ViewConfirmReservationPaymentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_confirm_reservation_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmReservationPaymentLayoutBinding bind(@NonNull View rootView) {
    // Explicit null check, since @NonNull does not guard at runtime; it reports "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the payment view, so no id lookup happens. A non-LinearLayout root throws
    // ClassCastException.
    LinearLayout confirmReservationPaymentView = (LinearLayout) rootView;

    return new ViewConfirmReservationPaymentLayoutBinding((LinearLayout) rootView,
        confirmReservationPaymentView);
  }
}
