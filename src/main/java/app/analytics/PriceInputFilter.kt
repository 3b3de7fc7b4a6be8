/*
 * Limits a price field to at most four whole digits and two decimals, dropping commas and
 * apostrophes from typed text. It checks the text as it would look after the edit, then returns
 * the stripped insert to accept it or an empty string to reject it.
 */
package app.analytics

import android.text.InputFilter
import android.text.Spanned

class PriceInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning this stripped text instead of null makes the field take the insert without
        // separators.
        val newText = source?.toString()?.replace("[,'']".toRegex(), "")
        // Create a temporary string representing the text after the potential change
        val currentText = StringBuilder(dest).replace(dstart, dend, newText ?: "").toString()

        // Remove ALL separators before processing
        val cleanedText = currentText.replace("[,'']".toRegex(), "")
        // Handle empty input
        if (cleanedText.isEmpty()) {
            return newText
        }

        val decimalPointIndex = cleanedText.indexOf('.') // Find the first decimal point

        // --- Validation Logic ---
        // Reject inserting text with a decimal point when the first
        // decimal point already lies before the insertion position.
        val isAllowedDecimalPosition = newText?.contains('.') != true || decimalPointIndex == -1 || decimalPointIndex >= dstart
        // A dot is refused, too, when the text would then hold a second one.
        if (newText?.contains('.') == true && cleanedText.lastIndexOf('.') != decimalPointIndex) return ""

        // A typed dot is refused when the existing first dot sits before dstart. For example, "."
        // typed at the end of "12.3" finds the dot at index 2, which is less than 4.
        if (isAllowedDecimalPosition) {
            // Check digits *before* the first decimal point (if any)
            if (decimalPointIndex != -1) {
                val digitsBefore = cleanedText.substring(0, decimalPointIndex).count { it.isDigit() }
                if (digitsBefore > 4) return "" // Reject if too many digits before

                // Check digits *after* the first decimal point (if any)
                val digitsAfter = cleanedText.substring(decimalPointIndex + 1)
                // Example: "12.34" passes, but typing 5 after it leaves three characters after the
                // dot and is rejected.
                if (digitsAfter.length > 2) return "" // Reject if too many decimal places
            } else {
                // If no decimal point exists yet, count digits (still allow up to 4)
                // We use the length of digit characters in the cleaned text
                val digitCount = cleanedText.count { it.isDigit() }
                if (digitCount > 4) return "" // Reject if total digits exceed 4
            }

            // Final check: ensure the whole input (with potential dot) is valid
            // Use cleanedText for validation, not currentText
            val validInputPattern = "[0-9.,']*".toRegex()
            // Letters and other symbols are caught here, since separators were already stripped
            // and only digits and dots match.
            if (!cleanedText.matches(validInputPattern)) return ""

            return newText // Allow the change
        }

        return ""
    }
}
