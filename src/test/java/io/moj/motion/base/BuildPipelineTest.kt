/*
 * Checks that a generated view binding inflates its layout under the branded theme and that its
 * fields point to the views in that layout.
 */
package io.moj.motion.base

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import io.moj.motion.base.databinding.ConfirmServiceRowItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The build's pipeline end to end: a generated binding inflates its real layout under the app theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildPipelineTest {

    @Test
    fun bindingInflatesItsLayoutUnderTheAppTheme() {
        // The layout's themed attributes resolve only through a context that carries the app
        // theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), io.moj.mobile.android.motion.R.style.BrandTheme_Branded)
        val binding = ConfirmServiceRowItemBinding.inflate(LayoutInflater.from(context))

        // Text set through the binding field must show up on the view found by id.
        binding.roadsideConfirmServiceRowKey.text = "Service"
        assertEquals("Service", binding.root.findViewById<TextView>(R.id.roadside_confirm_service_row_key)!!.text)
        // The binding field and the id lookup must give the very same view instance.
        assertTrue(binding.root.findViewById<TextView>(R.id.roadside_confirm_service_row_value) === binding.roadsideConfirmServiceRowValue)
    }
}
