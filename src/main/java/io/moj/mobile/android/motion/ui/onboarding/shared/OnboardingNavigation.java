package io.moj.mobile.android.motion.ui.onboarding.shared;

/**
 * The host of the onboarding pages: the navigation bar (OnboardingNavigationFragment) shows the page
 * count and sends back and next taps here.
 */
public interface OnboardingNavigation {
    int getPageCount();

    void navigateBack();

    void navigateNext();

    /**
     * A page that acts on the next button itself.
     */
    interface HasNextAction {
        void onNextAction();
    }
}
