/*
 * Binds fragment_ccpa_intro, whose three option rows reuse one included item layout. Each row is
 * therefore exposed as a nested ItemSettingAboutIconTextBinding, alongside a Markdown view. bind
 * finds each row's root by ID, wraps it with that nested binding's own bind, and then finds the
 * Markdown view. The first missing ID ends the search with a NullPointerException naming it.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.tiagohm.markdownview.MarkdownView;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.databinding.ItemSettingAboutIconTextBinding;

public final class FragmentCcpaIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three container fields share one type because each wraps a separate copy of the same
   * included layout; inner views are reached through each nested binding.
   */
  @NonNull
  public final ItemSettingAboutIconTextBinding containerAccess;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerDelete;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerDoNotSell;

  @NonNull
  public final MarkdownView markdownView;

  private FragmentCcpaIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSettingAboutIconTextBinding containerAccess,
      @NonNull ItemSettingAboutIconTextBinding containerDelete,
      @NonNull ItemSettingAboutIconTextBinding containerDoNotSell,
      @NonNull MarkdownView markdownView) {
    this.rootView = rootView;
    this.containerAccess = containerAccess;
    this.containerDelete = containerDelete;
    this.containerDoNotSell = containerDoNotSell;
    this.markdownView = markdownView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCcpaIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCcpaIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach forced to false so bind sees this layout's root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_ccpa_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCcpaIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each row is found as a plain View first and bound only afterwards. A missing row therefore
    // reports its container ID here, while a row that lacks one of its inner views fails inside
    // the nested bind instead.
    missingId: {
      id = R.id.container_access;
      View containerAccess = ViewBindings.findChildViewById(rootView, id);
      if (containerAccess == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerAccess = ItemSettingAboutIconTextBinding.bind(containerAccess);

      id = R.id.container_delete;
      View containerDelete = ViewBindings.findChildViewById(rootView, id);
      if (containerDelete == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerDelete = ItemSettingAboutIconTextBinding.bind(containerDelete);

      id = R.id.container_do_not_sell;
      View containerDoNotSell = ViewBindings.findChildViewById(rootView, id);
      if (containerDoNotSell == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerDoNotSell = ItemSettingAboutIconTextBinding.bind(containerDoNotSell);

      id = R.id.markdownView;
      MarkdownView markdownView = ViewBindings.findChildViewById(rootView, id);
      if (markdownView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentCcpaIntroBinding((ConstraintLayout) rootView, binding_containerAccess,
          binding_containerDelete, binding_containerDoNotSell, markdownView);
    }
    // id still holds the ID of the lookup that failed, since each ID is assigned just before its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
