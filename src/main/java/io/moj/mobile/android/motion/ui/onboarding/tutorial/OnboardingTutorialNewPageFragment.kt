/*
 * Shows one page of the new onboarding tutorial: an image, a header and a message from its
 * arguments, plus a finish text on the last page. When the image is the dashboard drawable, the
 * page starts an endless cycle of four overlay runnables on a shared Handler. Each runnable draws
 * the dashboard with one warning layer and posts the next after 500 ms, until the tutorial is
 * finished. The page learns its index, and whether it is last, by looking itself up in the host
 * activity's pages list, so it must be the same instance the activity added. A one-shot layout
 * listener resizes the image by a ratio from resources once the root has a real size.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.motion.base.util.AccessibilityUtils
import java.lang.ref.WeakReference

class OnboardingTutorialNewPageFragment : Fragment() {

    companion object {

        private const val OFFSET = 500L

        private const val ARG_IMAGE_RES = "ARG_IMAGE_RES"
        private const val ARG_HEADER = "ARG_HEADER"
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * Null values are left out of the bundle rather than stored.
         */
        fun newInstance(
            @DrawableRes imageRes: Int?,
            header: String?,
            message: String?
        ): OnboardingTutorialNewPageFragment {
            val fragment = OnboardingTutorialNewPageFragment()
            val args = Bundle()
            imageRes?.let { args.putInt(ARG_IMAGE_RES, it) }
            header?.let { args.putString(ARG_HEADER, it) }
            message?.let { args.putString(ARG_MESSAGE, it) }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Used as the lazy initializer, so the Handler is created on first use, on the thread that
     * first reads it.
     */
    private class DashboardAnimationHandlerInitializer : Function0<Handler> {

        override fun invoke(): Handler = Handler()
    }

    // Endless chain of dashboard frames, each one shows itself and schedules the next
    abstract class TutorialDashboardOverlay(parent: OnboardingTutorialNewPageFragment) :
        Iterator<TutorialDashboardOverlay>, Runnable {

        /**
         * The cycle never ends by itself. It stops only when the handler's callbacks are cleared
         * or the parent is gone.
         */
        override fun hasNext(): Boolean = true

        /**
         * Held weakly so that a pending runnable does not keep a finished fragment alive. run does
         * nothing once the reference is cleared.
         */
        protected val weakParentRef: WeakReference<OnboardingTutorialNewPageFragment> =
            WeakReference(parent)

        @DrawableRes
        open val resId = R.drawable.onboarding_tutorial_dashboard

        /**
         * The base dashboard is always the bottom layer, with the overlay drawn on top. The base
         * overlay, whose resId is the dashboard itself, gets a single layer so the dashboard is
         * not drawn twice.
         */
        private fun getLayerDrawable(context: Context): LayerDrawable =
            if (resId != R.drawable.onboarding_tutorial_dashboard) {
                LayerDrawable(
                    arrayOf(
                        ContextCompat.getDrawable(context, R.drawable.onboarding_tutorial_dashboard),
                        ContextCompat.getDrawable(context, resId)
                    )
                )
            } else {
                LayerDrawable(
                    arrayOf(
                        ContextCompat.getDrawable(context, R.drawable.onboarding_tutorial_dashboard)
                    )
                )
            }

        override fun run() {
            // Skips both drawing and rescheduling when the fragment is collected or has no
            // context, which ends the chain.
            weakParentRef.get()?.let {
                it.context?.let { context ->
                    it.tutorialImageView?.setImageDrawable(getLayerDrawable(context))

                    // next() returns the parent's shared overlay instance, so the cycle of base,
                    // yellow fuel, red fuel, red fuel engine and back to base reuses the same four
                    // runnables.
                    it.dashboardAnimationHandler.postDelayed(next(), OFFSET)
                }
            }
        }
    }

    class BaseOverlay(val parent: OnboardingTutorialNewPageFragment) :
        TutorialDashboardOverlay(parent) {

        override fun next(): TutorialDashboardOverlay = parent.yellowFuelOverlay
    }

    class YellowFuelOverlay(val parent: OnboardingTutorialNewPageFragment) :
        TutorialDashboardOverlay(parent) {

        override val resId = R.drawable.onboarding_tutorial_yellow_fuel

        override fun next(): TutorialDashboardOverlay = parent.redFuelOverlay
    }

    inner class RedFuelOverlay(val parent: OnboardingTutorialNewPageFragment) :
        TutorialDashboardOverlay(parent) {

        override val resId = R.drawable.onboarding_tutorial_red_fuel

        override fun next(): TutorialDashboardOverlay = parent.redFuelEngineOverlay
    }

    inner class RedFuelEngineOverlay(val parent: OnboardingTutorialNewPageFragment) :
        TutorialDashboardOverlay(parent) {

        override val resId = R.drawable.onboarding_tutorial_red_fuel_engine

        override fun next(): TutorialDashboardOverlay = parent.baseOverlay
    }

    private lateinit var activity: OnboardingTutorialActivity

    private val dashboardAnimationHandler: Handler by lazy(DashboardAnimationHandlerInitializer())

    private var baseOverlay = BaseOverlay(this)

    private var yellowFuelOverlay = YellowFuelOverlay(this)

    private var redFuelOverlay = RedFuelOverlay(this)

    private var redFuelEngineOverlay = RedFuelEngineOverlay(this)

    @DrawableRes
    private var imageRes: Int? = null

    /**
     * Stays -1 if this instance is not in the activity's pages list.
     */
    private var pagePosition = -1

    private var lastPage = false

    private var header: String? = null

    private var message: String? = null

    private var tutorialImageView: ImageView? = null

    private var tutorialMessageTextView: TextView? = null

    private var tutorialFinishTextView: TextView? = null

    private var tutorialHeaderTextView: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as OnboardingTutorialActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRetainInstance(true)
        activity = getActivity() as OnboardingTutorialActivity
        // indexOf needs the activity's list to hold this exact instance. A fragment that is not in
        // the list gets -1 and is not treated as the last page.
        pagePosition = activity.pages.indexOf(this)
        lastPage = (activity.pages.size - 1) == pagePosition

        arguments?.let {
            imageRes = it.getInt(ARG_IMAGE_RES)
            header = it.getString(ARG_HEADER)
            message = it.getString(ARG_MESSAGE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root =
            inflater.inflate(R.layout.fragment_onboarding_tutorial_new_page, container, false)

        tutorialImageView = root.findViewById(R.id.imageView)
        tutorialMessageTextView = root.findViewById(R.id.messageTextView)
        tutorialFinishTextView = root.findViewById(R.id.finishTextView)
        tutorialHeaderTextView = root.findViewById(R.id.headerTextView)

        with(root) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {

                    // Layout can first fire with a zero size. The listener waits for a measured
                    // size, then removes itself so the resize happens only once.
                    if (root.measuredWidth > 0 && root.measuredHeight > 0) {
                        root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val typedValue = TypedValue()
                        // The ratio is read as a float resource, and 1 means the image keeps its
                        // laid-out height. For other values, a root 1600 px tall with ratio 0.6
                        // gives an image height of 960 px.
                        root.resources.getValue(R.dimen.tutorial_phone_image_ratio, typedValue, true)
                        if (typedValue.float != 1f) {
                            tutorialImageView?.layoutParams?.apply {
                                height = (root.height * typedValue.float).toInt()
                            }
                            // Changing the existing layoutParams object in place does not schedule
                            // a layout on its own, so one is requested here.
                            root.requestLayout()
                        }
                    }
                }
            })
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun clearHandler() = dashboardAnimationHandler.removeCallbacksAndMessages(null)

    private fun initView() {
        // The dashboard image is not set directly. The overlay chain draws it, starting after the
        // first 500 ms delay.
        when (imageRes) {
            null -> {
            }
            R.drawable.onboarding_tutorial_dashboard -> dashboardAnimationHandler.postDelayed(
                baseOverlay,
                OFFSET
            )
            else -> tutorialImageView?.setImageResource(imageRes!!)
        }

        // Builds a spoken description from the header and message, adding a swipe hint on every
        // page except the last.
        if (resources.getBoolean(R.bool.sign_in_show_new_tutorial)) {
            tutorialImageView?.contentDescription = AccessibilityUtils.processStringsForContentDescription(
                header,
                message,
                if (!lastPage) context?.getString(R.string.accessibility_tutorial_swipe_left_to_continue) else null
            )
        }

        header?.let { tutorialHeaderTextView?.text = it }

        message?.let { tutorialMessageTextView?.text = it }
        // Fragment equality is identity, so the finish text shows only on the very instance the
        // activity added last.
        tutorialFinishTextView?.visibility = if (activity.pages.last() != this) View.GONE else View.VISIBLE

        tutorialFinishTextView?.setOnClickListener { finishTutorial() }
    }

    private fun finishTutorial() {
        // Pending overlay callbacks are cleared first so that the chain stops posting once the
        // activity finishes.
        clearHandler()
        activity.finish()
    }
}
