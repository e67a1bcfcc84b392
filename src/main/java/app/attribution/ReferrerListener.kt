package app.attribution

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ReferrerListener(
    private val continuation: Continuation<String?>,
    private val client: InstallReferrerClient
) : InstallReferrerStateListener {
    /**
     * Resumes with the install referrer when the setup succeeds, else with null, then ends the
     * connection.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            continuation.resume(client.installReferrer.installReferrer)
        } else {
            continuation.resume(null)
        }
        client.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() = Unit
}
