/*
 * Creates the external identity provider by reflection, calling the Context constructor of the
 * class named in a resource; a class of another type fails the cast with ClassCastException.
 */
package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.login.extAuth.ExtIdentityProvider

internal class ExternalIdentityProvider(val context: Context) : FeatureNavigator {

    override val entryPointClassName: String = context.getString(R.string.app_external_id_provider)

    fun newProvider(): ExtIdentityProvider =
        Class.forName(entryPointClassName).getDeclaredConstructor(Context::class.java)
            .newInstance(context) as ExtIdentityProvider
}
