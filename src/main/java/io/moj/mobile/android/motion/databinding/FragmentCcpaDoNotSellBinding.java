/*
 * Binds fragment_ccpa_do_not_sell, exposing a Markdown view and two option rows, each with a
 * container, a radio button and a title. inflate builds the view tree and passes it to bind. bind
 * looks up all seven child views in a fixed order and returns a binding only when every one is
 * found. Any absent view stops the search and is reported by its resource name in a
 * NullPointerException.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.tiagohm.markdownview.MarkdownView;

import io.moj.mobile.android.motion.R;

public final class FragmentCcpaDoNotSellBinding implements ViewBinding {
  /**
   * Returned by getRoot; each field below was found by searching beneath this view in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerDoNotSell;

  @NonNull
  public final LinearLayout containerOkToSell;

  /**
   * The two radio buttons are separate fields; any state linking them is up to the caller.
   */
  @NonNull
  public final RadioButton doNotSellRadio;

  @NonNull
  public final TextView doNotSellTxtTitle;

  @NonNull
  public final MarkdownView markdownView;

  @NonNull
  public final RadioButton okToSellRadio;

  @NonNull
  public final TextView okToSellTxtTitle;

  private FragmentCcpaDoNotSellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerDoNotSell, @NonNull LinearLayout containerOkToSell,
      @NonNull RadioButton doNotSellRadio, @NonNull TextView doNotSellTxtTitle,
      @NonNull MarkdownView markdownView, @NonNull RadioButton okToSellRadio,
      @NonNull TextView okToSellTxtTitle) {
    this.rootView = rootView;
    this.containerDoNotSell = containerDoNotSell;
    this.containerOkToSell = containerOkToSell;
    this.doNotSellRadio = doNotSellRadio;
    this.doNotSellTxtTitle = doNotSellTxtTitle;
    this.markdownView = markdownView;
    this.okToSellRadio = okToSellRadio;
    this.okToSellTxtTitle = okToSellTxtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCcpaDoNotSellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCcpaDoNotSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false here so the inflater returns this layout's root; when
    // attachToParent is true the view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_ccpa_do_not_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCcpaDoNotSellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order sets which ID is reported. For example, if container_do_not_sell is present but
    // container_ok_to_sell is missing, the first check passes and id becomes
    // R.id.container_ok_to_sell. The break then leaves that value for the message, and the five
    // remaining views are not searched.
    missingId: {
      id = R.id.container_do_not_sell;
      LinearLayout containerDoNotSell = ViewBindings.findChildViewById(rootView, id);
      if (containerDoNotSell == null) {
        break missingId;
      }

      id = R.id.container_ok_to_sell;
      LinearLayout containerOkToSell = ViewBindings.findChildViewById(rootView, id);
      if (containerOkToSell == null) {
        break missingId;
      }

      id = R.id.do_not_sell_radio;
      RadioButton doNotSellRadio = ViewBindings.findChildViewById(rootView, id);
      if (doNotSellRadio == null) {
        break missingId;
      }

      id = R.id.do_not_sell_txt_title;
      TextView doNotSellTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (doNotSellTxtTitle == null) {
        break missingId;
      }

      // The same ID name is used in the action layout, but the search is limited to this rootView,
      // so only this layout's view is found.
      id = R.id.markdownView;
      MarkdownView markdownView = ViewBindings.findChildViewById(rootView, id);
      if (markdownView == null) {
        break missingId;
      }

      id = R.id.ok_to_sell_radio;
      RadioButton okToSellRadio = ViewBindings.findChildViewById(rootView, id);
      if (okToSellRadio == null) {
        break missingId;
      }

      id = R.id.ok_to_sell_txt_title;
      TextView okToSellTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (okToSellTxtTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a ClassCastException follows if the layout's
      // root is another type.
      return new FragmentCcpaDoNotSellBinding((ConstraintLayout) rootView, containerDoNotSell,
          containerOkToSell, doNotSellRadio, doNotSellTxtTitle, markdownView, okToSellRadio,
          okToSellTxtTitle);
    }
    // Only reachable by a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
