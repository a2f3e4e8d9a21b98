/*
 * Covers a small protobuf message and a trust-root lookup. The first test parses fixed wire bytes
 * into version 5 and key bytes 1, 2, 3, then checks that serialising gives the same bytes back.
 * The second has the index call a trust manager's lookup method by reflection. It expects the
 * anchor's certificate back, or null when the lookup throws.
 */
package app.browser

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import java.security.KeyStore
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ProtoAndTrustTest {
    @Test
    fun keyValueProtoRoundTripsVersionAndKeyBytes() {
        val wire = byteArrayOf(0x08, 0x05, 0x1A, 0x03, 1, 2, 3)
        val proto = KeyValueProto.parseFrom(ByteString.copyFrom(wire), ExtensionRegistryLite.getEmptyRegistry())
        assertEquals(5, proto.version)
        assertArrayEquals(byteArrayOf(1, 2, 3), proto.keyValue.toByteArray())
        assertArrayEquals(wire, proto.toByteArray())
    }

    /**
     * Its find method is the one the index invokes by reflection. A null anchor makes find throw,
     * which is the case the index must turn into null.
     */
    class FakeTrustManager(private val anchor: TrustAnchor?) : X509TrustManager {
        fun find(cert: X509Certificate): TrustAnchor = anchor ?: throw IllegalStateException("no issuer")
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    @Test
    fun customTrustRootIndexReturnsTrustedCertificateOrNullWhenLookupThrows() {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // Any system-trusted certificate will do. It is both the certificate looked up and the one
        // inside the anchor returned.
        val cert = (factory.trustManagers[0] as X509TrustManager).acceptedIssuers[0]
        val find = FakeTrustManager::class.java.getMethod("find", X509Certificate::class.java)

        assertSame(cert, CustomTrustRootIndex(FakeTrustManager(TrustAnchor(cert, null)), find).findByIssuerAndSignature(cert))
        assertNull(CustomTrustRootIndex(FakeTrustManager(null), find).findByIssuerAndSignature(cert))
    }
}
