package app.attribution

/**
 * Odd-length input is rejected because it cannot split into whole bytes; for example, "0a1"
 * throws. A non-hex pair throws NumberFormatException.
 */
fun String.hexToBytes(): ByteArray {
    if (this.length % 2 != 0) {
        error("Error Hex")
    }
    return this.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}

// Each decoded byte is shifted by 81 before the bytes are read as UTF-8
fun String.decodeShiftedHex(): String {
    val bytes = this.hexToBytes()
    for (i in bytes.indices) {
        // The shift wraps within a byte: 0xFF plus 81 gives 0x50, and 0x00 gives 0x51.
        bytes[i] = ((bytes[i] + 81) % 256).toByte()
    }
    return String(bytes)
}
