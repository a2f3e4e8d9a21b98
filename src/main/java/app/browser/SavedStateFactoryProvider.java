/*
 * Lazily builds a SavedStateViewModelFactory for the given ViewModelOwner, passing the owner
 * itself and its default arguments.
 */
package app.browser;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SavedStateFactoryProvider extends Lambda implements Function0 {

  public final ViewModelOwner owner;

  public SavedStateFactoryProvider(ViewModelOwner owner) {
    super(0);
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    final ViewModelOwner owner = this.owner;
    Context ownerContext = owner.context;
    Context context = ownerContext != null ? ownerContext.getApplicationContext() : null;
    // The application argument is null when the owner has no context or its application context is
    // not an Application.
    return new SavedStateViewModelFactory(context instanceof Application ? (Application) context : null, owner, owner.defaultArguments());
  }
}
