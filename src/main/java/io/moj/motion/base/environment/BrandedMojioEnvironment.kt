/*
 * Implements the SDK Environment by getting each URL from context-based helpers rather than from
 * the wrapped MojioEnvironment, which supplies only the prefix. The versioned push and websocket
 * overloads return the same URL as their unversioned forms.
 */
package io.moj.motion.base.environment

import android.content.Context
import io.moj.java.sdk.Environment
import io.moj.java.sdk.MojioEnvironment
import io.moj.motion.base.R
import io.moj.motion.base.util.identityUrl
import io.moj.motion.base.util.pushUrl
import io.moj.motion.base.util.v1ApiUrl
import io.moj.motion.base.util.v2ApiUrl
import io.moj.motion.base.util.websocketUrl

open class BrandedMojioEnvironment(
	val context: Context,
	val mojioEnvironment: MojioEnvironment
) : Environment {

	companion object {
		private const val PATH_FORGOT_PASSWORD: String = "/account/forgot-password"

		fun valueOf(context: Context, key: String): BrandedMojioEnvironment =
			BrandedMojioEnvironment(context, MojioEnvironment.valueOf(key))
	}

	/**
	 * Read once from a string resource when the object is built.
	 */
	val brandApiPrefix: String = context.getString(R.string.app_environment_mojio_api_prefix)

	override fun getAccountsUrl(): String {
		return identityUrl(context)
	}

	/**
	 * accountsUrl resolves through getAccountsUrl(), so this is the identity URL followed by the
	 * forgot-password path.
	 */
	override fun getPasswordRecoveryUrl(): String = accountsUrl + PATH_FORGOT_PASSWORD

	override fun getApiUrl(): String {
		return v2ApiUrl(context)
	}

	override fun getApiUrl(version: Int): String {
		// Only 1 selects v1; any other value, such as 0 or 3, gets the v2 URL.
		return if (version == 1) {
			v1ApiUrl(context)
		} else {
			v2ApiUrl(context)
		}
	}

	override fun getPushUrl(): String {
		return pushUrl(context)
	}

	override fun getPushUrl(version: Int): String {
		return pushUrl(context)
	}

	override fun getPrefix(): String {
		return mojioEnvironment.prefix
	}

	override fun getWsUrl(): String {
		return websocketUrl(context)
	}

	override fun getWsUrl(version: Int): String {
		return websocketUrl(context)
	}
}
