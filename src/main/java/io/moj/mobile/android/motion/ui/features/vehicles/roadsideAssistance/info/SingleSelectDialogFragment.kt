/*
 * Provides a base full-screen dialog for picking one item from a list, built on
 * ResultDialogFragment. onCreateDialog inflates a toolbar and RecyclerView and takes the adapter
 * from initAdapter. It registers itself as the item listener and then calls requestData, which
 * subclasses answer by passing items to setData. Item taps reach the subclass's onItemSelected,
 * and the toolbar's navigation icon dismisses the dialog through onClick.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.ResultDialogFragment
import io.moj.motion.base.util.setupBackNavigationForAccessibility

abstract class SingleSelectDialogFragment<T> : ResultDialogFragment(), BaseSingleSelectDialogFragmentAdapter.OnItemClickListener<T>, View.OnClickListener {

    private var adapter: BaseSingleSelectDialogFragmentAdapter<T, BaseSingleSelectDialogFragmentAdapter.BaseHolder<T>>? = null

    protected abstract fun getTitleResId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_simple_selector_layout, null, false)
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)

        toolbar.setTitle(getTitleResId())
        toolbar.setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
        toolbar.setNavigationOnClickListener(this)

        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter has to exist before requestData runs, because setData dereferences it with
        // !!.
        adapter = initAdapter()
        adapter!!.listener = this
        recyclerView.adapter = adapter
        requestData()

        return AlertDialog.Builder(
            requireContext(),
            R.style.AppTheme_Dialog_Fullscreen
        )
            .setView(root)
            .create()
    }

    /**
     * Only the toolbar navigation icon is registered with this handler, so any call here closes
     * the dialog.
     */
    override fun onClick(v: View) {
        dismiss()
    }

    abstract fun initAdapter(): BaseSingleSelectDialogFragmentAdapter<T, BaseSingleSelectDialogFragmentAdapter.BaseHolder<T>>

    abstract fun requestData()

    fun setData(data: ArrayList<T>) {
        adapter!!.setData(data)
    }

    /**
     * Declared nested rather than inner, so subclasses can create it without a fragment instance.
     * It still builds the inner StringHolder, using itself as the enclosing adapter.
     */
    class StringSimpleLineItemAdapter : BaseSingleSelectDialogFragmentAdapter<String, BaseSingleSelectDialogFragmentAdapter.BaseHolder<String>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSingleSelectDialogFragmentAdapter.BaseHolder<String> {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_allstate_year, parent, false)
            return StringHolder(root)
        }

        override fun onBindViewHolder(holder: BaseSingleSelectDialogFragmentAdapter.BaseHolder<String>, position: Int) {
            holder.bindHolder(getItem(position))
            // Setting the listener on each bind keeps recycled holders reporting to the adapter's
            // current listener.
            holder.setListener(listener)
        }
    }

    companion object {
        val TAG = SingleSelectDialogFragment::class.java.simpleName
    }
}
