package io.moj.mobile.android.motion.ui.settings.account

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.phone.AddUpdatePhoneActivity
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.settings.payment.list.PaymentActivity
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getDefaultScope

/**
 * The account screen: profile (name, e-mail, phone), units, payment, trip export, devices, SOS
 * contacts, logout and account deletion. The user is shown from the database, then refreshed from
 * the server.
 */
class SettingsAccountFragment : SettingsFragment(),
    SettingsAccountPresenter.OnSettingsChangedListener,
    UnitSelectorDialogFragment.OnUnitSelectListener {

    private var presenter: SettingsAccountPresenter? = null
    private var userId: String? = null

    override fun getTitleResId(): Int = R.string.nav_account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(ARG_USER_ID)
        (parentFragmentManager.findFragmentByTag(UnitSelectorDialogFragment.TAG) as? UnitSelectorDialogFragment)?.setListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_account, container, false)
        val menu = arguments?.getInt(ARG_MENU) ?: 0
        presenter = SettingsAccountPresenter(view, menu, getDefaultScope().get<FlavourManager>()).also {
            it.setOnSettingsChangedListener(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDefaultScope().get<AssetDeviceInteractor>().assetDeviceMapLive.observe(viewLifecycleOwner) {
            presenter?.onAssetDeviceMapLoaded(it)
        }
        loadUser()
    }

    override fun onResume() {
        super.onResume()
        MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(requireContext()))?.let {
            presenter?.setMeasurementUnit(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
    }

    private fun loadUser() {
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            val stored = withContext(CoroutineContextProvider.io) { getDefaultScope().get<UserInteractor>().user }
            presenter?.setUser(stored)
            try {
                val user = getDefaultScope().get<MojioClient>().v2Api!!.getUser().await()
                withContext(CoroutineContextProvider.io) { DataPersistenceManager(context).write(user) }
                presenter?.setUser(user)
            } catch (e: Exception) {
                if (stored == null) dialogHelper?.showNetworkError(false)
            }
        }
    }

    override fun onLogout(user: User?) {
        dialogHelper?.let { helper ->
            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_account_dialog_title_logout)
                .setMessage(R.string.settings_account_dialog_message_logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settings_account_dialog_button_positive_logout) { _: DialogInterface, _: Int ->
                    helper.showProgress(R.string.settings_account_dialog_message_logging_out)
                    val context = requireContext()
                    context.app.logout(object : ILogoutCallback {
                        override fun onLogout() {
                            helper.dismissProgress()
                            startActivity(SplashActivityFeatureNavigator(context).newIntent())
                            activity?.finish()
                        }
                    })
                }
                .show()
        }
    }

    /** The profile name and e-mail come from the account provider and are shown, not edited here. */
    override fun onNameClicked(user: User?) {}

    override fun onEmailClicked(user: User?) {}

    override fun onPhoneClicked(user: User?) {
        val id = user?.id ?: userId ?: return
        val phone = user?.let { UserUtils.getFirstVerifiedPhoneNumber(it) ?: UserUtils.getAnyPhoneNumber(it) }
        startActivityForResult(AddUpdatePhoneActivity.newIntent(requireContext(), id, phone, true), REQUEST_CODE_PHONE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PHONE) loadUser()
    }

    override fun onPaymentClicked() {
        startActivity(PaymentActivity.newIntent(requireContext(), false))
    }

    override fun onMetricsClicked() {
        val current = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(requireContext()))
            ?: MeasurementUnit.values().first()
        UnitSelectorDialogFragment.newInstance(current).also {
            it.setListener(this)
            it.show(parentFragmentManager, UnitSelectorDialogFragment.TAG)
        }
    }

    override fun onUnitSelected(unit: MeasurementUnit) {
        Preference.MEASUREMENT_UNIT.setValue(requireContext(), unit.key)
        presenter?.setMeasurementUnit(unit)
    }

    override fun onExportTripsClicked(user: User?) {
        settingsActivity.onExportTripSelected()
    }

    override fun onDeleteAccountClicked() {
        settingsActivity.onDeleteAccountSelected()
    }

    override fun onDevicesClicked() {
        startActivity(SettingsActivity.newDevicesIntent(requireContext()))
    }

    override fun onEmergencyContactsClicked() {
        settingsActivity.onSosSelected()
    }

    companion object {
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_MENU = "ARG_MENU"
        private const val REQUEST_CODE_PHONE = 1

        fun newArguments(userId: String, menu: Int): Bundle = Bundle().apply {
            putString(ARG_USER_ID, userId)
            putInt(ARG_MENU, menu)
        }
    }
}
