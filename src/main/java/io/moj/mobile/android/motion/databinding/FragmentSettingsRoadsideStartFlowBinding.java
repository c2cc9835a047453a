/*
 * Binds the roadside start-flow layout, whose root is a RelativeLayout, to seven typed child
 * views: a nested RelativeLayout, several text views and a DynamicImageView. inflate builds the
 * hierarchy and then delegates to bind. bind looks each child up by id in a fixed order and
 * reports the first missing one through a NullPointerException. Only bind creates instances, so a
 * binding never holds a null view.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.DynamicImageView;

public final class FragmentSettingsRoadsideStartFlowBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; distinct from bottomNext, which is a separate
   * descendant.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomNext;

  @NonNull
  public final TextView optionOne;

  @NonNull
  public final TextView optionTwo;

  @NonNull
  public final TextView txtAllstateServiceLink;

  @NonNull
  public final TextView txtAllstateServiceMsg;

  @NonNull
  public final TextView txtAllstateServiceTitle;

  @NonNull
  public final DynamicImageView txtAllstateTosImageBottom;

  /**
   * Called only from bind once all seven children were found.
   */
  private FragmentSettingsRoadsideStartFlowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomNext, @NonNull TextView optionOne, @NonNull TextView optionTwo,
      @NonNull TextView txtAllstateServiceLink, @NonNull TextView txtAllstateServiceMsg,
      @NonNull TextView txtAllstateServiceTitle, @NonNull DynamicImageView txtAllstateTosImageBottom) {
    this.rootView = rootView;
    this.bottomNext = bottomNext;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.txtAllstateServiceLink = txtAllstateServiceLink;
    this.txtAllstateServiceMsg = txtAllstateServiceMsg;
    this.txtAllstateServiceTitle = txtAllstateServiceTitle;
    this.txtAllstateTosImageBottom = txtAllstateTosImageBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRoadsideStartFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRoadsideStartFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself. The parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_settings_roadside_start_flow, parent, false);
    // attachToParent true requires a non-null parent; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRoadsideStartFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, and the first null one ends the block with id still set to the
      // absent view's id.
      id = R.id.bottom_next;
      RelativeLayout bottomNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomNext == null) {
        break missingId;
      }

      id = R.id.option_one;
      TextView optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.option_two;
      TextView optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.txt_allstate_service_link;
      TextView txtAllstateServiceLink = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateServiceLink == null) {
        break missingId;
      }

      id = R.id.txt_allstate_service_msg;
      TextView txtAllstateServiceMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateServiceMsg == null) {
        break missingId;
      }

      id = R.id.txt_allstate_service_title;
      TextView txtAllstateServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateServiceTitle == null) {
        break missingId;
      }

      id = R.id.txt_allstate_tos_image_bottom;
      // The variable type is DynamicImageView, so the view found under this id must be that type
      // or a subclass.
      DynamicImageView txtAllstateTosImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateTosImageBottom == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // given to bind is not a RelativeLayout.
      return new FragmentSettingsRoadsideStartFlowBinding((RelativeLayout) rootView, bottomNext,
          optionOne, optionTwo, txtAllstateServiceLink, txtAllstateServiceMsg,
          txtAllstateServiceTitle, txtAllstateTosImageBottom);
    }
    // getResourceName converts the stored id to a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
