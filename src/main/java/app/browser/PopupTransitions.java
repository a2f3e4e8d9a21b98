/*
 * Static helpers that set a PopupWindow's enter or exit Transition by passing it straight to the
 * matching setter.
 */
package app.browser;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupTransitions {

  public static void applyEnterTransition(PopupWindow popupWindow, Transition transition) {
    popupWindow.setEnterTransition(transition);
  }

  public static void applyExitTransition(PopupWindow popupWindow, Transition transition) {
    popupWindow.setExitTransition(transition);
  }
}
