package io.moj.mobile.android.motion.service

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.motion.emergency.poller.EmergencyStatusService
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric answers bindService with no component and no binder unless told; this hands each
 * bound connection a created instance of the service, as a device does. By default only the
 * emergency poller, whose connection needs a binder; the update services then stay unbound, so
 * no refresh outlives the test (a background failure after it would end the test JVM).
 */
fun bindRealServices(
    app: Application,
    vararg services: Class<out Service> = arrayOf(EmergencyStatusService::class.java)
) {
    services.forEach { type ->
        val intent = Intent(app, type)
        val binder = Robolectric.buildService(type, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), binder)
    }
}

/**
 * Signs in through the app's client and keeps the account as the sign-in screen does (the account
 * is what pushes and the session checks look for).
 */
fun signIn(userName: String, password: String) {
    val koin = GlobalContext.get()
    val user = koin.get<MojioClient>().login(userName, password).execute().body()
    koin.get<MojioAuthenticator>().setUser(user, null)
}
