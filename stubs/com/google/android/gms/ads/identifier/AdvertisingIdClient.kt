// Stand-in for Play services' advertising id client, which Maven Central does not serve: the id
// that a test set, else it throws as it does on a device without Play services.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.io.IOException

object AdvertisingIdClient {
    var advertisingId: String? = null

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info =
        Info(advertisingId ?: throw IOException("Google Play services is not available"))

    class Info(val id: String)
}
