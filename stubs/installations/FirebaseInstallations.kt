/*
 * Stand-in for Firebase Installations' entry point,
 * com.google.firebase.installations.FirebaseInstallations (the members the app calls). The served
 * library needs a configured FirebaseApp and a server. This one gives a local installation id,
 * made once per process, and a token that is that id.
 */
package installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {

    private val id = UUID.randomUUID().toString()

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance(): FirebaseInstallations = instance
    }

    fun getId(): Task<String> = Tasks.forResult(id)

    fun getToken(forceRefresh: Boolean): Task<Any> = Tasks.forResult(id)
}
