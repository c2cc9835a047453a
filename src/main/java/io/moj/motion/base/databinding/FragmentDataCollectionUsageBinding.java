/*
 * Binds the data-collection-usage fragment layout under a LinearLayout root: TextViews btnAccept
 * and btnDecline, the LinearLayout btns, and the TextView dataCollectionText. Callers use one of
 * the inflate overloads, which delegate to bind. bind resolves the four children in a fixed order
 * and either builds the binding or throws NullPointerException for the first missing ID.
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

public final class FragmentDataCollectionUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnDecline;

  /**
   * btns is looked up on its own. bind checks only that it is present, not that the two buttons
   * sit inside it.
   */
  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final TextView dataCollectionText;

  private FragmentDataCollectionUsageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAccept, @NonNull TextView btnDecline, @NonNull LinearLayout btns,
      @NonNull TextView dataCollectionText) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.btns = btns;
    this.dataCollectionText = dataCollectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataCollectionUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must place getRoot in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataCollectionUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_data_collection_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataCollectionUsageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in declaration order, so if btn_accept and btns are both absent, the error
      // names btn_accept.
      id = R.id.btn_accept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      TextView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.data_collection_text;
      TextView dataCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (dataCollectionText == null) {
        break missingId;
      }

      return new FragmentDataCollectionUsageBinding((LinearLayout) rootView, btnAccept, btnDecline,
          btns, dataCollectionText);
    }
    // id holds the failed lookup's ID, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
