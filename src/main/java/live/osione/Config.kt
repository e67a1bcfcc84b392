/*
 * Gives Config a companion serializer() that returns ConfigSerializer, a KSerializer for
 * AppConfig.
 */
package live.osione

import app.attribution.AppConfig
import app.attribution.ConfigSerializer
import kotlinx.serialization.KSerializer

class Config {
    companion object {
        fun serializer(): KSerializer<AppConfig> = ConfigSerializer
    }
}
