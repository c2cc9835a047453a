/*
 * Shows the text of one logger file and a loading indicator. The navigation arguments supply the
 * params that are passed into the Koin-created view model. onViewCreated sets up the toolbar, a
 * scrollable text view and the app bar's inset padding. executeBindings copies the view model's
 * fileContent and loading flows into those views, so the collectors rely on onViewCreated having
 * assigned the lateinit view fields first.
 */
package io.moj.motion.logger.v2.presentation.fileContent

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.AppBarLayout
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.util.extension.doOnApplyWindowInsets
import io.moj.motion.logger.R
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LoggerFileContentFragment : BaseMVVMFragment<LoggerFileContentVM>(R.layout.fragment_logger_file_content) {
    private val args: LoggerFileContentFragmentArgs by navArgs()
    /**
     * The view model is created lazily, with args.params as its Koin parameter, so the arguments
     * are read on its first access.
     */
    override val viewModel: LoggerFileContentVM by viewModel { parametersOf(args.params) }

    private lateinit var appBarLayout: AppBarLayout
    lateinit var progress: ProgressBar
    lateinit var text: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.appbar)

        // The host activity must be a BaseActivity, or this cast throws; the toolbar becomes its
        // action bar and shows an up arrow.
        with(requireActivity() as BaseActivity) {
            setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }


        progress = view.findViewById(R.id.progress)
        text = view.findViewById<TextView>(R.id.text).apply {
            // Lets the TextView scroll long file content by itself, with no surrounding scroll
            // container.
            movementMethod = ScrollingMovementMethod.getInstance()
        }

        // Adds the top system-bar inset to the padding given by doOnApplyWindowInsets, so the app
        // bar sits below the status bar. For example, a top padding of 8 and a 24 inset give 32.
        view.doOnApplyWindowInsets { _, insets, padding ->
            appBarLayout.setPadding(
                padding.left,
                padding.top + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                padding.right,
                padding.bottom
            )
            insets
        }
    }

    override fun executeBindings(viewModel: LoggerFileContentVM) {
        super.executeBindings(viewModel)

        // Both coroutines are tied to the view lifecycle and run only while it is at least
        // STARTED. collect suspends until its flow ends, so each flow needs its own launch.
        with(viewLifecycleOwner.lifecycleScope) {
            launchWhenStarted {
                viewModel.fileContent.collect {
                    text.text = it
                }
            }
            launchWhenStarted {
                viewModel.loading.collect {
                    progress.isVisible = it
                }
            }
        }
    }
}
