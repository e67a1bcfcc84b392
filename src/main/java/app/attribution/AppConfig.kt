/*
 * Holds a six-field configuration record for kotlinx.serialization, with several properties read
 * from shorter wire names and the class bound to a fixed serial name.
 */
package app.attribution

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("live.osione.Config")
data class AppConfig(
    @SerialName("fb_app")
    val fbApp: String,

    @SerialName("tkn")
    val token: String,

    val index: String,

    val sign: String,

    @SerialName("appfl")
    val appsFlyer: String,

    @SerialName("clk")
    val clickId: String
) {
    /**
     * Prints the wire names instead of the Kotlin property names, and includes every value.
     */
    override fun toString(): String =
        "Config(fb_app=$fbApp, tkn=$token, index=$index, sign=$sign, appfl=$appsFlyer, clk=$clickId)"
}

/**
 * AppConfig's generated serializer under the name that live.osione.Config hands out.
 */
object ConfigSerializer : KSerializer<AppConfig> by AppConfig.serializer()
