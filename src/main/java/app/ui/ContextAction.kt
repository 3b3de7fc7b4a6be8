package app.ui

import android.content.Context

/** R8's name for DataStore's migrations producer, `(Context) -> List<DataMigration>`. */
typealias ContextAction = (Context) -> List<Any>
