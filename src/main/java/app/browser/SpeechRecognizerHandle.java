/*
 * Compose disposable-effect result that owns a SpeechRecognizer and, when the effect is disposed,
 * stops listening before destroying it.
 */
package app.browser;

import android.speech.SpeechRecognizer;

import androidx.compose.runtime.DisposableEffectResult;

public final class SpeechRecognizerHandle implements DisposableEffectResult {

    public final SpeechRecognizer recognizer;

    public SpeechRecognizerHandle(SpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override public final void dispose() {
        recognizer.stopListening();
        recognizer.destroy();
    }
}
