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

/**
 * <p>A view binding for res/layout/{@code fragment_alexa_info.xml}.</p>
 *
 * @see FragmentAlexaInfoBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentAlexaInfoBinding#inflate(LayoutInflater)
 */
public final class FragmentAlexaInfoBinding implements ViewBinding {
  /**
   * The layout's root view; bind casts it, so the root must remain a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * <p>The view field for the
   * {@code alexa_dialog_layout}
   * view of the binding file.</p>
   */
  @NonNull
  public final LinearLayout alexaDialogLayout;

  /**
   * <p>The view field for the
   * {@code alexa_skills_app_steps_text_view}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView alexaSkillsAppStepsTextView;

  /**
   * <p>The view field for the
   * {@code alexa_skills_say_text_view}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView alexaSkillsSayTextView;

  /**
   * <p>The view field for the
   * {@code alexa_skills_text_alexa_app}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView alexaSkillsTextAlexaApp;

  /**
   * <p>The view field for the
   * {@code alexa_skills_text_view_enable}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView alexaSkillsTextViewEnable;

  /**
   * <p>The view field for the
   * {@code dialog_title_text}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView dialogTitleText;

  /**
   * Private and called only from bind, which has already checked every view, so the arguments are
   * stored without further checks.
   */
  private FragmentAlexaInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alexaDialogLayout, @NonNull TextView alexaSkillsAppStepsTextView,
      @NonNull TextView alexaSkillsSayTextView, @NonNull TextView alexaSkillsTextAlexaApp,
      @NonNull TextView alexaSkillsTextViewEnable, @NonNull TextView dialogTitleText) {
    this.rootView = rootView;
    this.alexaDialogLayout = alexaDialogLayout;
    this.alexaSkillsAppStepsTextView = alexaSkillsAppStepsTextView;
    this.alexaSkillsSayTextView = alexaSkillsSayTextView;
    this.alexaSkillsTextAlexaApp = alexaSkillsTextAlexaApp;
    this.alexaSkillsTextViewEnable = alexaSkillsTextViewEnable;
    this.dialogTitleText = dialogTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlexaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlexaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below so that bind receives the
    // inflated root and not parent.
    View root = inflater.inflate(R.layout.fragment_alexa_info, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlexaInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Six views are required, looked up in this order; the first one absent ends the block with id
    // naming it, so later ones are not checked.
    missingId: {
      id = R.id.alexa_dialog_layout;
      LinearLayout alexaDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (alexaDialogLayout == null) {
        break missingId;
      }

      id = R.id.alexa_skills_app_steps_text_view;
      TextView alexaSkillsAppStepsTextView = ViewBindings.findChildViewById(rootView, id);
      if (alexaSkillsAppStepsTextView == null) {
        break missingId;
      }

      id = R.id.alexa_skills_say_text_view;
      TextView alexaSkillsSayTextView = ViewBindings.findChildViewById(rootView, id);
      if (alexaSkillsSayTextView == null) {
        break missingId;
      }

      id = R.id.alexa_skills_text_alexa_app;
      TextView alexaSkillsTextAlexaApp = ViewBindings.findChildViewById(rootView, id);
      if (alexaSkillsTextAlexaApp == null) {
        break missingId;
      }

      id = R.id.alexa_skills_text_view_enable;
      TextView alexaSkillsTextViewEnable = ViewBindings.findChildViewById(rootView, id);
      if (alexaSkillsTextViewEnable == null) {
        break missingId;
      }

      id = R.id.dialog_title_text;
      TextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      // Reached only when all six views exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentAlexaInfoBinding((LinearLayout) rootView, alexaDialogLayout,
          alexaSkillsAppStepsTextView, alexaSkillsSayTextView, alexaSkillsTextAlexaApp,
          alexaSkillsTextViewEnable, dialogTitleText);
    }
    // Turns the numeric id into its resource name so the exception identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
