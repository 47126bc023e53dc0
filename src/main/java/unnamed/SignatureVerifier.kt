package unnamed

import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * Verifies the backend's signatures (base64 ECDSA P-256 over SHA-256) with the public key shipped
 * as the resource config_signing_key.pub.
 */
class SignatureVerifier {
    private val publicKey: PublicKey by lazy {
        val encoded = SignatureVerifier::class.java.getResourceAsStream("/config_signing_key.pub")!!
            .use { it.readBytes().decodeToString().trim() }
        KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(encoded)))
    }

    /** False for a wrong, malformed or missing signature. */
    fun verify(signature: String?, data: ByteArray): Boolean = try {
        Signature.getInstance("SHA256withECDSA").run {
            initVerify(publicKey)
            update(data)
            verify(Base64.getDecoder().decode(signature))
        }
    } catch (e: Exception) {
        false
    }
}
