/*
 * Builds a static Alexa info screen by inflating a layout and filling five text views from string
 * resources. Each string is formatted with either the app name alone or the company name followed
 * by the app name. Only the setup-steps text is parsed as HTML. The fragment takes no arguments
 * and keeps no state.
 */
package io.moj.mobile.android.motion.ui.alexa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.os.HtmlUtils
import io.moj.motion.base.core.BaseFragment

class AlexaInfoFragment : BaseFragment() {

    /**
     * Supplies the layout id that onCreateView inflates. It is declared here rather than
     * overridden.
     */
    fun getFragmentLayout(): Int {
        return R.layout.fragment_alexa_info
    }

    /**
     * Set the values into the layout
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the view is returned from onCreateView and attached by the
        // fragment framework.
        val view = inflater.inflate(getFragmentLayout(), container, false)

        val appNameString = resources.getString(R.string.app_name)
        // Joins the two resources with a single space, so company "A" and app "B" give "A B".
        val companyAndAppName = resources.getString(R.string.app_company_name) + " " + appNameString

        val dialog_title_text: TextView = view.findViewById(R.id.dialog_title_text)
        dialog_title_text.text = resources.getString(R.string.alexa_skills_info_dialog_title, appNameString)

        val alexa_skills_app_steps_text_view: TextView = view.findViewById(R.id.alexa_skills_app_steps_text_view)
        // Only this text goes through HtmlUtils.fromHtml, so markup in the resource shows as
        // styling. The other texts are set as plain strings, where tags would show literally.
        alexa_skills_app_steps_text_view.text = HtmlUtils.fromHtml(resources.getString(R.string.alexa_skills_info_app_setup_steps, companyAndAppName))

        val alexa_skills_text_say_it: TextView = view.findViewById(R.id.alexa_skills_say_text_view)
        alexa_skills_text_say_it.text = resources.getString(R.string.alexa_skills_info_say_text, companyAndAppName)

        val alexa_skills_text_alexa_app: TextView = view.findViewById(R.id.alexa_skills_text_alexa_app)
        alexa_skills_text_alexa_app.text = resources.getString(R.string.alexa_skills_info_app_setup_title, appNameString)

        val alexa_skills_text_view_enable: TextView = view.findViewById(R.id.alexa_skills_text_view_enable)
        alexa_skills_text_view_enable.text = resources.getString(R.string.alexa_skills_info_first_text, appNameString)

        return view
    }

    companion object {
        /**
         * Creates the fragment with no arguments Bundle, because onCreateView reads only
         * resources.
         */
        fun newInstance() = AlexaInfoFragment()
    }
}
