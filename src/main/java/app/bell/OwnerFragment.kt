package app.bell

import androidx.fragment.app.Fragment

/** The fragment whose default factory ViewModelFactoryProvider falls back to (any Fragment). */
typealias OwnerFragment = Fragment
