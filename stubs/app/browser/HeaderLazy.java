// Stands in for the lazy initialisers of Coil 2's cache response (coil.network.CacheResponse):
// kind 0 parses the Cache-Control of the entry's headers, kind 1 its Content-Type.
package app.browser;

import kotlin.jvm.functions.Function0;
import okhttp3.CacheControl;
import okhttp3.MediaType;

public final class HeaderLazy implements Function0<Object> {
    private final CacheEntry entry;
    private final int kind;

    public HeaderLazy(CacheEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return CacheControl.parse(entry.headers);
        }
        String contentType = entry.headers.get("Content-Type");
        return contentType != null ? MediaType.parse(contentType) : null;
    }
}
