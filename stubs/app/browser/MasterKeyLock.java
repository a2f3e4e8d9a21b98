// Stand-in for the private key-generation lock of androidx.security.crypto.MasterKeys (sLock),
// which BrowserViewModel's inlined master-key creation synchronizes on.
package app.browser;

public final class MasterKeyLock {
    public static final Object LOCK = new Object();

    private MasterKeyLock() {
    }
}
