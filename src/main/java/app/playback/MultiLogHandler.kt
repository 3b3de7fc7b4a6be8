/*
 * Dispatches a callback by type code to logging, purchase-status handling, string trimming or JSON
 * serialization helpers. Types 0 and 1 write the message to Crashlytics or logcat with a fixed
 * prefix, and 2 and 3 return the string unchanged. Types 4 and 5 finish a customer-info fetch for
 * PremiumCheck, and the rest build a JSON descriptor or text. Branches with side effects return
 * Unit.
 */
package app.playback

import android.util.Log
import app.breathing.PremiumCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import strings.StringDecoder

class MultiLogHandler(val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> {
            val msg = arg as String

            FirebaseCrashlytics.getInstance()
                .log(StringDecoder.decode(-42034250158300L) + msg)

            Unit
        }

        1 -> {
            val msg = arg as String

            Log.e(
                StringDecoder.decode(-42420797214940L),
                StringDecoder.decode(-42502401593564L) + msg
            )

            Unit
        }

        2 -> {
            val msg = arg as String

            msg
        }

        3 -> {
            val msg = arg as String

            msg
        }

        4 -> {
            val err = arg as PurchasesError

            // The checking flag is cleared before reporting, so a failed fetch does not leave it
            // set.
            PremiumCheck.isChecking = false

            val ex = Exception("customerInfo: $err")
            FirebaseCrashlytics.getInstance().recordException(ex)

            Log.e("ContentValues", "Error fetching CustomerInfo", ex)

            // On failure, listeners receive the cached status instead of a fresh one.
            PremiumCheck.notifyProStatus(PremiumCheck.cachedProStatus())

            Unit
        }

        5 -> {
            val info = arg as CustomerInfo

            PremiumCheck.isChecking = false
            PremiumCheck.customerInfo = info

            // Any active entitlement or the local override makes the user pro; no entitlements and
            // no override gives false.
            val isPro =
                info.entitlements.active.isNotEmpty() || PremiumCheck.hasLocalOverride

            val ctx = PremiumCheck.applicationContext
            // The result is cached before listeners are notified.
            PrefsHelper.setCachedActive(ctx, isPro)

            PremiumCheck.notifyProStatus(isPro)

            FirebaseCrashlytics.getInstance()
                .log("User Pro Status = $isPro id: ${info.originalAppUserId}")

            Unit
        }

        6 -> {
            val value = arg as String

            // Drops the first two characters, so strings of length two or less become empty; "ab"
            // gives "".
            value.drop(2)
        }

        7 -> {
            val builder = arg as ClassSerialDescriptorBuilder

            // Elements are registered in this order, which sets their indices 0 to 4 in the
            // descriptor.
            builder.element(
                "JsonPrimitive",
                JsonPrimitive.serializer().descriptor
            )
            builder.element(
                "JsonNull",
                JsonNull.serializer().descriptor
            )
            builder.element(
                "JsonLiteral",
                PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
            )
            builder.element(
                "JsonObject",
                JsonObject.serializer().descriptor
            )
            builder.element(
                "JsonArray",
                JsonArray.serializer().descriptor
            )

            Unit
        }

        else -> {
            val (k, v) = arg as Map.Entry<String, JsonElement>
            val sb = StringBuilder()

            // JsonPrimitive of a string prints it quoted, so an entry a to 1 yields "a":1, with v
            // printed in its own JSON form.
            sb.append(JsonPrimitive(k))

            sb.append(':')
                .append(v)

            sb.toString()
        }
    }
}
