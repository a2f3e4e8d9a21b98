package app.browser;

import androidx.compose.runtime.CompositionContext;

/**
 * Implementations build a value from the given CompositionContext.
 */
public interface Producer {
    Object produce(CompositionContext ctx);
}
