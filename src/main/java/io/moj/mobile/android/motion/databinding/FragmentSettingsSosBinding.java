/*
 * Binds the SOS settings layout, rooted at a CoordinatorLayout, to twelve typed child views:
 * containers, a message editor, a RecyclerView, a SwipeRefreshLayout, a switch and several text
 * views. Both inflate paths end in bind, which resolves each child by id in a fixed order. bind
 * throws a NullPointerException naming the first absent id, so a binding is only ever built from a
 * layout that contains all twelve. The private constructor keeps bind as the single way to obtain
 * an instance.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.MultilineImeDoneEditText;

public final class FragmentSettingsSosBinding implements ViewBinding {
  /**
   * The view bind received, cast to CoordinatorLayout and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout containerAddContact;

  @NonNull
  public final LinearLayout containerDescription;

  @NonNull
  public final RelativeLayout containerEnableSos;

  @NonNull
  public final MultilineImeDoneEditText editSosMessage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SwitchCompat switchValue;

  @NonNull
  public final TextView txtAddContact;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtSosMessageLength;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind invokes this, with twelve views it has already checked for null.
   */
  private FragmentSettingsSosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout containerAddContact, @NonNull LinearLayout containerDescription,
      @NonNull RelativeLayout containerEnableSos,
      @NonNull MultilineImeDoneEditText editSosMessage, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull SwitchCompat switchValue,
      @NonNull TextView txtAddContact, @NonNull TextView txtDescription,
      @NonNull TextView txtSosMessageLength, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.containerAddContact = containerAddContact;
    this.containerDescription = containerDescription;
    this.containerEnableSos = containerEnableSos;
    this.editSosMessage = editSosMessage;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.switchValue = switchValue;
    this.txtAddContact = txtAddContact;
    this.txtDescription = txtDescription;
    this.txtSosMessageLength = txtSosMessageLength;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the inflated root, not the parent. The parent only
    // lets the inflater derive the root's layout params.
    View root = inflater.inflate(R.layout.fragment_settings_sos, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Every step stores the id before looking it up, so when a lookup returns null and the block
      // exits, id identifies exactly that view.
      id = R.id.container_add_contact;
      LinearLayout containerAddContact = ViewBindings.findChildViewById(rootView, id);
      if (containerAddContact == null) {
        break missingId;
      }

      id = R.id.container_description;
      LinearLayout containerDescription = ViewBindings.findChildViewById(rootView, id);
      if (containerDescription == null) {
        break missingId;
      }

      id = R.id.container_enable_sos;
      RelativeLayout containerEnableSos = ViewBindings.findChildViewById(rootView, id);
      if (containerEnableSos == null) {
        break missingId;
      }

      id = R.id.edit_sos_message;
      // Typed as MultilineImeDoneEditText, so the view with this id must be that class or a
      // subclass.
      MultilineImeDoneEditText editSosMessage = ViewBindings.findChildViewById(rootView, id);
      if (editSosMessage == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Ids such as recycler and refresh_layout are app-wide constants, but the search is confined
      // to rootView's hierarchy, so views with the same id in other layouts are never returned.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.switch_value;
      SwitchCompat switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      id = R.id.txt_add_contact;
      TextView txtAddContact = ViewBindings.findChildViewById(rootView, id);
      if (txtAddContact == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_sos_message_length;
      TextView txtSosMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (txtSosMessageLength == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException when the
      // view given to bind is not a CoordinatorLayout.
      return new FragmentSettingsSosBinding((CoordinatorLayout) rootView, containerAddContact,
          containerDescription, containerEnableSos, editSosMessage, recycler, refreshLayout,
          switchValue, txtAddContact, txtDescription, txtSosMessageLength, txtSubtitle, txtTitle);
    }
    // The id is converted to its package:type/entry name so the exception says which entry the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
