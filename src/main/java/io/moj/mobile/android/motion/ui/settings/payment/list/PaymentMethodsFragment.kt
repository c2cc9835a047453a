/*
 * Shows the user's payment methods and lets them pick one in select mode, add a new one, or check
 * several and delete them. Each resume restarts a database ListLoader and enqueues a server fetch
 * wrapped in DataPersistingCallback. Both report into a DataSyncStateMachine, and the refresh
 * spinner stops once it reports fully synced. Deletion runs through a contextual action mode:
 * checked ids gather in checkedItems, a confirmation dialog answers through onActivityResult, then
 * one delete call per id is sent. counterRemove counts those calls down to zero before a snackbar
 * and refetch. The network callbacks hold the fragment weakly and act only while it is resumed.
 */
package io.moj.mobile.android.motion.ui.settings.payment.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar.LENGTH_LONG

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.response.DataResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.ListLoader
import io.moj.mobile.android.motion.data.model.payment.PaymentMethod
import io.moj.mobile.android.motion.ui.settings.payment.addupdate.PaymentAddUpdateActivity
import io.moj.mobile.android.motion.ui.shared.DataSyncStateMachine
import io.moj.mobile.android.motion.ui.shared.ThemedSnackbar
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.mobile.module.utility.android.view.SwipeRefreshLayoutUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.util.DialogUtils

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call
import retrofit2.Response

/**
 * Fragment for managing [PaymentMethod]s
 */
internal class PaymentMethodsFragment
    : PaymentFragment(),
        PaymentMethodsAdapter.PaymentListListener,
        ActionMode.Callback,
        View.OnClickListener {

    /*
    Presenter
     */
    private lateinit var paymentMethodsPresenter: PaymentMethodsPresenter

    /*
    Views
     */
    private lateinit var root: View
    // Assigned in onCreateView; updateLoadingStatus turns its spinner off once both data sources
    // have reported.
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    // Non-null only while the delete selection action mode is showing; every title update goes
    // through a safe call, so updates are skipped when it is null.
    private var contextualActionBar: ActionMode? = null

    /*
      Constants/Misc.
     */
    private val checkedItems = LinkedList<String>()
    // Number of delete requests still outstanding: set to the selection size in onDelete,
    // decremented per successful response, and forced to zero on any failed one.
    private val counterRemove = AtomicInteger(0)
    // Reset on every resume so that the loader and the server fetch must both report again before
    // the spinner stops.
    private val syncState = DataSyncStateMachine()
    // While selecting, this is the count of checked items shown in the action mode title. After
    // onDelete, it is the count sent for deletion and used in the snackbar text. finishActionMode
    // resets it to zero.
    private var numRemoved = 0

    // ======================================================================================
    // LIFECYCLE
    // ======================================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_payment_methods_layout, container, false)
        swipeRefreshLayout = root.findViewById(R.id.refresh_layout)
        SwipeRefreshLayoutUtils.setColorScheme(swipeRefreshLayout)
        // The presenter is built from the inflated root, so it must come after the inflate and is
        // recreated with each new view.
        paymentMethodsPresenter = PaymentMethodsPresenter(root, this)
        return root
    }

    override fun onResume() {
        super.onResume()

        // Re-attach this fragment as the target of a still-showing removal confirmation dialog
        parentFragmentManager.findFragmentByTag(TAG_REMOVAL_CONFIRMATION_DIALOG)?.let {
            // Only a dialog that is itself resumed is re-targeted, so its confirm result reaches
            // onActivityResult with the removal request code.
            if (it.isResumed)
                it.setTargetFragment(this, REQUEST_CODE_REMOVE_PAYMENT_METHOD)
        }
        syncState.reset()
        SwipeRefreshLayoutUtils.startRefreshing(swipeRefreshLayout)
        // restartLoader rather than initLoader forces a fresh database query on every resume,
        // matching the syncState reset above.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID_PAYMENT_METHODS, Bundle.EMPTY, paymentMethodsLoaderCallbacks)
        // The server fetch runs alongside the database load; whichever finishes last lets
        // updateLoadingStatus stop the spinner.
        getPaymentMethods()
    }

    // ======================================================================================
    // PaymentFragment abstractions and overrides
    // ======================================================================================
    override fun getScreenTitle(): String = getString(R.string.payment_methods_screen_title)
    override fun getBackTappedEvent(): Event = Event.PAYMENT_BACK_TAPPED

    // ======================================================================================
    // Payment Method Listeners
    // ========================================================================================
    override fun onItemClicked(method: PaymentMethod) {
        val paymentActivity = paymentActivity
        if (paymentActivity.isSelectMode) {
            // Taps only report a selection in select mode; otherwise they do nothing here. A null
            // id throws.
            paymentActivity.onPaymentMethodSelected(method.id!!)
        }
    }

    override fun onItemCheckBoxClicked(method: PaymentMethod, isSelected: Boolean) {
        if (isSelected) {
            // Each selection appends, so numRemoved equals checkedItems.size only as long as the
            // same id is not reported selected twice.
            checkedItems.add(method.id!!)
            ++numRemoved
        } else {
            // remove returns false for an id that was never added, so unchecking such an item
            // leaves the count unchanged.
            if (checkedItems.remove(method.id)) {
                --numRemoved
            }
        }
        // For example, with three items checked the title is formatted with 3; nothing happens if
        // no action mode is active.
        contextualActionBar?.title = getString(R.string.payment_selection_text, numRemoved)
    }

    override fun onAddPaymentMethodClicked() {
        // Any pending selection is dropped before the add screen opens.
        finishActionMode()
        trackEvent(Event.PAYMENT_ADD_PAYMENT_METHOD_TAPPED)
        startActivityForResult(PaymentAddUpdateActivity.newIntentForAddPaymentMethod(requireContext()), REQUEST_CODE_ADD_CARD)
    }

    // ======================================================================================
    // ACTION BAR
    // ======================================================================================

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_delete, menu)
        val deleteMenu = menu.findItem(R.id.delete)
        // Delete taps arrive through this action view listener in onClick, which is why
        // onActionItemClicked returns false.
        deleteMenu.actionView?.setOnClickListener(this)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Dismissing the action mode, for example with back, clears the selection and takes the
        // presenter out of remove state.
        onRemoveState(false)
        contextualActionBar = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            // With nothing checked, a toast replaces the confirmation dialog.
            R.id.btn_delete -> if (SanityUtils.isEmpty(checkedItems)) {
                trackEvent(Event.PAYMENT_EDIT_DELETE_TAPPED)
                Toast.makeText(context, getString(R.string.payment_nothing_selection_msg), Toast.LENGTH_LONG).show()
            } else {
                showDeleteConfirmationDialog()
            }
            else -> {
            }
        }
    }

    // ======================================================================================
    // DIALOG/ACTIVITY RESULTS
    // ======================================================================================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ADD_CARD ->
                if (resultCode == Activity.RESULT_OK && PaymentAddUpdateActivity.isResultOkPaymentAddedResult(data)) {
                    ThemedSnackbar.DEFAULT.make(root, R.string.payment_credit_card_save_snackbar_message, LENGTH_LONG).show()
                }
            REQUEST_CODE_REMOVE_PAYMENT_METHOD ->
                if (resultCode == Activity.RESULT_OK) {
                    // This progress dialog stays up through the deletes and is dismissed when the
                    // refetched list arrives.
                    dialogHelper?.showProgress(R.string.payment_deleting_progress_msg)
                    onDelete()
                }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // ======================================================================================
    // HELPER / MISC
    // ======================================================================================
    private fun onPaymentMethodsLoaded(paymentMethodList: List<PaymentMethod>) {
        // Dismisses any progress dialog still showing, including the deletion one.
        dialogHelper?.dismissProgress()
        paymentMethodsPresenter.update(paymentMethodList)
        // The remove menu is offered only when there is at least one payment method.
        paymentActivity.setRemoveMenuAvailability(!SanityUtils.isEmpty(paymentMethodList))
    }

    private fun updateLoadingStatus() {
        // The spinner only stops here; it is never restarted outside onResume.
        if (syncState.isDataFullySynced) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun onDeleteResponseSuccessful() {
        counterRemove.decrementAndGet()
        // For example, three deletes set the counter to 3; the third success brings it to 0, which
        // shows "3" with the plural text, leaves remove state and refetches the list.
        if (counterRemove.get() == 0) {
            val text = getString(R.string.payment_payment_method_removed_snackbar_message, numRemoved,
                    resources.getQuantityString(R.plurals.payment_methods, numRemoved))
            ThemedSnackbar.DEFAULT.make(root, text, LENGTH_LONG).show()
            onRemoveState(false)
            getPaymentMethods()
        }
    }

    private val paymentMethodsLoaderCallbacks = object : LoaderManager.LoaderCallbacks<List<PaymentMethod>> {
        // Throws if the fragment has no context when the loader is created.
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<PaymentMethod>> = ListLoader(context!!, PaymentMethod::class.java)

        override fun onLoadFinished(loader: Loader<List<PaymentMethod>>, data: List<PaymentMethod>?) {
            // A null result is ignored and leaves syncState unchanged.
            data?.let {
                syncState.loadedFromDatabase(!it.isEmpty())
                onPaymentMethodsLoaded(it)
                updateLoadingStatus()
            }
        }

        override fun onLoaderReset(loader: Loader<List<PaymentMethod>>) {}
    }

    private fun getPaymentMethods() {
        // Resolves MojioClient from the Koin default scope on every call; a null servicesApi
        // throws.
        getDefaultScope().get<MojioClient>()
                .servicesApi!!
                .getPaymentMethods()
                .enqueue(DataPersistingCallback.wrap(requireContext(), GetPaymentMethods(this)).withDelete(PaymentMethod::class.java))
    }

    private fun onRequestFailure() {
        Log.d(TAG, "onRequestFailure")
        dialogHelper!!.dismissProgress()
    }

    // true hides the FAB and opens the action mode; false closes it and clears the selection. In
    // both cases the presenter receives the same checkedItems list instance.
    fun onRemoveState(isRemovable: Boolean) {
        if (!isRemovable) {
            finishActionMode()
        } else {
            startActionMode()
        }
        paymentMethodsPresenter.onRemoveState(isRemovable, checkedItems)
    }

    private fun finishActionMode() {
        paymentMethodsPresenter.showFab()
        // The count and selection are cleared before finishing, so re-entering through
        // onDestroyActionMode finds nothing left to clear.
        numRemoved = 0
        checkedItems.clear()
        contextualActionBar?.finish()
        contextualActionBar = null
    }

    private fun startActionMode() {
        paymentMethodsPresenter.hideFab()
        // Only one action mode is opened; repeated calls only hide the FAB.
        if (contextualActionBar == null) {
            contextualActionBar = paymentActivity.startSupportActionMode(this)
            contextualActionBar?.title = getString(R.string.payment_selection_text, 0)
        }
    }

    private fun showDeleteConfirmationDialog() {
        val dialog = DialogUtils.newConfirmationDialog(requireContext(),
                R.string.payment_delete_confirmation_title,
                getString(R.string.payment_delete_confirmation_msg),
                getString(R.string.remove),
                getString(R.string.cancel))
                .target(this, REQUEST_CODE_REMOVE_PAYMENT_METHOD)
                .build()
        dialogHelper?.show(dialog, TAG_REMOVAL_CONFIRMATION_DIALOG)
    }

    fun onDelete() {
        // Recomputed from the list itself so the snackbar count matches the number of requests
        // actually sent.
        numRemoved = checkedItems.size
        // The counter is set before any request is enqueued, so no response can see it at zero too
        // early.
        counterRemove.set(numRemoved)
        // One request per id, with no batching; completion is detected only through counterRemove.
        for (paymentMethodId in checkedItems) {
            getDefaultScope().get<MojioClient>().servicesApi!!
                    .deletePaymentMethod(paymentMethodId)
                    .enqueue(DeletePaymentCallback(this))
        }
    }

    /*
    Static and Inner Classes
     */
    private class GetPaymentMethods
    /**
     * @param parent The [Fragment] that instantiated this callback
     */
    internal constructor(parent: PaymentMethodsFragment) : DataPersistingCallback<DataResponse<PaymentMethod>>(parent.context, TAG, "GetPaymentMethods") {

        // A weak reference keeps a pending call from holding the fragment; if the fragment is
        // gone, the response is dropped.
        var parentRef: WeakReference<PaymentMethodsFragment> = WeakReference(parent)

        override fun onCallbackResponse(call: Call<DataResponse<PaymentMethod>>, response: Response<DataResponse<PaymentMethod>>) {
            parentRef.get()
                    ?.let { fragment ->
                        if (fragment.isResumed) {
                            fragment.dialogHelper?.dismissProgress()
                            if (response.isSuccessful) {
                                // The server counts as having loaded data only when the body and
                                // its data list are present and non-empty.
                                fragment.syncState.loadedFromServer(response.body() != null && response.body()!!.data != null && !response.body()!!.data.isEmpty())
                                fragment.updateLoadingStatus()
                            } else {
                                fragment.syncState.loadedFromServer(false)
                                fragment.updateLoadingStatus()
                                fragment.onRequestFailure()
                            }
                        }
                    }
        }

        override fun onCallbackFailure(call: Call<DataResponse<PaymentMethod>>, t: Throwable) {
            parentRef.get()?.let { fragment ->
                if (fragment.isResumed) {
                    fragment.dialogHelper?.dismissProgress()
                    fragment.syncState.loadedFromServer(false)
                    fragment.updateLoadingStatus()
                    fragment.onRequestFailure()
                }
            }
        }
    }

    private class DeletePaymentCallback
    /**
     * Constructor
     *
     * @param parent The [Fragment] that instantiated this callback
     */
    (parent: PaymentMethodsFragment) : LoggingCallback<Void>(parent.context, parent.TAG) {

        internal var parentRef: WeakReference<PaymentMethodsFragment> = WeakReference(parent)

        override fun onCallbackResponse(call: Call<Void>, response: Response<Void>) {
            parentRef.get()?.let {
                // A response arriving while the fragment is not resumed is dropped without
                // touching counterRemove.
                if (it.isResumed)
                    if (response.isSuccessful) {
                        it.onDeleteResponseSuccessful()
                    } else {
                        // One failure zeroes the counter, so later successes drive it negative and
                        // never reach the zero that triggers the snackbar and refetch.
                        it.counterRemove.set(0)
                        it.dialogHelper?.showRetryError(true)
                    }
            }
        }

        override fun onCallbackFailure(call: Call<Void>, t: Throwable) {
            Log.d(TAG, "onDeletionFailure")
            parentRef.get()?.let {
                if (it.isResumed) {
                    it.counterRemove.set(0)
                    it.dialogHelper?.showRetryError(true)
                }
            }
        }
    }

    companion object {

        private val TAG = PaymentMethodsFragment::class.java.name!!

        // ======================================================================================
        // CONSTANTS
        // ======================================================================================
        private const val LOADER_ID_PAYMENT_METHODS = 0

        // Requests
        private const val REQUEST_CODE_REMOVE_PAYMENT_METHOD = 1
        /**
         * Distinct from the removal request code so onActivityResult can tell the two results
         * apart.
         */
        private const val REQUEST_CODE_ADD_CARD = 0

        // Tags
        private const val TAG_REMOVAL_CONFIRMATION_DIALOG = "TAG_REMOVAL_CONFIRMATION_DIALOG"

        /**
         * No arguments are read by this fragment, so the bundle is empty.
         */
        fun newArguments(): Bundle = Bundle()
    }
}
