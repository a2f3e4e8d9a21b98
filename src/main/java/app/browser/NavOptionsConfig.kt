package app.browser

import androidx.navigation.AnimBuilder
import androidx.navigation.PopUpToBuilder

/**
 * The navigate options BrowserLambda kind 0 applies: screens fade in and out, and a pop up to the
 * start destination keeps the state of the screens it pops.
 */
object NavOptionsConfig {
    val animConfig: AnimBuilder.() -> Unit = {
        enter = android.R.anim.fade_in
        exit = android.R.anim.fade_out
    }

    val popUpToConfig: PopUpToBuilder.() -> Unit = {
        saveState = true
    }
}
