/*
 * Gives typed access to the sort-choice layout: a LinearLayout root containing a radio group,
 * nearby and price radio buttons, and a title. inflate builds the view tree and passes its root to
 * bind; bind resolves the four children by id and calls the private constructor only once all are
 * found, so the public fields are never null.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentGasStationsDialogSortV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioNearby;

  @NonNull
  public final RadioButton radioPrice;

  @NonNull
  public final TextView title;

  private FragmentGasStationsDialogSortV2Binding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioNearby,
      @NonNull RadioButton radioPrice, @NonNull TextView title) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radioNearby = radioNearby;
    this.radioPrice = radioPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationsDialogSortV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached; the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationsDialogSortV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind requires;
    // when attachToParent is set the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_gas_stations_dialog_sort_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationsDialogSortV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Checked only after radioGroup; if radioGroup is absent this lookup never runs and the
      // error names radioGroup.
      id = R.id.radio_nearby;
      RadioButton radioNearby = ViewBindings.findChildViewById(rootView, id);
      if (radioNearby == null) {
        break missingId;
      }

      id = R.id.radio_price;
      RadioButton radioPrice = ViewBindings.findChildViewById(rootView, id);
      if (radioPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentGasStationsDialogSortV2Binding((LinearLayout) rootView, radioGroup,
          radioNearby, radioPrice, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
