package com.porus.browser

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.browser.BiometricUnlockAction
import app.browser.BrowserViewModel
import app.browser.SplashContent
import app.browser.isDarkThemeChosen

/**
 * The app's one activity. A FragmentActivity (a ComponentActivity) because the biometric prompt
 * attaches its fragment to it.
 */
class MainActivity : FragmentActivity() {
    val viewModel: BrowserViewModel by lazy { ViewModelProvider(this)[BrowserViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screens wait behind the logo until the lock lets them through.
        val unlocked = mutableStateOf(false)
        setContent {
            // The chosen theme colours every screen, as StartScreen and BrowserScreen read it.
            val theme by viewModel.theme.collectAsState()
            MaterialTheme(colorScheme = if (isDarkThemeChosen(theme)) darkColorScheme() else lightColorScheme()) {
                SplashContent(unlocked, this)()
            }
        }
        BiometricUnlockAction(viewModel.biometricLock.value, unlocked, this)()
    }
}
