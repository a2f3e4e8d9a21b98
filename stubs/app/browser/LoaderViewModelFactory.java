// Stands in for the ViewModelProvider.Factory of androidx.loader's LoaderManagerImpl.LoaderViewModel
// (an anonymous class there), which makes the LoaderViewModel.
package app.browser;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class LoaderViewModelFactory implements ViewModelProvider.Factory {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LoaderViewModel();
    }
}
