/*
 * Creates ViewModels for a lifecycle factory call, but only for classes that one of the registered
 * initializers names.
 */
package app.viewmodel

import androidx.lifecycle.Z_2
import androidx.lifecycle.b0_2
import navigation.AmbientPresenterHolder

class ViewModelInitializerFactory(
    vararg val initializers: ViewModelInitializer<*>
) : b0_2 {

    override fun b(modelClass: Class<*>, extras: MutableExtras): Z_2 {
        // The initializers hold KClass values, so the Java class is converted before matching.
        // When no initializer matches, this throws instead of returning null.
        val modelKClass = modelClass.kotlin
        // Look for an initializer that matches the requested ViewModel class
        val initializer = initializers.find { it.viewModelClass == modelKClass }
        // Any matching initializer yields the same ViewModel type
        return initializer?.let { AmbientPresenterHolder.HolderViewModel() }
            ?: throw IllegalArgumentException("No initializer set for given class ${com.bumptech.glide.d_2.W(modelKClass)}")
    }

}
