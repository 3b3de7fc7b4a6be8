/*
 * Builds writable extras, seeded with a copy of another extras map.
 */
package app.viewmodel

class MutableExtras(initialExtras: BaseExtras = EmptyExtras) : BaseExtras() {
    init {
        /*
            Add all initial extras
        */
        map.putAll(initialExtras.map)
    }
}
