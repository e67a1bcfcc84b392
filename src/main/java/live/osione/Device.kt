package live.osione

import app.attribution.DeviceSerializer
import kotlinx.serialization.KSerializer

/**
 * The device report; DeviceSerializer writes each field under its wire name.
 */
data class Device(
    val bundle: String?,
    val campaign: String?,
    val appsFlyerUser: String?,
    val facebookDeep: String?,
    val referrer: String?,
    val advertisingId: String?,
    val unixStamp: Long?,
    val device: String?,
    val model: String?,
    val click: String?
) {
    /**
     * DeviceSerializer's constructor: the mask of the elements that were read comes first, and
     * fields that were not read are already null.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        seenMask: Int, bundle: String?, campaign: String?, appsFlyerUser: String?, facebookDeep: String?,
        referrer: String?, advertisingId: String?, unixStamp: Long?, device: String?, model: String?, click: String?
    ) : this(bundle, campaign, appsFlyerUser, facebookDeep, referrer, advertisingId, unixStamp, device, model, click)

    companion object {
        /**
         * Returns the shared DeviceSerializer object rather than a serializer generated for this
         * class.
         */
        fun serializer(): KSerializer<live.osione.Device> = DeviceSerializer
    }
}
