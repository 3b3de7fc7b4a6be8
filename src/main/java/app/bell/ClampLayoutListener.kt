package app.bell

import android.view.ViewTreeObserver

class ClampLayoutListener(
    private val fragment: MixSheetDialog,
    private val text: String
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val lineCount = fragment.binding?.descriptionText?.lineCount
        if (lineCount!! >= 6) {
            fragment.applyHighlights(fragment.binding?.descriptionText!!)
            fragment.setCollapsedText(text)
        }
        fragment.binding?.descriptionText?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
