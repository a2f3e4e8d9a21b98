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
        IndexedStore store = this.loaders;
        // Every pending entry is checked, not only the first, before the slots are cleared.
        for (int index = 0; index < store.size(); index++) {
            Objects.requireNonNull(store.valueAt(index));
        }
        // Nulls each slot below count so the values can be collected, then resets count and the
        // garbage flag.
        int i = 0;
        while (true) {
            int i2 = store.count;
            Object[] objArr = store.values;
            if (i >= i2) {
                store.count = 0;
                store.hasGarbage = false;
                return;
            } else {
                objArr[i] = null;
                i++;
            }
        }
    }
}
