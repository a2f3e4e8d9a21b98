package app.browser;

import android.graphics.Bitmap;

/**
 * Cached response metadata. One value per line: sent millis, received millis, TLS flag (1 or 0),
 * header count, then one "name: value" line per header. The reading constructor and writeTo must
 * stay in step.
 */
public final class CacheEntry {

  public final LazyValue cacheControl = AsyncExecutor.lazy(new HeaderLazy(this, 0));

  public final LazyValue contentType = AsyncExecutor.lazy(new HeaderLazy(this, 1));

  public final ResponseHeaders headers;

  public final boolean tlsPresent;

  public final long receivedResponseMillis;

  public final long sentRequestMillis;

  public CacheEntry(BufferedLineSource source) {
    this.sentRequestMillis = Long.parseLong(source.readLineStrict(Long.MAX_VALUE));
    this.receivedResponseMillis = Long.parseLong(source.readLineStrict(Long.MAX_VALUE));
    // Any positive number counts as TLS present.
    this.tlsPresent = Integer.parseInt(source.readLineStrict(Long.MAX_VALUE)) > 0;
    int count = Integer.parseInt(source.readLineStrict(Long.MAX_VALUE));
    ResponseHeadersBuilder builder = new ResponseHeadersBuilder();
    for (int i = 0; i < count; ++i) {
        String line = source.readLineStrict(Long.MAX_VALUE);
        Bitmap.Config[] configArr = BitmapConfigs.CONFIGS;
        // Splits at the first colon, so values may contain colons. The name is trimmed but the
        // value is not, so it keeps the leading space that writeTo writes.
        int indexOfFirst = TextFunctions.indexOf(line, ':', 0, false, 6);
        if (indexOfFirst == -1) {
            throw new IllegalArgumentException("Unexpected header: ".concat(line).toString());
        }
        String name = line.substring(0, indexOfFirst);
        KotlinHelpers.checkValueNotNull(name, "substring(...)");
        String k = TextFunctions.trim(name).toString();
        String v = line.substring(indexOfFirst + 1);
        KotlinHelpers.checkValueNotNull(v, "substring(...)");
        builder.add(k, v);
    }
    this.headers = builder.build();
  }

  public CacheEntry(NetworkResponse response) {
    this.sentRequestMillis = response.sentRequestMillis;
    this.receivedResponseMillis = response.receivedResponseMillis;
    // Only whether a handshake exists is kept, not its details.
    this.tlsPresent = response.handshake != null;
    this.headers = response.headers;
  }

  public final void writeTo(BufferedLineSink sink) {
    sink.writeDecimalLong(this.sentRequestMillis);
    sink.writeByte(10);
    sink.writeDecimalLong(this.receivedResponseMillis);
    sink.writeByte(10);
    sink.writeDecimalLong(this.tlsPresent ? 1L : 0L);
    sink.writeByte(10);
    ResponseHeaders h = this.headers;
    sink.writeDecimalLong(h.size());
    sink.writeByte(10);
    int size = h.size();
    for (int i = 0; i < size; ++i) {
        sink.writeUtf8(h.name(i));
        sink.writeUtf8(": ");
        sink.writeUtf8(h.value(i));
        sink.writeByte(10);
    }
  }
}
