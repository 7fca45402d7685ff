/*
 * Keeps one RSA key pair per app in AndroidKeyStore and uses its private key to unwrap AES keys
 * that were wrapped with the matching public key.
 */
package common

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher

/**
 * Wraps keys with an RSA key pair kept in AndroidKeyStore under [alias]; the pair is made on
 * first use.
 */
class KeyWrapper(context: Context) {
    /**
     * The alias is built from the package name, so each app has its own entry.
     */
    @JvmField
    val alias: String = context.packageName + ".FlutterSecureStoragePluginKey"

    init {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // A key pair is generated only when the alias holds no key, so later instances reuse the
        // same pair.
        if (keyStore.getKey(alias, null) == null) {
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            // The PKCS1 padding set here must match the transformation that cipher() returns.
            generator.initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
            )
            generator.generateKeyPair()
        }
    }

    fun cipher(): Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")

    /**
     * A null spec makes init use the cipher's default parameters.
     */
    fun parameterSpec(): AlgorithmParameterSpec? = null

    fun unwrap(wrapped: ByteArray): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // Throws if the alias holds no private key.
        val privateKey = keyStore.getKey(alias, null) as PrivateKey? ?: throw Exception("No key found under alias: $alias")
        val cipher = cipher()
        cipher.init(Cipher.UNWRAP_MODE, privateKey, parameterSpec())
        // The unwrapped result is an AES secret key.
        return cipher.unwrap(wrapped, "AES", Cipher.SECRET_KEY)
    }
}
