/*
 * Suspends until ReferrerListener, which is also given the client, resumes with the install
 * referrer. If building the client or starting the connection throws, it resumes with null
 * instead.
 */
package app.attribution

import com.android.installreferrer.api.InstallReferrerClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InstallReferrerFetcher(private val contextHolder: AppLauncher) {
    suspend fun fetch(): String? = suspendCoroutine { continuation ->
        val ctx = contextHolder.context
        runCatching {
            val refClient = InstallReferrerClient.newBuilder(ctx).build()
            refClient.startConnection(ReferrerListener(continuation, refClient))
        }.onFailure {
            continuation.resume(null)
        }
    }
}
