/*
 * The action code picks the result: 0 gives the store, 1 the creation extras, anything else the
 * factory. Each call uses requireActivity, which throws when the fragment is detached.
 */
package app.bell

// Supplies the activity-scoped ViewModel store, creation extras and factory
class ActivityViewModelLambda(private val fragment: BellSettingsFragment, private val action: Int) :
    kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (action) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
