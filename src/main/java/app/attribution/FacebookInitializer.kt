/*
 * Configures the Facebook SDK with the app id and client token from AppConfig, then suspends until
 * DeferredLinkBridge resumes with the deferred app link result.
 */
package app.attribution

import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import kotlin.coroutines.suspendCoroutine

class FacebookInitializer(private val contextHolder: AppLauncher, private val config: AppConfig) {
    suspend fun initialize(): String? = suspendCoroutine { continuation ->
        val ctx = contextHolder.context
        val fb = config.fbApp
        val token = config.token
        FacebookSdk.apply {
            setApplicationId(fb)
            setClientToken(token)
            // The id and token are set before sdkInitialize so that initialization uses them.
            sdkInitialize(ctx)
            setAutoInitEnabled(true)
            fullyInitialize()
        }

        AppLinkData.fetchDeferredAppLinkData(ctx, DeferredLinkBridge(continuation))
    }
}
