package io.moj.mobile.android.motion.ui.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.widget.StickyTextInputLayout
import io.moj.motion.emergency.poller.EmergencyStatusService
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Signs in through the app's client and stores the user, vehicles and devices as the splash screen
 * does, so the settings screens open signed in. The vehicles get a creation date as the server's own
 * vehicles have; the emergency poller the screens bind answers with its own binder.
 */
fun StandInServerRule.signIn(): User {
    val service = Robolectric.setupService(EmergencyStatusService::class.java)
    val bind = Intent(app, EmergencyStatusService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, service.onBind(bind))
    val client = GlobalContext.get().get<MojioClient>()
    val user = client.login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute().body()!!
    for (id in listOf("v1", "v2")) call("PUT", "/v2/vehicles/$id", """{"CreatedOn": 1700000000000}""")
    Preference.PRIMARY_USER.setValue(app, user.id, true)
    DataPersistenceManager(app).run {
        write(user)
        write(client.v2Api!!.getVehicles(emptyMap()).execute().body())
        write(client.v2Api!!.getMojios().execute().body())
    }
    return user
}

/** A request to the stand-in server with the session's token; answers the JSON body. */
fun StandInServerRule.call(method: String, path: String, body: String? = null): JsonObject {
    val token = GlobalContext.get().get<Authenticator>().accessToken?.accessToken
    return (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).run {
        requestMethod = method
        setRequestProperty("Authorization", "Bearer $token")
        setRequestProperty("Content-Type", "application/json")
        body?.let { doOutput = true; outputStream.write(it.toByteArray()) }
        val text = (if (responseCode < 400) inputStream else errorStream).bufferedReader().readText()
        JsonParser.parseString(text.ifEmpty { "{}" }).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    }
}

/** The stand-in server's records of [collection]. */
fun StandInServerRule.records(collection: String): List<JsonObject> =
    call("GET", "/__state")[collection]?.asJsonArray?.map { it.asJsonObject }.orEmpty()

/** Runs the main looper until the server's answers have been handled. */
fun StandInServerRule.settle() {
    repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
}

/** Types [text] into the open edit dialog and taps its positive button. */
fun FragmentActivity.answerEditDialog(text: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = editDialog().dialog as AlertDialog
    dialog.findViewById<StickyTextInputLayout>(io.moj.motion.base.R.id.edit)!!.editText.setText(text)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The edit dialog's error line. */
fun FragmentActivity.editDialogError(): String =
    editDialog().dialog!!.findViewById<StickyTextInputLayout>(io.moj.motion.base.R.id.edit)!!
        .findViewById<TextView>(io.moj.motion.base.R.id.txt_error)!!.text.toString()

/** The edit dialog that is open now. */
fun FragmentActivity.editDialog(): EditTextDialogFragment =
    supportFragmentManager.findFragmentByTag(EditTextDialogFragment.TAG) as EditTextDialogFragment
