/*
 * Encrypts a text with AES-GCM under a key that PBKDF2-HMAC-SHA256 derives from a password, and
 * reverses it. encrypt draws a fresh random salt and IV, derives the key, and packs them ahead of
 * the ciphertext in one Base64 string. decrypt splits that string at the same fixed offsets and
 * derives the key again from the stored salt. Both methods read the constants below, so changing
 * any of them makes earlier exports undecryptable.
 */
package com.garneren.kryptbrowser.util

import android.util.Base64

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypt/decrypt profile export files with AES-GCM and password-based keys
 * (10k iterations). Output is a Base64 string of
 * "[salt(16)] [iv(12)] [ciphertext+tag(N)]".
 */
object CryptoProfiles {
    private const val SALT_LENGTH = 16
    private const val IV_LENGTH = 12
    /**
     * Given in bits, so PBKDF2 yields 32 bytes, an AES-256 key.
     */
    private const val KEY_LENGTH = 256
    private const val ITERATIONS = 10000
    /**
     * Given in bits; GCM appends a 16-byte tag, so the ciphertext is the plaintext size plus 16.
     */
    private const val GCM_TAG_LENGTH = 128

    fun encrypt(jsonText: String, password: CharArray): String {
        val random = SecureRandom()
        val salt = ByteArray(SALT_LENGTH).also { random.nextBytes(it) }
        // A new IV and salt per call keep each export's key and nonce pair from repeating.
        val iv = ByteArray(IV_LENGTH).also { random.nextBytes(it) }

        val spec = PBEKeySpec(password, salt, ITERATIONS, KEY_LENGTH)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val key = SecretKeySpec(factory.generateSecret(spec).encoded, "AES")

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(GCM_TAG_LENGTH, iv))
        val encrypted = cipher.doFinal(jsonText.toByteArray(Charsets.UTF_8))

        // For example, 10 bytes of UTF-8 text give 26 encrypted bytes, so the buffer is 16 + 12 +
        // 26 = 54 bytes.
        val combined = ByteArray(SALT_LENGTH + IV_LENGTH + encrypted.size).also { buf ->
            System.arraycopy(salt, 0, buf, 0, SALT_LENGTH)
            System.arraycopy(iv, 0, buf, SALT_LENGTH, IV_LENGTH)
            System.arraycopy(encrypted, 0, buf, SALT_LENGTH + IV_LENGTH, encrypted.size)
        }
        return Base64.encodeToString(combined, Base64.NO_WRAP)
    }

    fun decrypt(base64Payload: String, password: CharArray): String {
        val combined = Base64.decode(base64Payload.trim(), Base64.NO_WRAP)
        // Only salt and IV are checked here; a ciphertext shorter than the tag reaches doFinal,
        // which throws.
        if (combined.size < SALT_LENGTH + IV_LENGTH) {
            throw IllegalArgumentException("Datos corruptos")
        }
        val salt = ByteArray(SALT_LENGTH).also { System.arraycopy(combined, 0, it, 0, SALT_LENGTH) }
        val iv = ByteArray(IV_LENGTH).also {
            System.arraycopy(combined, SALT_LENGTH, it, 0, IV_LENGTH)
        }
        val ciphertext = ByteArray(combined.size - SALT_LENGTH - IV_LENGTH).also {
            System.arraycopy(combined, SALT_LENGTH + IV_LENGTH, it, 0, it.size)
        }

        val spec = PBEKeySpec(password, salt, ITERATIONS, KEY_LENGTH)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val key = SecretKeySpec(factory.generateSecret(spec).encoded, "AES")

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(GCM_TAG_LENGTH, iv))
        // A wrong password or altered bytes make doFinal throw on the tag check instead of
        // returning wrong text.
        return String(cipher.doFinal(ciphertext), Charsets.UTF_8)
    }
}
