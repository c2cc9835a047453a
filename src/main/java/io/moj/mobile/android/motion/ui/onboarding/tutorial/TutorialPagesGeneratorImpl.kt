/*
 * Builds the ordered list of fragments that the onboarding tutorial pages through. The new intro
 * page always comes first, followed by four fixed feature pages. A services page is added when the
 * FlavourManager from the app's Koin container reports support, and a glovebox page when the
 * glovebox_enabled resource is true. Each feature page goes through addNewPage, so the list holds
 * five to seven fragments; for example, services supported and glovebox disabled gives six. The
 * class and generate are open, so a subclass can supply its own list and reuse addNewPage.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.content.Context
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.motion.base.helper.FlavourManager
import org.koin.android.ext.android.get

open class TutorialPagesGeneratorImpl {

    open fun generate(context: Context): ArrayList<Fragment> {
        val pages = arrayListOf<Fragment>()

        pages.add(OnboardingTutorialPageNewIntroFragment.newInstance())

        // My vehicle screen tour
        pages.addNewPage(
            R.drawable.onboarding_tutorial_my_vehicle,
            context.getString(R.string.onboarding_tutorial_page_my_vehicle_header),
            context.getString(R.string.onboarding_tutorial_page_my_vehicle_desc),
        )
        // Dashboard
        pages.addNewPage(
            R.drawable.onboarding_tutorial_dashboard,
            context.getString(R.string.onboarding_tutorial_page_dashboard_header),
            context.getString(R.string.onboarding_tutorial_page_dashboard_desc),
        )
        // Vehicle selector
        pages.addNewPage(
            R.drawable.onboarding_tutorial_vehicle_selector,
            context.getString(R.string.onboarding_tutorial_page_vehicle_selector_header),
            context.getString(R.string.onboarding_tutorial_page_vehicle_selector_desc),
        )
        // Contextual card
        pages.addNewPage(
            R.drawable.onboarding_tutorial_contextual_card,
            context.getString(R.string.onboarding_tutorial_page_contextual_card_header),
            context.getString(R.string.onboarding_tutorial_page_contextual_card_desc),
        )

        // Requires the application context to be App; the FlavourManager is resolved through Koin
        // on each call to generate.
        if ((context.applicationContext as App).get<FlavourManager>().supportServices()) {
            // Services
            pages.addNewPage(
                R.drawable.onboarding_tutorial_services,
                context.getString(R.string.onboarding_tutorial_page_services_header),
                context.getString(R.string.onboarding_tutorial_page_services_desc),
            )
        }

        // Checked after services, so when both are enabled the glovebox page is always the last
        // page.
        if (context.resources.getBoolean(R.bool.glovebox_enabled)) {
            // Glovebox screen
            pages.addNewPage(
                R.drawable.onboarding_tutorial_glovebox,
                context.getString(R.string.onboarding_tutorial_page_glovebox_header),
                context.getString(R.string.onboarding_tutorial_page_glovebox_desc),
            )
        }

        return pages
    }

    /**
     * A protected extension, so generate and any subclass append a page with the same call; the
     * nullable arguments go straight to newInstance.
     */
    protected fun ArrayList<Fragment>.addNewPage(imageRes: Int?, header: String?, message: String?) {
        (this).add(OnboardingTutorialNewPageFragment.newInstance(imageRes, header, message))
    }
}
