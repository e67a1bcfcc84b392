/*
 * Turns AppsFlyer conversion callbacks into a single coroutine result. On success it reads the
 * tracker's key from the data, stores the value in CampaignTracker's shared companion state and
 * resumes with the stored uid and that value. On failure it resumes with the uid and null.
 */
package app.attribution

import com.appsflyer.AppsFlyerConversionListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AttributionListener(
    private val tracker: CampaignTracker,
    private val continuation: Continuation<Pair<String?, String?>>
) : AppsFlyerConversionListener {

    override fun onAppOpenAttribution(attributionData: Map<String, String>) = Unit

    override fun onAttributionFailure(errorMessage: String) = Unit

    override fun onConversionDataSuccess(data: Map<String, Any>?) {
        // A missing key yields an empty string, which is distinct from the null sent on failure.
        val value = if (data!!.containsKey(tracker.keyName)) {
            data[tracker.keyName].toString()
        } else {
            ""
        }

        CampaignTracker.campaignValue = value
        continuation.resume(
            CampaignTracker.appsFlyerUid to value
        )
    }

    override fun onConversionDataFail(errorMessage: String?) {
        continuation.resume(
            CampaignTracker.appsFlyerUid to null
        )
    }
}
