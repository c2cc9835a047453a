/*
 * Hosts the onboarding tutorial as a swipeable pager of fragments. In onCreate it inflates the
 * binding and may go fullscreen, then fills the public pages list and passes it to the pager
 * adapter and the page indicator. The pages come either from a generator class named in resources
 * or from a fixed sequence of intro, roadside and image/message pages, each gated by boolean
 * resources and the flavour. Page fragments read pages back to find their own index, so the list
 * must be filled before the adapter creates them.
 */
package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.ActivityOnboardingTutorialBinding
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.helper.FlavourManager
import org.koin.android.ext.android.getDefaultScope
import kotlin.math.abs

class OnboardingTutorialActivity : BaseActivity() {

    companion object {

        fun newIntent(context: Context) = Intent(context, OnboardingTutorialActivity::class.java)
    }

    /**
     * Cross-fades pages in place instead of sliding them. For a page partly on screen, the
     * translation cancels the pager's own offset: position 0.25 gives translationX of minus a
     * quarter width and alpha 0.75.
     */
    private class PageTransformer : ViewPager.PageTransformer {

        override fun transformPage(view: View, position: Float) {

            when {
                // Pages a full width or more away are hidden with alpha 0.
                position <= -1f || position >= 1f -> {
                    view.translationX = view.width * position
                    view.alpha = 0f
                }
                position == 0f -> {
                    view.translationX = view.width * position
                    view.alpha = 1f
                }
                else -> {
                    view.translationX = view.width * -position
                    view.alpha = 1f - abs(position)
                }
            }
        }
    }

    // Builds the pages through a generator class whose name is configured in resources
    class Generator(private val context: Context) {

        private val entryPointClassName: String?

        init {
            entryPointClassName = context
                .getString(R.string.onboarding_tutorial_entry_point_pages_generator_class_name)
                .takeIf { it.isNotEmpty() }
        }

        /**
         * An empty resource string leaves the name null and yields an empty list. A loaded class
         * that is not a TutorialPagesGeneratorImpl also yields an empty list, while a name that
         * Class.forName cannot resolve throws.
         */
        fun generate(): ArrayList<Fragment> = entryPointClassName?.let { Class.forName(it).newInstance() }
            ?.let { it as? TutorialPagesGeneratorImpl }
            ?.generate(context)
            ?: arrayListOf()
    }

    private lateinit var binding: ActivityOnboardingTutorialBinding

    /**
     * Public so that page fragments can look up their own position and whether they are last. It
     * is filled once, by addPages during onCreate.
     */
    var pages = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (resources.getBoolean(R.bool.sign_in_show_new_tutorial_fullscreen)) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            actionBar?.hide()
        }

        initViewPager()
    }

    private fun initViewPager() {
        // Must run before the adapter is built, because the adapter gets an array snapshot of the
        // list.
        addPages()
        with(binding.viewPager) {
            // The limit equals the page count, so no page is destroyed and rebuilt while swiping.
            offscreenPageLimit = pages.size
            adapter = OnboardingTutorialPageAdapter(pages.toTypedArray(), supportFragmentManager)
            setPageTransformer(true, PageTransformer())
        }
        binding.pagerLayout.pageIndicator.setViewPager(binding.viewPager)
    }

    private fun addPages() {
        with(pages) {
            // The new tutorial takes all of its pages from the generator. The fixed sequence below
            // is used otherwise.
            if (resources.getBoolean(R.bool.sign_in_show_new_tutorial)) {
                addAll(Generator(this@OnboardingTutorialActivity).generate())
            } else {
                add(OnboardingTutorialPageIntroFragment.newInstance())

                if (getBoolean(R.bool.onboarding_show_roadside_tutorial)) {
                    add(OnboardingTutorialPageRoadsideFragment.newInstance())
                }

                addPage(
                    this,
                    R.drawable.ic_onboarding_tutorial_track,
                    R.drawable.img_onboarding_tutorial_track,
                    getString(R.string.onboarding_tutorial_track_message)
                )

                addPage(
                    this,
                    R.drawable.ic_onboarding_tutorial_notification,
                    R.drawable.img_onboarding_tutorial_notification,
                    getString(R.string.onboarding_tutorial_notification_message)
                )

                addPage(
                    this,
                    R.drawable.ic_onboarding_tutorial_wifi,
                    R.drawable.img_onboarding_tutorial_wifi,
                    getString(R.string.onboarding_tutorial_wifi_message)
                )

                // The services page is added only when the flavour supports services and the
                // roadside page was not added, so at most one of the two is shown.
                if (getDefaultScope().get<FlavourManager>().supportServices() && !getBoolean(R.bool.onboarding_show_roadside_tutorial)) {
                    addPage(
                        this,
                        R.drawable.ic_onboarding_tutorial_service,
                        R.drawable.img_onboarding_tutorial_service,
                        getString(R.string.onboarding_tutorial_services_message)
                    )
                }

                if (resources.getBoolean(R.bool.glovebox_enabled)) {
                    addPage(
                        this,
                        R.drawable.ic_onboarding_tutorial_documents,
                        R.drawable.img_onboarding_tutorial_documents,
                        getString(R.string.onboarding_tutorial_documents_message)
                    )
                }

                addPage(
                    this,
                    R.drawable.ic_onboarding_tutorial_history,
                    R.drawable.img_onboarding_tutorial_history,
                    getString(R.string.onboarding_tutorial_history_message)
                )
            }
        }
    }

    /**
     * logoRes and imageRes are passed through as given, nulls included.
     */
    private fun addPage(pages: ArrayList<Fragment>, logoRes: Int?, imageRes: Int?, message: String) {
        pages.add(OnboardingTutorialPageFragment.newInstance(logoRes, imageRes, message))
    }
}
