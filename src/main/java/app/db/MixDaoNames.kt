package app.db

// The names mixSaveBlock (MixSaveCoroutine.kt) gives the mix database's classes.

/** The mixes' view model (MainActivity.mixViewModel, MixListFragment.getMixViewModel). */
typealias MixViewModel = BeatViewModel

/** The mix DAO: the database kind of MixPlayerBinding (MixDatabase.mixDao). */
typealias MixDaoImpl = MixPlayerBinding
