package app.browser;

import androidx.lifecycle.ViewModel;

import java.util.Objects;

public final class LoaderViewModel extends ViewModel {
    /**
     * Static, so this one factory is shared by every LoaderViewModel.
     */
    public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory();
    public final IndexedStore loaders = new IndexedStore();

    @Override
    public final void onCleared() {
        super.onCleared();
        // Every pending entry is checked, not only the first, before the slots are cleared.
        for (int index = 0; index < this.loaders.size(); index++) {
            Objects.requireNonNull(this.loaders.valueAt(index));
        }
        // Nulls each slot below count so the values can be collected, then resets count and the
        // garbage flag.
        int i = 0;
        while (true) {
            if (i >= this.loaders.count) {
                this.loaders.count = 0;
                this.loaders.hasGarbage = false;
                return;
            } else {
                this.loaders.values[i] = null;
                i++;
            }
        }
    }
}
