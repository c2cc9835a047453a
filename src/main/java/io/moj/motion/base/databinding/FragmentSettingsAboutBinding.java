/*
 * Binds the settings About screen, whose CoordinatorLayout root holds three plain TextViews and a
 * set of included sub-layouts. For each included sub-layout, bind finds its view by id and wraps
 * it at once with the matching item binding's own bind. Callers therefore reach nested views
 * through fields such as containerTos. inflate loads the layout detached, attaches it on request,
 * and delegates to bind. The instance is built only after every lookup succeeds, and a missing id
 * ends the method with an exception naming it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsAboutBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the narrower CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  /**
   * Holds a binding object, not a View. The underlying view is reached through that binding's
   * getRoot, which every ViewBinding provides.
   */
  @NonNull
  public final ItemSettingAboutIconTextBinding containerDns;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerGoogleMapCopyright;

  /**
   * Uses ItemSettingHeaderBinding, a different item type from the neighbouring entries, so the
   * views reachable through it differ.
   */
  @NonNull
  public final ItemSettingHeaderBinding containerHeaderLegal;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerInfoAndFaq;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerLicense;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerLicensesList;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerMarketing;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerPrivacy;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerPrivacyCenter;

  /**
   * Typed ItemSettingIconTextBinding, not the ItemSettingAboutIconTextBinding used by most
   * neighbouring fields. Code that handles all entries alike must allow for this.
   */
  @NonNull
  public final ItemSettingIconTextBinding containerRescindingContent;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerSite;

  @NonNull
  public final ItemSettingAboutIconTextBinding containerTos;

  /**
   * Typed ItemSettingVersionBinding, so it exposes different nested views than the other entries.
   */
  @NonNull
  public final ItemSettingVersionBinding containerVersion;

  /**
   * Holds a ViewLogoAboutScreenBinding wrapping the view with id iv_branding, not that view
   * itself.
   */
  @NonNull
  public final ViewLogoAboutScreenBinding ivBranding;

  @NonNull
  public final TextView mojioCopyright;

  @NonNull
  public final TextView txtImprint;

  /**
   * Private; receives nested bindings that bind has already built, together with the three plain
   * TextViews.
   */
  private FragmentSettingsAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView additionalInfo, @NonNull ItemSettingAboutIconTextBinding containerDns,
      @NonNull ItemSettingAboutIconTextBinding containerGoogleMapCopyright,
      @NonNull ItemSettingHeaderBinding containerHeaderLegal,
      @NonNull ItemSettingAboutIconTextBinding containerInfoAndFaq,
      @NonNull ItemSettingAboutIconTextBinding containerLicense,
      @NonNull ItemSettingAboutIconTextBinding containerLicensesList,
      @NonNull ItemSettingAboutIconTextBinding containerMarketing,
      @NonNull ItemSettingAboutIconTextBinding containerPrivacy,
      @NonNull ItemSettingAboutIconTextBinding containerPrivacyCenter,
      @NonNull ItemSettingIconTextBinding containerRescindingContent,
      @NonNull ItemSettingAboutIconTextBinding containerSite,
      @NonNull ItemSettingAboutIconTextBinding containerTos,
      @NonNull ItemSettingVersionBinding containerVersion,
      @NonNull ViewLogoAboutScreenBinding ivBranding, @NonNull TextView mojioCopyright,
      @NonNull TextView txtImprint) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.containerDns = containerDns;
    this.containerGoogleMapCopyright = containerGoogleMapCopyright;
    this.containerHeaderLegal = containerHeaderLegal;
    this.containerInfoAndFaq = containerInfoAndFaq;
    this.containerLicense = containerLicense;
    this.containerLicensesList = containerLicensesList;
    this.containerMarketing = containerMarketing;
    this.containerPrivacy = containerPrivacy;
    this.containerPrivacyCenter = containerPrivacyCenter;
    this.containerRescindingContent = containerRescindingContent;
    this.containerSite = containerSite;
    this.containerTos = containerTos;
    this.containerVersion = containerVersion;
    this.ivBranding = ivBranding;
    this.mojioCopyright = mojioCopyright;
    this.txtImprint = txtImprint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while false keeps attachment under the
    // explicit addView, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_settings_about, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. The plain TextView additional_info is checked first, then each
      // included sub-layout, then the two trailing TextViews.
      id = R.id.additional_info;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.container_dns;
      // Included sub-layouts are found as plain View, because only the nested type's bind needs
      // their concrete structure.
      View containerDns = ViewBindings.findChildViewById(rootView, id);
      if (containerDns == null) {
        break missingId;
      }
      // Wrapping happens right after each successful lookup. If a nested bind throws, it does so
      // before any later id in this method is checked.
      ItemSettingAboutIconTextBinding binding_containerDns = ItemSettingAboutIconTextBinding.bind(containerDns);

      id = R.id.container_google_map_copyright;
      View containerGoogleMapCopyright = ViewBindings.findChildViewById(rootView, id);
      if (containerGoogleMapCopyright == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerGoogleMapCopyright = ItemSettingAboutIconTextBinding.bind(containerGoogleMapCopyright);

      id = R.id.container_header_legal;
      View containerHeaderLegal = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderLegal == null) {
        break missingId;
      }
      // The header entry is wrapped with ItemSettingHeaderBinding rather than the About item type
      // used above and below.
      ItemSettingHeaderBinding binding_containerHeaderLegal = ItemSettingHeaderBinding.bind(containerHeaderLegal);

      id = R.id.container_info_and_faq;
      View containerInfoAndFaq = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoAndFaq == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerInfoAndFaq = ItemSettingAboutIconTextBinding.bind(containerInfoAndFaq);

      id = R.id.container_license;
      View containerLicense = ViewBindings.findChildViewById(rootView, id);
      if (containerLicense == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerLicense = ItemSettingAboutIconTextBinding.bind(containerLicense);

      id = R.id.container_licenses_list;
      View containerLicensesList = ViewBindings.findChildViewById(rootView, id);
      if (containerLicensesList == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerLicensesList = ItemSettingAboutIconTextBinding.bind(containerLicensesList);

      id = R.id.container_marketing;
      View containerMarketing = ViewBindings.findChildViewById(rootView, id);
      if (containerMarketing == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerMarketing = ItemSettingAboutIconTextBinding.bind(containerMarketing);

      id = R.id.container_privacy;
      View containerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (containerPrivacy == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerPrivacy = ItemSettingAboutIconTextBinding.bind(containerPrivacy);

      id = R.id.container_privacy_center;
      View containerPrivacyCenter = ViewBindings.findChildViewById(rootView, id);
      if (containerPrivacyCenter == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerPrivacyCenter = ItemSettingAboutIconTextBinding.bind(containerPrivacyCenter);

      id = R.id.container_rescinding_content;
      View containerRescindingContent = ViewBindings.findChildViewById(rootView, id);
      if (containerRescindingContent == null) {
        break missingId;
      }
      // The only entry wrapped with ItemSettingIconTextBinding. Changing this id's sub-layout
      // means changing this type, the field and the constructor parameter together.
      ItemSettingIconTextBinding binding_containerRescindingContent = ItemSettingIconTextBinding.bind(containerRescindingContent);

      id = R.id.container_site;
      View containerSite = ViewBindings.findChildViewById(rootView, id);
      if (containerSite == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerSite = ItemSettingAboutIconTextBinding.bind(containerSite);

      id = R.id.container_tos;
      View containerTos = ViewBindings.findChildViewById(rootView, id);
      if (containerTos == null) {
        break missingId;
      }
      ItemSettingAboutIconTextBinding binding_containerTos = ItemSettingAboutIconTextBinding.bind(containerTos);

      id = R.id.container_version;
      View containerVersion = ViewBindings.findChildViewById(rootView, id);
      if (containerVersion == null) {
        break missingId;
      }
      // Wrapped with ItemSettingVersionBinding, its own item type.
      ItemSettingVersionBinding binding_containerVersion = ItemSettingVersionBinding.bind(containerVersion);

      id = R.id.iv_branding;
      View ivBranding = ViewBindings.findChildViewById(rootView, id);
      if (ivBranding == null) {
        break missingId;
      }
      // The iv_branding view is wrapped with ViewLogoAboutScreenBinding, so the field holds that
      // binding rather than the view.
      ViewLogoAboutScreenBinding binding_ivBranding = ViewLogoAboutScreenBinding.bind(ivBranding);

      id = R.id.mojio_copyright;
      // The last two lookups are plain TextViews and need no wrapping.
      TextView mojioCopyright = ViewBindings.findChildViewById(rootView, id);
      if (mojioCopyright == null) {
        break missingId;
      }

      id = R.id.txt_imprint;
      TextView txtImprint = ViewBindings.findChildViewById(rootView, id);
      if (txtImprint == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many parameters share the
      // ItemSettingAboutIconTextBinding type, so swapping two would still compile but bind fields
      // to the wrong views. The cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new FragmentSettingsAboutBinding((CoordinatorLayout) rootView, additionalInfo,
          binding_containerDns, binding_containerGoogleMapCopyright, binding_containerHeaderLegal,
          binding_containerInfoAndFaq, binding_containerLicense, binding_containerLicensesList,
          binding_containerMarketing, binding_containerPrivacy, binding_containerPrivacyCenter,
          binding_containerRescindingContent, binding_containerSite, binding_containerTos,
          binding_containerVersion, binding_ivBranding, mojioCopyright, txtImprint);
    }
    // Example: if container_tos is absent, id still equals R.id.container_tos at the break. The
    // message ends with id/container_tos, and the nested bindings for earlier entries have already
    // been created and are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
