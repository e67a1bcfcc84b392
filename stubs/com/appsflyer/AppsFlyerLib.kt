// Stand-in for the AppsFlyer SDK, which Maven Central does not serve: it reaches no attribution
// service and delivers only the conversion data that a test set.
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class AppsFlyerLib private constructor() {
    var devKey: String? = null
        private set
    private var listener: AppsFlyerConversionListener? = null

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        this.listener = listener
        return this
    }

    // As the SDK does, the conversion data is posted to the main looper, not delivered within start().
    fun start(context: Context) {
        val listener = listener ?: return
        val data = conversionData
        Handler(Looper.getMainLooper()).post {
            if (data != null) listener.onConversionDataSuccess(data) else listener.onConversionDataFail("no conversion data")
        }
    }

    fun getAppsFlyerUID(context: Context): String = uid

    companion object {
        private val instance = AppsFlyerLib()
        private val uid = "${System.currentTimeMillis()}-${UUID.randomUUID()}"

        // What the next start() delivers; null delivers onConversionDataFail.
        var conversionData: Map<String, Any>? = null

        @JvmStatic
        fun getInstance() = instance
    }
}
