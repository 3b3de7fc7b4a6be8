/*
 * Stand-in for Firebase Remote Config's entry point,
 * com.google.firebase.remoteconfig.FirebaseRemoteConfig (the members the app calls). The served
 * library needs a configured FirebaseApp, which can't be had here. This one holds the defaults the
 * app sets and, when the system property "remoteconfig.values" names a local properties file, that
 * file's values over them (a file's empty value leaves the default). A key with neither reads ""
 * as in the library. fetchAndActivate reads the file and succeeds.
 */
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()
    private val fetched = HashMap<String, String>()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(values: Map<String, Any?>): Task<Void?> {
        for ((key, value) in values) if (value != null) defaults[key] = value.toString()
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetched.clear()
        val path = System.getProperty("remoteconfig.values")
        if (path != null && File(path).isFile) {
            val properties = Properties()
            File(path).inputStream().use { properties.load(it) }
            for (key in properties.stringPropertyNames()) {
                val value = properties.getProperty(key)
                if (value.isNotEmpty()) fetched[key] = value
            }
        }
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = fetched[key] ?: defaults[key] ?: ""
}
