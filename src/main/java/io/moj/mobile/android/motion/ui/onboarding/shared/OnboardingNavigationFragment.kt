/*
 * Back/next bar with a page indicator for the onboarding flow. Taps are forwarded to the hosting
 * activity, which must implement OnboardingNavigation. The host calls the public methods to move
 * the indicator and to change button visibility and enabled state. The view fields stay null until
 * onCreateView, so earlier calls do nothing because of the safe calls.
 */
package io.moj.mobile.android.motion.ui.onboarding.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.motion.base.widget.CirclePageIndicator

class OnboardingNavigationFragment : Fragment(), View.OnClickListener {

    companion object {
        fun newInstance(): OnboardingNavigationFragment {
            return OnboardingNavigationFragment()
        }
    }

    private var pageIndicator: CirclePageIndicator? = null

    private var buttonBack: Button? = null
    private var buttonNext: Button? = null

    /**
     * The cast throws if the fragment is detached or the activity doesn't implement
     * OnboardingNavigation.
     */
    private val onboardingNavigation: OnboardingNavigation
        get() {
            return activity as OnboardingNavigation
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v: View = inflater.inflate(R.layout.fragment_onboarding_navigation, container, false)
        buttonBack = v.findViewById(R.id.back)
        buttonBack?.setOnClickListener(this)

        buttonNext = v.findViewById(R.id.next)
        buttonNext?.setOnClickListener(this)

        pageIndicator = v.findViewById(R.id.page_indicator)
        // The page count is read only once, when the view is created.
        pageIndicator?.setPageCountDefault(onboardingNavigation.pageCount)

        return v
    }

    override fun onClick(view: View?) {
        // Matches the clicked view against the stored button fields by equality.
        when (view) {
            buttonBack -> {
                onboardingNavigation.navigateBack()
            }
            buttonNext -> {
                onboardingNavigation.navigateNext()
            }
        }
    }

    fun onPageSelected(number: Int) {
        pageIndicator?.onPageSelected(number)
    }

    // region Navigation Button updates

    fun onBackInVisible(isInVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the bar doesn't
        // shift.
        buttonBack?.visibility = if (isInVisible) View.INVISIBLE else View.VISIBLE
    }

    fun onBackEnabled(isEnabled: Boolean) {
        buttonBack?.isEnabled = isEnabled
    }

    fun onNextEnabled(isEnabled: Boolean) {
        buttonNext?.isEnabled = isEnabled
    }

    // endregion

}
