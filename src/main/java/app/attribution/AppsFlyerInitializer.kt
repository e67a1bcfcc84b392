package app.attribution

import com.appsflyer.AppsFlyerLib
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The AppsFlyer UID and the campaign, as AttributionListener resumes with them.
 */
typealias AppsFlyerValues = Pair<String?, String?>

class AppsFlyerInitializer(private val config: AppConfig, private val contextHolder: AppLauncher) {
    /**
     * This suspends until either the cached pair or the listener resumes the continuation.
     */
    suspend fun initialize(): AppsFlyerValues? = suspendCoroutine { continuation ->
        val tracker = CampaignTracker(contextHolder.context, config.appsFlyer)

        val existingId = CampaignTracker.appsFlyerUid
        val existingVal = CampaignTracker.campaignValue

        // A stored UID with a non-null value is reused, so the caller does not wait for a new
        // attribution callback, and AppsFlyer is not started again to resume a second time.
        if (!existingId.isNullOrEmpty() && existingVal != null) {
            continuation.resume(CampaignTracker.appsFlyerUid to CampaignTracker.campaignValue)
            return@suspendCoroutine
        }

        val listener = AttributionListener(tracker, continuation)

        AppsFlyerLib.getInstance().apply {
            init(tracker.developerId, listener, tracker.context)
            // The UID is stored in the shared appsFlyerUid before start(), so the listener reads it
            // however soon the conversion data comes; the cache check above reads it on the next call.
            CampaignTracker.appsFlyerUid = this.getAppsFlyerUID(tracker.context)
            start(tracker.context)
        }
    }
}
