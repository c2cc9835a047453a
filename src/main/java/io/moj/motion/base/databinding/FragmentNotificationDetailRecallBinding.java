package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * A view binding class for the {@link R.layout.fragment_notification_detail_recall} layout file.
 * This class allows access to the views inside the layout file and provides a more type-safe way to
 * reference them.
 */
public final class FragmentNotificationDetailRecallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A reference to the root view of the inflated layout file.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public final Button btnFindDealers;

    @NonNull
    public final Button btnGoToFaveDealer;

    @NonNull
    public final LinearLayout containerComponent;

    @NonNull
    public final ViewDetailDateTitleBinding containerTitle;

    @NonNull
    public final TextView txtComponentId;

    @NonNull
    public final TextView txtCorrectiveAction;

    @NonNull
    public final TextView txtDefectSummary;

    private FragmentNotificationDetailRecallBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnFindDealers, @NonNull Button btnGoToFaveDealer,
            @NonNull LinearLayout containerComponent,
            @NonNull ViewDetailDateTitleBinding containerTitle,
            @NonNull TextView txtComponentId, @NonNull TextView txtCorrectiveAction,
            @NonNull TextView txtDefectSummary) {
        this.rootView = rootView;
        this.btnFindDealers = btnFindDealers;
        this.btnGoToFaveDealer = btnGoToFaveDealer;
        this.containerComponent = containerComponent;
        this.containerTitle = containerTitle;
        this.txtComponentId = txtComponentId;
        this.txtCorrectiveAction = txtCorrectiveAction;
        this.txtDefectSummary = txtDefectSummary;
    }

    @NonNull
    public static FragmentNotificationDetailRecallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy based on the layout file and returns a new instance of this
     * binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout file.
     * @param root The optional parent view.
     * @param attachToRoot Whether the inflated hierarchy should be attached to the {@code root}
     *            parameter. If false, {@code root} is only used to create the correct subclass of
     *            {@link LayoutParams} for the root view in the XML.
     * @return A new instance of this binding class.
     */
    @NonNull
    public static FragmentNotificationDetailRecallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_recall, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of this binding class.
     *
     * @param rootView The root of the view hierarchy to bind to.
     * @return A new instance of this binding class.
     * @throws NullPointerException if a required view is missing from the hierarchy.
     */
    @NonNull
    public static FragmentNotificationDetailRecallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_find_dealers;
            Button btnFindDealers = ViewBindings.findChildViewById(rootView, id);
            if (btnFindDealers == null) {
                break missingId;
            }

            id = R.id.btn_go_to_fave_dealer;
            Button btnGoToFaveDealer = ViewBindings.findChildViewById(rootView, id);
            if (btnGoToFaveDealer == null) {
                break missingId;
            }

            id = R.id.container_component;
            LinearLayout containerComponent = ViewBindings.findChildViewById(rootView, id);
            if (containerComponent == null) {
                break missingId;
            }

            id = R.id.container_title;
            View containerTitle = ViewBindings.findChildViewById(rootView, id);
            if (containerTitle == null) {
                break missingId;
            }
            ViewDetailDateTitleBinding binding_containerTitle = ViewDetailDateTitleBinding.bind(containerTitle);

            id = R.id.txt_component_id;
            TextView txtComponentId = ViewBindings.findChildViewById(rootView, id);
            if (txtComponentId == null) {
                break missingId;
            }

            id = R.id.txt_corrective_action;
            TextView txtCorrectiveAction = ViewBindings.findChildViewById(rootView, id);
            if (txtCorrectiveAction == null) {
                break missingId;
            }

            id = R.id.txt_defect_summary;
            TextView txtDefectSummary = ViewBindings.findChildViewById(rootView, id);
            if (txtDefectSummary == null) {
                break missingId;
            }

            return new FragmentNotificationDetailRecallBinding((LinearLayout) rootView,
                    btnFindDealers, btnGoToFaveDealer, containerComponent, binding_containerTitle,
                    txtComponentId, txtCorrectiveAction, txtDefectSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
