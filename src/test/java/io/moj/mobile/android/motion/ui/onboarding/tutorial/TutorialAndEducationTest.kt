/*
 * Drives two onboarding screens under Robolectric. The tutorial is built from the intent its
 * feature navigator returns and paged to its end before its finish text is clicked. The education
 * carousel needs the rule's signed-in session. Its finished flag is read through the bootstrapper
 * taken from Koin before and after the walk, so the walk is shown to set it.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.featureNavigation.OnboardingTutorialActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.onboarding.devices.OnboardingDeviceActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.feature.education.presentation.OnboardingEducationActivity
import io.moj.motion.libraries.educationApi.EducationFeatureBootstrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tutorial opens through the class the resources name and closes from its last page;
 * the education carousel walks its three pages and hands over to the IMEI screen, marked finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class TutorialAndEducationTest {

    /**
     * JUnit makes a new instance of the class, and so a new rule, for each test.
     */
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun tutorialOpensFromItsNavigatorAndFinishesOnTheLastPage() {
        // newIntent may return null; the !! fails the test at once if the navigator gives no
        // intent.
        val intent = OnboardingTutorialActivityFeatureNavigator(standIn.app).newIntent()!!
        val tutorial = Robolectric.buildActivity(OnboardingTutorialActivity::class.java, intent).setup().get()
        assertTrue(tutorial.pages.size >= 2)

        val pager = tutorial.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        pager.currentItem = tutorial.pages.size - 1
        // Setting currentItem leaves work queued on the main looper. Idling it lets the pager
        // attach the last page, so requireView below has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        tutorial.pages.last().requireView().findViewById<View>(R.id.finishTextView).performClick()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun educationCarouselLeadsToTheImeiScreen() {
        standIn.signIn()
        val bootstrapper = GlobalContext.get().get<EducationFeatureBootstrapper>()
        val education = Robolectric.buildActivity(OnboardingEducationActivity::class.java).setup().get()
        assertFalse(bootstrapper.checkEducationCarouselFinished(standIn.app))

        val pager = education.findViewById<ViewPager2>(R.id.vpPager)
        // Two Next taps move from page 0 to page 2, the third and last page. Each tap is followed
        // by an idle so the pager settles before the next one.
        repeat(2) {
            education.findViewById<View>(R.id.next).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, pager.currentItem)
        // The last page scrolls to its button, which takes a finger's tap.
        AppDriver().tap("register_hardware")

        assertTrue(bootstrapper.checkEducationCarouselFinished(standIn.app))
        assertEquals(OnboardingDeviceActivity::class.java.name,
            shadowOf(education).nextStartedActivity.component?.className)
        assertTrue(education.isFinishing)
    }
}
