/*
 * Serializer for Device that maps its ten nullable properties to the short element names in the
 * descriptor, by index 0 to 9. The descriptor, childSerializers, deserialize and serialize must
 * all keep the same order and types: index 6 is a Long and every other index is a String. Decoding
 * records which elements appeared in a bitmask and passes it to Device as its first constructor
 * argument, followed by the values. Encoding ignores that mask and passes every element to the
 * encoder, whether its value is null or not.
 */
package app.attribution

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import live.osione.Device

/**
 * GeneratedSerializer is marked as internal API in kotlinx.serialization, so implementing it needs
 * this opt-in.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DeviceSerializer : GeneratedSerializer<Device> {
    /**
     * The serial name and the element names are what a format such as JSON shows as the class and
     * its keys, so renaming one changes the wire format. The order of the elements sets the index
     * that each one is read and written under.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("live.osione.Device") {
        element("bndl", String.serializer().nullable.descriptor)
        element("camp", String.serializer().nullable.descriptor)
        element("appfl_user", String.serializer().nullable.descriptor)
        element("fb_deep", String.serializer().nullable.descriptor)
        element("ref", String.serializer().nullable.descriptor)
        element("adv_id", String.serializer().nullable.descriptor)
        // unx_st is the only Long element, so every read and write at index 6 below must use
        // Long.serializer().
        element("unx_st", Long.serializer().nullable.descriptor)
        element("device", String.serializer().nullable.descriptor)
        element("model", String.serializer().nullable.descriptor)
        element("clk", String.serializer().nullable.descriptor)
    }
    
    /**
     * Returns one serializer per element, in the same order as the descriptor, with the Long at
     * position 6. This array must stay parallel to the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    }
    
    /**
     * Fills the ten locals in one of two ways: either in a single fixed pass, or by looping over
     * the indices the format reports. It then builds Device from the seen mask and the values.
     */
    override fun deserialize(decoder: Decoder): Device {
        val desc = this.descriptor
        var bundle: String? = null
        var campaign: String? = null
        var appsFlyerUser: String? = null
        var facebookDeep: String? = null
        var referrer: String? = null
        var advertisingId: String? = null
        var unixStamp: Long? = null
        var device: String? = null
        var model: String? = null
        var click: String? = null
        // Bit i is set when element i was read
        var seenMask = 0
        val composite = decoder.beginStructure(desc)
        // This is true only when the format promises every element in descriptor order, so each
        // index is read once without looking it up. When it is false, as for key-based formats
        // like JSON, the loop below runs instead.
        if (composite.decodeSequentially()) {
            bundle = composite.decodeNullableSerializableElement(descriptor = desc, index = 0, deserializer = String.serializer(), previousValue = null)
            campaign = composite.decodeNullableSerializableElement(descriptor = desc, index = 1, deserializer = String.serializer(), previousValue = null)
            appsFlyerUser = composite.decodeNullableSerializableElement(descriptor = desc, index = 2, deserializer = String.serializer(), previousValue = null)
            facebookDeep = composite.decodeNullableSerializableElement(descriptor = desc, index = 3, deserializer = String.serializer(), previousValue = null)
            referrer = composite.decodeNullableSerializableElement(descriptor = desc, index = 4, deserializer = String.serializer(), previousValue = null)
            advertisingId = composite.decodeNullableSerializableElement(descriptor = desc, index = 5, deserializer = String.serializer(), previousValue = null)
            unixStamp = composite.decodeNullableSerializableElement(descriptor = desc, index = 6, deserializer = Long.serializer(), previousValue = null)
            device = composite.decodeNullableSerializableElement(descriptor = desc, index = 7, deserializer = String.serializer(), previousValue = null)
            model = composite.decodeNullableSerializableElement(descriptor = desc, index = 8, deserializer = String.serializer(), previousValue = null)
            click = composite.decodeNullableSerializableElement(descriptor = desc, index = 9, deserializer = String.serializer(), previousValue = null)
            // 1023 is 2^10 − 1, which sets bits 0 through 9, because the sequential path always
            // reads all ten elements.
            seenMask = 1023
        } else {
            // Elements can arrive in any order, and some can be missing; a missing element stays
            // null and its bit stays clear. For example, input with only camp and ref gives
            // seenMask 2 or 16 = 18. If a key appears twice, it is decoded again and the later
            // value is the one kept.
            while (true) {
                val index = composite.decodeElementIndex(descriptor = desc)
                // An index outside 0..9 throws SerializationException, so any element added to the
                // descriptor needs its own branch here.
                when (index) {
                    // DECODE_DONE marks the end of the structure; without this break the loop
                    // would never exit.
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        bundle = composite.decodeNullableSerializableElement(descriptor = desc, index = 0, deserializer = String.serializer(), previousValue = bundle)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        campaign = composite.decodeNullableSerializableElement(descriptor = desc, index = 1, deserializer = String.serializer(), previousValue = campaign)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        appsFlyerUser = composite.decodeNullableSerializableElement(descriptor = desc, index = 2, deserializer = String.serializer(), previousValue = appsFlyerUser)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        facebookDeep = composite.decodeNullableSerializableElement(descriptor = desc, index = 3, deserializer = String.serializer(), previousValue = facebookDeep)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        referrer = composite.decodeNullableSerializableElement(descriptor = desc, index = 4, deserializer = String.serializer(), previousValue = referrer)
                        seenMask = seenMask or 16
                    }
                    5 -> {
                        advertisingId = composite.decodeNullableSerializableElement(descriptor = desc, index = 5, deserializer = String.serializer(), previousValue = advertisingId)
                        seenMask = seenMask or 32
                    }
                    6 -> {
                        // Index 6 is decoded with Long.serializer() to match element 6 of the
                        // descriptor, unlike every other branch.
                        unixStamp = composite.decodeNullableSerializableElement(descriptor = desc, index = 6, deserializer = Long.serializer(), previousValue = unixStamp)
                        seenMask = seenMask or 64
                    }
                    7 -> {
                        device = composite.decodeNullableSerializableElement(descriptor = desc, index = 7, deserializer = String.serializer(), previousValue = device)
                        seenMask = seenMask or 128
                    }
                    8 -> {
                        model = composite.decodeNullableSerializableElement(descriptor = desc, index = 8, deserializer = String.serializer(), previousValue = model)
                        seenMask = seenMask or 256
                    }
                    9 -> {
                        click = composite.decodeNullableSerializableElement(descriptor = desc, index = 9, deserializer = String.serializer(), previousValue = click)
                        seenMask = seenMask or 512
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // endStructure is called on both paths, after the last element is read, and matches the
        // earlier beginStructure.
        composite.endStructure(desc)
        // Both an absent element and one sent as an explicit null leave its local null. Only the
        // mask tells the two cases apart.
        return Device(seenMask, bundle, campaign, appsFlyerUser, facebookDeep, referrer, advertisingId, unixStamp, device, model, click)
    }
    
    /**
     * Writes all ten elements in index order without checking any mask, so an element that was
     * absent when decoded is written back as null.
     */
    override fun serialize(encoder: Encoder, value: Device) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 0, serializer = String.serializer(), value = value.bundle)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 1, serializer = String.serializer(), value = value.campaign)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 2, serializer = String.serializer(), value = value.appsFlyerUser)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 3, serializer = String.serializer(), value = value.facebookDeep)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 4, serializer = String.serializer(), value = value.referrer)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 5, serializer = String.serializer(), value = value.advertisingId)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 6, serializer = Long.serializer(), value = value.unixStamp)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 7, serializer = String.serializer(), value = value.device)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 8, serializer = String.serializer(), value = value.model)
        composite.encodeNullableSerializableElement(descriptor = desc, index = 9, serializer = String.serializer(), value = value.click)
        // This must come after the last element, closing the structure opened by beginStructure.
        composite.endStructure(desc)
    }
}
