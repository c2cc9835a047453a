/*
 * Connects the dealer details layout to typed fields. Both inflate methods build the view tree
 * from R.layout.fragment_dealer_details and pass its root to bind. bind looks up ten required
 * child views by id and hands them to the private constructor. A screen can then reach each view
 * through a final field without searching again. If any required view is absent, bind throws a
 * NullPointerException naming the first missing id, so no partly filled binding is ever returned.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.widget.CirclePageIndicator;

public final class FragmentDealerDetailsBinding implements ViewBinding {
  /**
   * The view returned by getRoot; bind casts the view it receives to ConstraintLayout, so a root
   * of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is set once and is non-null after construction, because bind leaves
   * before the constructor on the first lookup that fails.
   */
  @NonNull
  public final Button btnCallToSchedule;

  @NonNull
  public final LinearLayout containerAmenities;

  @NonNull
  public final FrameLayout containerAnchoredView;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RecyclerView workingDayRecyclerView;

  /**
   * Private, so the only way to get an instance is through bind after all ten lookups have found
   * their views.
   */
  private FragmentDealerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCallToSchedule, @NonNull LinearLayout containerAmenities,
      @NonNull FrameLayout containerAnchoredView, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ViewPager pager, @NonNull RecyclerView recycler, @NonNull TextView txtAddress,
      @NonNull TextView txtPhone, @NonNull TextView txtTitle,
      @NonNull RecyclerView workingDayRecyclerView) {
    this.rootView = rootView;
    this.btnCallToSchedule = btnCallToSchedule;
    this.containerAmenities = containerAmenities;
    this.containerAnchoredView = containerAnchoredView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.recycler = recycler;
    this.txtAddress = txtAddress;
    this.txtPhone = txtPhone;
    this.txtTitle = txtTitle;
    this.workingDayRecyclerView = workingDayRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // False keeps the returned view equal to the layout's own root, which bind needs; a given
    // parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_dealer_details, parent, false);
    // parent must be non-null when attachToRoot is true, since addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and the first null exits the block with id still holding
    // that view's id. For example, if txt_phone is absent, the seven views before it are found and
    // then dropped, id equals R.id.txt_phone, and the error names that resource even if later
    // views are missing too.
    missingId: {
      id = R.id.btn_call_to_schedule;
      Button btnCallToSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnCallToSchedule == null) {
        break missingId;
      }

      id = R.id.container_amenities;
      LinearLayout containerAmenities = ViewBindings.findChildViewById(rootView, id);
      if (containerAmenities == null) {
        break missingId;
      }

      id = R.id.container_anchored_view;
      FrameLayout containerAnchoredView = ViewBindings.findChildViewById(rootView, id);
      if (containerAnchoredView == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.workingDayRecyclerView;
      RecyclerView workingDayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workingDayRecyclerView == null) {
        break missingId;
      }

      return new FragmentDealerDetailsBinding((ConstraintLayout) rootView, btnCallToSchedule,
          containerAmenities, containerAnchoredView, pageIndicator, pager, recycler, txtAddress,
          txtPhone, txtTitle, workingDayRecyclerView);
    }
    // Reached only through a break; getResourceName turns the recorded numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
