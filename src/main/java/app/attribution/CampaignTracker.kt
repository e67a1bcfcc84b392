/*
 * Carries a context and developer id, plus process-wide companion fields that the attribution
 * callbacks share.
 */
package app.attribution

import android.content.Context

class CampaignTracker(
    val context: Context,
    val developerId: String
) {
    val keyName = "campaign"

    companion object {
        var appsFlyerUid: String? = null
        var campaignValue: String? = null
    }
}
