package app.browser;

import android.transition.Transition;
import android.widget.PopupWindow;

/**
 * Static helpers that set the enter and exit transitions of a popup window.
 */
public abstract class PopupTransitions {

  public static void applyEnterTransition(PopupWindow $this$applyEnterTransition, Transition transition) {
    $this$applyEnterTransition.setEnterTransition(transition);
  }

  public static void applyExitTransition(PopupWindow $this$applyExitTransition, Transition transition) {
    $this$applyExitTransition.setExitTransition(transition);
  }
}
