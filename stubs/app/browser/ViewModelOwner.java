// Stands in for navigation's NavBackStackEntry as its default view-model factory reads it: the
// context it was made with (private in navigation) and its arguments.
package app.browser;

import android.content.Context;
import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryOwner;

public abstract class ViewModelOwner implements SavedStateRegistryOwner {
    public final Context context;

    protected ViewModelOwner(Context context) {
        this.context = context;
    }

    public abstract Bundle defaultArguments();
}
