/*
 * Pairs a reviewer name with review text; equality uses both.
 */
package app.onboarding.ui

data class ReviewObject(val name: String,
    val review: String
)
{
}
