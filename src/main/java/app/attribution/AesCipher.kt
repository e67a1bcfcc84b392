/*
 * Converts strings to and from URL-safe Base64 ciphertext, using an algorithm and transformation
 * chosen by the caller. Both operations are member extensions, so they can only be called on a
 * String inside a scope where an AesCipher is the receiver. Decryption turns any failure into an
 * empty string, while encryption lets exceptions propagate.
 */
package app.attribution

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCipher(
    val algorithm: String,
    val transformation: String
) {
    fun String.decrypt(key: ByteArray, ivs: ByteArray): String {
        return runCatching {
            val encryptedBytes = Base64.getUrlDecoder().decode(this)
            val iv = IvParameterSpec(ivs)
            val keySpec = SecretKeySpec(key, algorithm)

            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)

            val decryptedBytes = cipher.doFinal(encryptedBytes)
            String(decryptedBytes, Charsets.UTF_8)
        }.getOrDefault("")
    }

    fun String.encrypt(key: ByteArray, ivs: ByteArray): String {
        val iv = IvParameterSpec(ivs)
        val keySpec = SecretKeySpec(key, algorithm)

        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)

        val encryptedBytes = cipher.doFinal(toByteArray(Charsets.UTF_8))
        // The output has no '=' padding, which the URL decoder in decrypt accepts.
        return String(
            Base64.getUrlEncoder().withoutPadding().encode(encryptedBytes),
            Charsets.UTF_8
        )
    }
}
