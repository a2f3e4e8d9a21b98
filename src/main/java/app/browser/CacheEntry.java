/*
 * Serializes a cached response's metadata as newline-terminated text and reads it back:
 * request-sent time, response-received time, a TLS flag written as 1 or 0, the header count, then
 * one "name: value" line per header. writeTo and the BufferedSource constructor must keep this
 * exact order, because the reader uses the count to know how many header lines to consume. The
 * Response constructor captures the same four fields from a live response.
 */
package app.browser;

import java.io.IOException;
import kotlin.Lazy;
import okhttp3.Headers;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;

public final class CacheEntry {

  public final Lazy cacheControl = kotlin.LazyKt.lazy(new HeaderLazy(this, 0));

  public final Lazy contentType = kotlin.LazyKt.lazy(new HeaderLazy(this, 1));

  public final Headers headers;

  public final boolean tlsPresent;

  public final long receivedResponseMillis;

  public final long sentRequestMillis;

  public CacheEntry(BufferedSource source) throws IOException {
    this.sentRequestMillis = Long.parseLong(source.readUtf8LineStrict(Long.MAX_VALUE));
    this.receivedResponseMillis = Long.parseLong(source.readUtf8LineStrict(Long.MAX_VALUE));
    // Any positive number reads as TLS present; writeTo only emits 1 or 0.
    this.tlsPresent = Integer.parseInt(source.readUtf8LineStrict(Long.MAX_VALUE)) > 0;
    int count = Integer.parseInt(source.readUtf8LineStrict(Long.MAX_VALUE));
    Headers.Builder builder = new Headers.Builder();
    for (int i = 0; i < count; ++i) {
        // readUtf8LineStrict throws EOFException if the source ends before a newline, so a
        // truncated record fails instead of loading partial headers.
        String line = source.readUtf8LineStrict(Long.MAX_VALUE);
        int indexOfFirst = kotlin.text.StringsKt.indexOf(line, ':', 0, false);
        if (indexOfFirst == -1) {
            throw new IllegalArgumentException("Unexpected header: ".concat(line));
        }
        // Splits at the first colon only, so colons inside the value survive; for "X: a:b" the
        // name is X and the value is "a:b" with the leading space writeTo put after the colon.
        String name = line.substring(0, indexOfFirst);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
        String k = kotlin.text.StringsKt.trim(name).toString();
        String v = line.substring(indexOfFirst + 1);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "substring(...)");
        builder.add(k, v);
    }
    this.headers = builder.build();
  }

  public CacheEntry(Response response) {
    this.sentRequestMillis = response.sentRequestAtMillis();
    this.receivedResponseMillis = response.receivedResponseAtMillis();
    this.tlsPresent = response.handshake() != null;
    this.headers = response.headers();
  }

  public final void writeTo(BufferedSink sink) throws IOException {
    sink.writeDecimalLong(this.sentRequestMillis);
    sink.writeByte(10);
    sink.writeDecimalLong(this.receivedResponseMillis);
    sink.writeByte(10);
    sink.writeDecimalLong(this.tlsPresent ? 1L : 0L);
    sink.writeByte(10);
    sink.writeDecimalLong(this.headers.size());
    sink.writeByte(10);
    int size = this.headers.size();
    for (int i = 0; i < size; ++i) {
        sink.writeUtf8(this.headers.name(i));
        sink.writeUtf8(": ");
        sink.writeUtf8(this.headers.value(i));
        sink.writeByte(10);
    }
  }
}
