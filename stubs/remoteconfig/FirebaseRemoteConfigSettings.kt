/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings, which the Remote
 * Config stand-in takes and does not need: there is no server to fetch from.
 */
package remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        private var interval = 0L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            interval = seconds
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}
