/*
 * Drives the payment screens against the rule's server. A helper opens the add-card form, fills it
 * and saves. The tests read the outcome from the activity and from the server's payment methods,
 * fetched through the app's Koin-provided MojioClient. One test checks that a card with an empty
 * ZIP is refused and nothing is stored, adds two cards, opens the list and deletes one through
 * remove mode. The other checks that the CVV field's help action starts HelpActivity with its
 * title.
 */
package io.moj.mobile.android.motion.ui.settings.payment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.settings.payment.addupdate.HelpActivity
import io.moj.mobile.android.motion.ui.settings.payment.addupdate.PaymentAddUpdateActivity
import io.moj.mobile.android.motion.ui.settings.payment.list.PaymentActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.base.widget.StickyTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Payment methods: cards added on the add-card screen reach the server and the list; a card with an
 * empty ZIP code is refused; a checked card is deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class PaymentMethodsTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Fetches the server's current cards with a blocking execute(); the !! calls make a missing
     * API or an empty body fail the test at once.
     */
    private fun serverCards() = GlobalContext.get().get<MojioClient>().servicesApi!!.getPaymentMethods().execute().body()!!.data

    /** From "Add payment method" to the card form, fills it and taps save; answers the finished screen. */
    private fun addCard(number: String, zip: String): PaymentAddUpdateActivity {
        // Each call builds a fresh add screen, so a refused card leaves none of its input for the
        // next attempt.
        val screen = Robolectric.buildActivity(PaymentAddUpdateActivity::class.java,
            PaymentAddUpdateActivity.newIntentForAddPaymentMethod(standIn.app)).setup().get()
        // "Add payment method": the card row opens the card form.
        AppDriver().tap(screen.getString(R.string.payment_add_method_debit_or_credit_card))
        screen.findViewById<StickyTextInputLayout>(R.id.cc_number).setText(number)
        // The expiry is not typed in: a click on the interceptor view opens the date picker
        // fragment, which is awaited by its tag before it is used.
        screen.findViewById<View>(R.id.view_expiration_interceptor).performClick()
        standIn.awaitMain { screen.supportFragmentManager.findFragmentByTag("TIME_PICKER_DIALOG_TAG") != null }
        val picker = screen.supportFragmentManager.findFragmentByTag("TIME_PICKER_DIALOG_TAG") as DialogFragment
        (picker.dialog as DatePickerDialog).run {
            // DatePickerDialog months count from 0, so 4 is May: the card expires in May 2031, day
            // 1.
            updateDate(2031, 4, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idling the main looper lets the confirmed date reach the form before the remaining
        // fields are set.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<StickyTextInputLayout>(R.id.cc_cvv).setText("123")
        screen.findViewById<StickyTextInputLayout>(R.id.cc_zip_code).setText(zip)
        // Save runs by calling the activity's onClick with a bare view that carries btn_save's id,
        // rather than by clicking a laid-out button.
        screen.onClick(View(screen).apply { id = R.id.btn_save })
        // Waits for either outcome: the screen finishing, or an error dialog tagged
        // TAG_DIALOG_ERROR.
        standIn.awaitMain { screen.isFinishing || screen.supportFragmentManager.findFragmentByTag("TAG_DIALOG_ERROR") != null }
        return screen
    }

    @Test
    fun addListAndDeleteCards() {
        standIn.signIn()
        // An empty ZIP code is refused before anything is sent.
        assertFalse(addCard("4111 1111 1111 1111", "").isFinishing)
        // No cards on the server shows that the refused card was never sent.
        assertEquals(0, serverCards().size)

        val first = addCard("4111 1111 1111 1111", "94103")
        // A finished add screen must carry RESULT_OK; only the first card's screen is checked for
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        addCard("5500 0000 0000 0004", "10001")
        // The server keeps cards in the order they were added and masks each to its last four
        // digits: 4111 … 1111 becomes "**** 1111" and 5500 … 0004 becomes "**** 0004".
        assertEquals(listOf("**** 1111", "**** 0004"), serverCards().map { it.maskedNumber })

        val list = Robolectric.buildActivity(PaymentActivity::class.java, PaymentActivity.newIntent(standIn.app, false)).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.payment_methods_recycler_view)
        // The list loads from the server, so the test waits until the adapter holds both cards
        // before counting.
        standIn.awaitMain { recycler.adapter!!.itemCount == 2 }
        assertEquals(2, recycler.adapter!!.itemCount)

        // Remove mode from the toolbar's overflow menu, check the first card, delete and confirm.
        val driver = AppDriver()
        // "More options" is the description of the toolbar's overflow button.
        driver.tap("More options")
        driver.tap(list.getString(R.string.menu_item_menu_remove_payment_method))
        // The checked card's number is read from the screen because the list's order is not
        // asserted; the expected remainder is computed from it.
        val removed = (driver.find("txt_card_number") as TextView).text.toString()
        driver.tap("selection_checkbox")
        driver.tap("btn_delete")
        driver.tap(list.getString(R.string.remove))
        standIn.awaitMain { serverCards().size == 1 }
        // Subtracting the removed number leaves the card that should remain; for example, removing
        // "**** 1111" leaves ["**** 0004"].
        assertEquals(listOf("**** 1111", "**** 0004") - removed, serverCards().map { it.maskedNumber })
    }

    @Test
    fun cvcHelpOpensFromTheCvcField() {
        standIn.signIn()
        val screen = Robolectric.buildActivity(PaymentAddUpdateActivity::class.java,
            PaymentAddUpdateActivity.newIntentForAddCreditCardMethod(standIn.app)).setup().get()
        // The action view on the CVV field starts the help screen. nextStartedActivity only
        // returns the started intent, so the help activity is then built from that intent to check
        // its title.
        screen.findViewById<StickyTextInputLayout>(R.id.cc_cvv).customActionView.performClick()
        val help = shadowOf(screen).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, help.component!!.className)
        val helpScreen = Robolectric.buildActivity(HelpActivity::class.java, help).setup().get()
        assertEquals(helpScreen.getString(R.string.cvc_help_title), helpScreen.supportActionBar!!.title)
    }
}
