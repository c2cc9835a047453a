/*
 * Gives typed access to the views of the fragment_onboarding_connection_failed_a layout: a
 * continue button, four step text views and two LinearLayout containers named for steps 3 and 4.
 * Both inflate overloads create the tree and finish in bind, which may also wrap a tree inflated
 * elsewhere. bind fetches the seven children in a fixed order and returns a binding only when all
 * of them are present. Otherwise it throws a NullPointerException naming the first one absent.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentOnboardingConnectionFailedABinding implements ViewBinding {
  /**
   * Root view handed back by getRoot. It is the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout containerConnectionFailedStep3;

  @NonNull
  public final LinearLayout containerConnectionFailedStep4;

  @NonNull
  public final TextView txtConnectionFailedStep1;

  @NonNull
  public final TextView txtConnectionFailedStep2;

  @NonNull
  public final TextView txtConnectionFailedStep3;

  @NonNull
  public final TextView txtConnectionFailedStep4;

  /**
   * Reachable only through bind, so every argument has been checked for null before it is stored.
   */
  private FragmentOnboardingConnectionFailedABinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinue, @NonNull LinearLayout containerConnectionFailedStep3,
      @NonNull LinearLayout containerConnectionFailedStep4,
      @NonNull TextView txtConnectionFailedStep1, @NonNull TextView txtConnectionFailedStep2,
      @NonNull TextView txtConnectionFailedStep3, @NonNull TextView txtConnectionFailedStep4) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.containerConnectionFailedStep3 = containerConnectionFailedStep3;
    this.containerConnectionFailedStep4 = containerConnectionFailedStep4;
    this.txtConnectionFailedStep1 = txtConnectionFailedStep1;
    this.txtConnectionFailedStep2 = txtConnectionFailedStep2;
    this.txtConnectionFailedStep3 = txtConnectionFailedStep3;
    this.txtConnectionFailedStep4 = txtConnectionFailedStep4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingConnectionFailedABinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for an unattached tree. The caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingConnectionFailedABinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the inflated root, not parent, which bind
    // needs. parent only lends its layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding_connection_failed_a, parent, false);
    // Attaching requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingConnectionFailedABinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so its value at a break identifies the failing view.
    int id;
    // Any break jumps past the return to the error path. Only completing all seven checks reaches
    // the constructor.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container_connection_failed_step3;
      LinearLayout containerConnectionFailedStep3 = ViewBindings.findChildViewById(rootView, id);
      if (containerConnectionFailedStep3 == null) {
        break missingId;
      }

      id = R.id.container_connection_failed_step4;
      LinearLayout containerConnectionFailedStep4 = ViewBindings.findChildViewById(rootView, id);
      if (containerConnectionFailedStep4 == null) {
        break missingId;
      }

      id = R.id.txt_connection_failed_step1;
      TextView txtConnectionFailedStep1 = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectionFailedStep1 == null) {
        break missingId;
      }

      id = R.id.txt_connection_failed_step2;
      TextView txtConnectionFailedStep2 = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectionFailedStep2 == null) {
        break missingId;
      }

      id = R.id.txt_connection_failed_step3;
      TextView txtConnectionFailedStep3 = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectionFailedStep3 == null) {
        break missingId;
      }

      id = R.id.txt_connection_failed_step4;
      TextView txtConnectionFailedStep4 = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectionFailedStep4 == null) {
        break missingId;
      }

      return new FragmentOnboardingConnectionFailedABinding((LinearLayout) rootView, btnContinue,
          containerConnectionFailedStep3, containerConnectionFailedStep4,
          txtConnectionFailedStep1, txtConnectionFailedStep2, txtConnectionFailedStep3,
          txtConnectionFailedStep4);
    }
    // Example: if btnContinue and both containers are found but txt_connection_failed_step1 is
    // not, id is R.id.txt_connection_failed_step1 here, and its resource name becomes the end of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
