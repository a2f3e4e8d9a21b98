/*
 * Lets OkHttp look up trust roots through a platform trust manager. It reflectively calls a given
 * method that maps a certificate to its TrustAnchor and returns that anchor's trusted certificate.
 * Equality, hashing and the string form all use the same two fields.
 */
package app.browser

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.TrustRootIndex

class CustomTrustRootIndex(trustManager: X509TrustManager, findByIssuerAndSignatureMethod: Method) : TrustRootIndex {

    public override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        try {

            // The method is called with the certificate and its result is cast to TrustAnchor; a
            // null result fails the cast.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor

            return trustAnchor.getTrustedCert()

        } catch (exception: IllegalAccessException) {
            // An access failure means the reflective method cannot be used at all, so it surfaces
            // as an AssertionError instead of a lookup miss.
            throw AssertionError("unable to get issues and signature", exception)

        } catch (exception: InvocationTargetException) {
            // An exception thrown inside the invoked method is treated as no trusted issuer found.
            return null
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is CustomTrustRootIndex)
            return false
        if (trustManager != other.trustManager)
            return false
        if (findByIssuerAndSignatureMethod != other.findByIssuerAndSignatureMethod)
            return false
        return true
    }

    public override fun hashCode(): Int {
        var result = trustManager.hashCode()
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    public override fun toString(): String {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ")"
    }

    val trustManager: X509TrustManager = trustManager

    val findByIssuerAndSignatureMethod: Method = findByIssuerAndSignatureMethod
}
