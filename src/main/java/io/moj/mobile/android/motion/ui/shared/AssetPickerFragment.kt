/*
 * Shows a full-screen dialog in which the user picks assets from a list and returns the chosen
 * asset ids to whoever opened it. A caller builds it with newInstance, passing a title, an
 * optional description and the ids to pre-select. It then supplies the asset list through
 * setAssets, which may be called before or after the dialog view exists. The Done menu item packs
 * the adapter's current selection into an Intent and hands it to onResult. The companion
 * getSelectedAssets(Intent) reads that list back on the caller's side.
 */
package io.moj.mobile.android.motion.ui.shared

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import java.util.ArrayList

class AssetPickerFragment : ResultDialogFragment(), Toolbar.OnMenuItemClickListener {

  /**
   * Kept here rather than only in the adapter, so that assets passed to setAssets before
   * onCreateDialog builds the adapter can still reach it through updateDisplay.
   */
  private var assets: List<Asset>? = null
  private var assetDeviceMap: AssetDeviceMap? = null

  private var adapter: AssetPickerAdapter? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(context).inflate(R.layout.fragment_asset_picker_list, null, false)

    // Setup Toolbar
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    toolbar.title = arguments?.getString(EXTRA_TITLE)
    toolbar.inflateMenu(R.menu.menu_done)
    toolbar.setOnMenuItemClickListener(this)
    toolbar.setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
    toolbar.setNavigationOnClickListener {
      dismiss()
    }

    // Setup recyclerview
    val recyclerView: RecyclerView = view.findViewById(R.id.recycler)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))

    // Description
    val descriptionContainer: View = view.findViewById(R.id.container_description)
    // Plain let rather than ?.let, so a missing or null description still enters the block and
    // hides the container instead of leaving it in its layout default.
    arguments?.getString(EXTRA_DESCRIPTION).let {
      if (it == null) {
        descriptionContainer.visibility = View.GONE
      } else {
        descriptionContainer.visibility = View.VISIBLE
        val description: TextView = descriptionContainer.findViewById(R.id.txt_description)
        description.text = it
      }
    }

    // Setup adapter
    adapter = AssetPickerAdapter(requireContext())
    recyclerView.adapter = adapter
    // Pushes any assets stored by an earlier setAssets call, because the adapter was null when
    // that call ran.
    updateDisplay()
    // Saved state wins over the arguments, so changes made before a configuration change survive
    // and the original pre-selection does not overwrite them.
    adapter?.setSelectedAssets(
      if (savedInstanceState == null) {
        requireArguments().getStringArrayList(EXTRA_SELECTED_ASSETS)
      } else {
        savedInstanceState.getStringArrayList(EXTRA_SELECTED_ASSETS)
      }
    )

    return AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog_Fullscreen)
      .setView(view)
      .create()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Bundle only accepts ArrayList, so the selection is copied into one.
    outState.putStringArrayList(EXTRA_SELECTED_ASSETS, ArrayList(getSelectedAssets()))
  }

  // region - Menu Button Pressed
  override fun onMenuItemClick(item: MenuItem?): Boolean {
    checkOnResult()
    return false
  }

  /**
   * Runs on every dismissal, including the one checkOnResult triggers after Done and the one from
   * the navigation icon.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    context?.let {
      Event.GEOFENCES_DEVICE_TIED_TO_GEOFENCE_BACK_TAPPED.track(it)
    }
  }

  private fun checkOnResult(): Boolean {
    val data = Intent().apply {
      putExtra(EXTRA_SELECTED_ASSETS, ArrayList(getSelectedAssets()))
    }
    // The result is delivered before dismiss, so the receiver gets the ids while the fragment is
    // still attached.
    onResult(RESULT_OK, data)
    dismiss()
    return true
  }
  // endregion

  fun setAssets(assets: List<Asset>?, assetDeviceMap: AssetDeviceMap?) {
    this.assets = assets
    this.assetDeviceMap = assetDeviceMap
    updateDisplay()
  }

  private fun updateDisplay() {
    adapter?.setAssets(assets, assetDeviceMap)
  }

  /**
   * Needs onCreateDialog to have created the adapter first, or the !! throws. toList returns a
   * separate list rather than the adapter's own collection.
   */
  private fun getSelectedAssets(): List<String> = adapter!!.getSelectedAssets().toList()

  companion object {
    val TAG = "AssetPickerFragment"
    private const val EXTRA_TITLE = "EXTRA_TITLE"
    private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
    private const val EXTRA_SELECTED_ASSETS = "EXTRA_SELECTED_ASSETS"

    // The description may be null, and the dialog then hides its description area. The selected
    // ids become the initial selection when there is no saved state.
    fun newInstance(title: String, description: String?, selectedAssets: List<String>) =
      AssetPickerFragment().apply {
        arguments = Bundle().apply {
          putStringArrayList(EXTRA_SELECTED_ASSETS, ArrayList(selectedAssets))
          putString(EXTRA_TITLE, title)
          // description can be null
          putString(EXTRA_DESCRIPTION, description)
        }
      }

    // Returns null when result is null or carries no selected-assets extra.
    fun getSelectedAssets(result: Intent?): List<String>? = result?.getStringArrayListExtra(EXTRA_SELECTED_ASSETS)
  }
}
