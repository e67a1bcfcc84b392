package app.attribution

import kotlinx.serialization.json.Json
import live.osione.Config
import live.osione.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WireFormatTest {
    @Test
    fun deviceRoundTripKeepsNullsUnderTheWireNames() {
        val device = Device("pkg", null, "uid", null, "ref", "", 42L, "dev", "model", "clk")

        val json = Json.encodeToString(Device.serializer(), device)

        assertEquals(
            """{"bndl":"pkg","camp":null,"appfl_user":"uid","fb_deep":null,"ref":"ref","adv_id":"",""" +
                """"unx_st":42,"device":"dev","model":"model","clk":"clk"}""",
            json
        )
        assertEquals(device, Json.decodeFromString(Device.serializer(), json))
    }

    @Test
    fun configReadsTheWireNames() {
        val json = """{"fb_app":"app","tkn":"token","index":"2","sign":"sig","appfl":"dev-key","clk":"click"}"""

        assertEquals(AppConfig("app", "token", "2", "sig", "dev-key", "click"), Json.decodeFromString(Config.serializer(), json))
    }

    @Test
    fun cipherDecryptsItsOwnOutputAndNothingElse() = with(AesCipher("AES", "AES/CBC/PKCS5Padding")) {
        val key = ByteArray(16) { it.toByte() }
        val iv = ByteArray(16) { (15 - it).toByte() }

        assertEquals("report text", "report text".encrypt(key, iv).decrypt(key, iv))
        assertEquals("", "not cipher output".decrypt(key, iv))
    }

    @Test
    fun hexToBytesRejectsAnOddLength() {
        assertThrows(IllegalStateException::class.java) { "0a1".hexToBytes() }
    }
}
