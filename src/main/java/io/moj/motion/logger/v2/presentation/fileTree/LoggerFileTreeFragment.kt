/*
 * Shows the logger's files as a list where the user can open a file, delete it from a long-press
 * popup, or export logs to a document picked through the system file picker. onViewCreated sets up
 * the toolbar, the list adapter and the window-inset padding. executeBindings then collects the
 * view model's item and export-progress flows, redrawing the list and re-evaluating the options
 * menu. Export runs in a fixed order: a menu item may set the erase flag, the picker is launched,
 * the result callback hands the returned uri and the flag to the view model, and the flag is then
 * reset.
 */
package io.moj.motion.logger.v2.presentation.fileTree

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.adapterDelegate.RecyclerDelegationAdapter
import io.moj.motion.base.util.extension.doOnApplyWindowInsets
import io.moj.motion.logger.R
import io.moj.motion.logger.v2.presentation.fileContent.LoggerFileParams

import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("UNCHECKED_CAST")
class LoggerFileTreeFragment :
    BaseMVVMFragment<LoggerFileTreeVM>(R.layout.fragment_logger_file_tree) {

    override val viewModel: LoggerFileTreeVM by viewModel()

    lateinit var adapter: RecyclerDelegationAdapter<ItemModel>
    private lateinit var appBarLayout: AppBarLayout

    /**
     * Set only by the export-and-erase menu item and read when the picker result arrives. It is a
     * plain field, so it is not kept in the saved state if the fragment is recreated while the
     * picker is open.
     */
    private var eraseAfterExport: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.appbar)
        val activity = requireActivity() as BaseActivity

        activity.setSupportActionBar(view.findViewById(R.id.toolbar))
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val context = requireContext()

        adapter = RecyclerDelegationAdapter(context)
        // A tap opens the file's content screen, and a long press shows the delete popup anchored
        // to the pressed row.
        adapter.addDelegate(
            LoggerFileItemAdapterDelegate(
                context = context,
                onClick = ::navigateToFileContent,
                onLongPress = ::displayFileItemPopup
            )
        )
        view.findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        // Push the app bar below the system bars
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

    override fun executeBindings(vm: LoggerFileTreeVM) {
        super.executeBindings(vm)

        with(vm) {
            // Both collectors run only while the view is at least started and are cancelled with
            // the view's lifecycle.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                items.collect {
                    adapter.setItems(it)
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                exportProgress.collect {
                    // The emitted value is ignored here, because onPrepareOptionsMenu reads the
                    // current progress itself when the menu is rebuilt.
                    requireActivity().invalidateOptionsMenu()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_logger_export, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // While an export is in progress, both export items are disabled, so a second export
        // cannot start until the first one finishes.
        val canExport = !viewModel.exportProgress.value
        menu.findItem(R.id.export).isEnabled = canExport
        menu.findItem(R.id.exportAndErase).isEnabled = canExport
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.export -> launchCreateDocumentResult()
            R.id.exportAndErase -> {
                eraseAfterExport = true
                launchCreateDocumentResult()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CREATE_DOCUMENT_REQUEST_CODE -> {
                // A cancelled picker returns no uri, so nothing is exported, but the erase flag is
                // still cleared below.
                data?.data?.let { uri ->
                    viewModel.exportFiles(
                        contentResolver = requireContext().contentResolver,
                        uri = uri,
                        erase = eraseAfterExport
                    )
                }
                // Cleared so that a later plain export does not also erase.
                eraseAfterExport = false
            }
        }
    }

    private fun launchCreateDocumentResult() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            // Any MIME type is accepted, and the zip name is only a suggested title that the user
            // can change in the picker.
            type = "*/*"
            putExtra(Intent.EXTRA_TITLE, "exportedLogs.zip")
        }
        startActivityForResult(intent, CREATE_DOCUMENT_REQUEST_CODE)
    }

    fun displayFileItemPopup(view: View, item: LoggerFileItemModel) {
        // Declared before the view is built so that the delete listener can dismiss the window
        // assigned further down.
        var popupWindow: PopupWindow? = null

        val popupView = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.popup_logger_file, null)
            .apply {
                findViewById<TextView>(R.id.delete)
                    .setOnClickListener {
                        // Deletes only the long-pressed item, wrapped in a one-element list.
                        viewModel.deleteFiles(listOf(item))
                        popupWindow?.dismiss()
                    }
            }

        popupWindow = PopupWindow(
            popupView, WRAP_CONTENT, WRAP_CONTENT, true
        ).apply {
            elevation = 10.0f
            // Shown below the pressed row, shifted 100 pixels to the right.
            showAsDropDown(view, 100, 0)
        }
    }

    /**
     * Only the file path is passed to the content screen, through the generated navigation action.
     */
    fun navigateToFileContent(item: LoggerFileItemModel) =
        findNavController().navigate(
            LoggerFileTreeFragmentDirections.actionLoggerFileTreeFragmentToLoggerFileContentFragment(
                LoggerFileParams(item.filePath)
            )
        )

    companion object {
        // onActivityResult compares against this value to recognise the document picker's result.
        private const val CREATE_DOCUMENT_REQUEST_CODE = 1
    }
}

private const val REQUEST_CODE_CREATE_DOCUMENT = 1
