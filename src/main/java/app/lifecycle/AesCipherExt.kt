/*
 * Kotlin extension wrappers that pass the receiver string to AesCipher.
 */
@file:JvmName("AesCipherExt")

package app.lifecycle

/** AesCipher's decrypt and encrypt as the Kotlin helpers call them. */
internal fun String.decrypt(): String = AesCipher.decrypt(this)

internal fun String.encrypt(): String = AesCipher.encrypt(this)
