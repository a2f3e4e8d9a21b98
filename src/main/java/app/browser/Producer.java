package app.browser;

/**
 * Implementations build a value from the given ComposeContext.
 */
public interface Producer {
    Object produce(ComposeContext ctx);
}
