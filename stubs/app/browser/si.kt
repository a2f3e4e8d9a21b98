// Stands in for okhttp3.CertificatePinner, whose certificate chain cleaner okhttp 4.12 keeps
// internal: b is that cleaner, null when none is set.
package app.browser

import okhttp3.internal.tls.CertificateChainCleaner

class si(val b: CertificateChainCleaner?)
