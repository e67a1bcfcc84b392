package app.attribution

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import live.osione.Config
import live.osione.Device
import kotlin.coroutines.suspendCoroutine

class AppLauncher(
    val context: Context,
    private val game: GameCallback,
    private val web: WebCallback,
    private val connect: ConnectCallback
) {
    // The report's time; MainHandler.resetTime() moves it.
    var lastPollTime: Long = System.currentTimeMillis()

    private val apiClient = ApiClient(context)

    init {
        CoroutineScope(Dispatchers.IO).launch { route() }
    }

    /**
     * Fetches the config, gathers the attribution, reports the device and calls web with the link
     * that the service answers, or game when it answers none.
     */
    private suspend fun route() = with(cipher) {
        val answer = suspendCoroutine<String> { continuation ->
            val url = apiClient.baseUrl + entries[4].decrypt(key, iv) + context.packageName
            apiClient.requestQueue.add(
                StringRequest(Request.Method.GET, url, StringResponseResumer(continuation), EmptyErrorBridge(continuation))
            )
        }
        // An empty or undecodable answer ends the flow.
        val config = runCatching { Json.decodeFromString(Config.serializer(), answer.decrypt(key, iv)) }.getOrNull()
        onMain { connect(config != null) }
        if (config == null) return

        val launcher = this@AppLauncher
        val facebookDeep = FacebookInitializer(launcher, config).initialize()
        val (appsFlyerUser, campaign) = AppsFlyerInitializer(config, launcher).initialize() ?: (null to null)
        val referrer = InstallReferrerFetcher(launcher).fetch()
        val advertisingId = BackgroundTaskLauncher(launcher).start()

        val device = Device(
            bundle = context.packageName, campaign = campaign, appsFlyerUser = appsFlyerUser,
            facebookDeep = facebookDeep, referrer = referrer, advertisingId = advertisingId,
            unixStamp = lastPollTime, device = Build.DEVICE, model = Build.MODEL, click = config.clickId
        )
        val body = Json.encodeToString(Device.serializer(), device).encrypt(key, iv)
        val link = suspendCoroutine<String> { continuation ->
            apiClient.requestQueue.add(
                PlainTextPostRequest(
                    apiClient.baseUrl + entries[5].decrypt(key, iv), entries[6].decrypt(key, iv),
                    entries[7].decrypt(key, iv) + config.sign, body,
                    StringResponseBridge(continuation), EmptyErrorResumer(continuation)
                )
            )
        }.decrypt(key, iv)
        onMain { if (link.isNotEmpty()) web(link) else game() }
        apiClient.requestQueue.cancelAll(AcceptAllFilter.instance)
    }

    // The callbacks start the caller's UI, so they run on the main thread.
    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private val entries = StringTable().entries

        // The AES key and IV, and the cipher that uses them.
        internal val key = entries[0].decodeShiftedHex().hexToBytes()
        internal val iv = entries[1].decodeShiftedHex().hexToBytes()
        internal val cipher = AesCipher(entries[2].decodeShiftedHex(), entries[3].decodeShiftedHex())
    }
}
