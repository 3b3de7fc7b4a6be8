package app.bell

import android.content.Context
import android.widget.Toast

/** Shows message as a short toast. */
fun toastShort(message: String, context: Context) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
