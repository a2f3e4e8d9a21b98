// Stands in for emoji2's own in-package call to EmojiCompat.Config.getMetadataRepoLoader()
// (protected), which its EmojiCompatInitializer loader makes and app.browser.LoaderRunnable needs.
package androidx.emoji2.text;

public final class MetadataRepoLoaders {
    private MetadataRepoLoaders() {
    }

    public static EmojiCompat.MetadataRepoLoader of(EmojiCompat.Config config) {
        return config.getMetadataRepoLoader();
    }
}
