/*
 * Registers a ViewModel class that the initializer factory agrees to create.
 */
package app.viewmodel

import kotlin.reflect.KClass

class ViewModelInitializer<T : Any>(
    val viewModelClass: KClass<T>,
)
