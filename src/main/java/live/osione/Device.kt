package live.osione

import app.attribution.DeviceSerializer
import kotlinx.serialization.KSerializer

class Device {
    companion object {
        /**
         * Returns the shared DeviceSerializer object rather than a serializer generated for this
         * class.
         */
        fun serializer(): KSerializer<live.osione.Device> = DeviceSerializer
    }
}
