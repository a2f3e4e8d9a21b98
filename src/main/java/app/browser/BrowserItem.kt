package app.browser

/**
 * A speed-dial entry: its label, the URL it opens, the domain its icon is looked up by, and an
 * optional icon source that replaces that lookup.
 */
data class BrowserItem(
    @JvmField val name: String,
    @JvmField val url: String,
    @JvmField val domain: String,
    @JvmField val customImageUrl: String?,
)
