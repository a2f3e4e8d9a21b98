package app.browser

/** The text-scale slider's callback (variant 1): each value goes to the view model's setter. */
class TextScaleCallback(private val viewModel: BrowserViewModel, private val kind: Int) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.setTextScale(value)
    }
}
