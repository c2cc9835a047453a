/*
 * Connects the dealer search layout to typed fields. The inflate methods build the tree from
 * R.layout.fragment_dealer_search and hand its root to bind. bind finds four required views
 * beneath that root and passes them to the private constructor. A missing view stops bind with a
 * NullPointerException that names it.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentDealerSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to RelativeLayout, so the layout root must be
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view and the three after it are non-null whenever an instance exists, because the
   * constructor runs only after every lookup succeeds.
   */
  @NonNull
  public final RelativeLayout dealerSearchContentView;

  @NonNull
  public final RecyclerView dealerSearchList;

  @NonNull
  public final ProgressBar dealerSearchListProgress;

  @NonNull
  public final AppCompatEditText searchDealerView;

  private FragmentDealerSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dealerSearchContentView, @NonNull RecyclerView dealerSearchList,
      @NonNull ProgressBar dealerSearchListProgress,
      @NonNull AppCompatEditText searchDealerView) {
    this.rootView = rootView;
    this.dealerSearchContentView = dealerSearchContentView;
    this.dealerSearchList = dealerSearchList;
    this.dealerSearchListProgress = dealerSearchListProgress;
    this.searchDealerView = searchDealerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // With false, inflate returns the layout's root rather than parent, which bind requires;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dealer_search, parent, false);
    // Attaching by hand means parent must be non-null whenever attachToRoot is true.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id still set to that view. If only
    // dealer_search_list_progress is missing, the first two views are found, id is
    // R.id.dealer_search_list_progress at the break, and search_dealer_view is never looked up.
    missingId: {
      id = R.id.dealer_search_content_view;
      RelativeLayout dealerSearchContentView = ViewBindings.findChildViewById(rootView, id);
      if (dealerSearchContentView == null) {
        break missingId;
      }

      id = R.id.dealer_search_list;
      RecyclerView dealerSearchList = ViewBindings.findChildViewById(rootView, id);
      if (dealerSearchList == null) {
        break missingId;
      }

      id = R.id.dealer_search_list_progress;
      ProgressBar dealerSearchListProgress = ViewBindings.findChildViewById(rootView, id);
      if (dealerSearchListProgress == null) {
        break missingId;
      }

      id = R.id.search_dealer_view;
      AppCompatEditText searchDealerView = ViewBindings.findChildViewById(rootView, id);
      if (searchDealerView == null) {
        break missingId;
      }

      return new FragmentDealerSearchBinding((RelativeLayout) rootView, dealerSearchContentView,
          dealerSearchList, dealerSearchListProgress, searchDealerView);
    }
    // Only reached after a break; the numeric id is turned into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
