package app.attribution

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AdIdFetcher(
    private val contextHolder: ContextHolder,
    private val continuation: Continuation<String?>
) {
    // Resumes with the advertising id, or with an empty string when it cannot be read.
    fun fetch() {
        // Catching Throwable means any failure, such as missing Play services, still resumes the
        // continuation once instead of leaving it suspended.
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextHolder.context)
            continuation.resume(adInfo.id)
        } catch (e: Throwable) {
            continuation.resume("")
        }
    }
}
