// Stand-in for the Facebook SDK, an ad and sign-in service that cannot be reached here: it keeps
// the application id and client token it was given and does nothing else.
package com.facebook

import android.content.Context

object FacebookSdk {
    private var applicationId: String? = null
    private var clientToken: String? = null

    @JvmStatic
    fun setApplicationId(applicationId: String) {
        this.applicationId = applicationId
    }

    @JvmStatic
    fun getApplicationId(): String? = applicationId

    @JvmStatic
    fun setClientToken(clientToken: String) {
        this.clientToken = clientToken
    }

    @JvmStatic
    fun getClientToken(): String? = clientToken

    @JvmStatic
    fun sdkInitialize(context: Context) = Unit

    @JvmStatic
    fun setAutoInitEnabled(enabled: Boolean) = Unit

    @JvmStatic
    fun fullyInitialize() = Unit
}
