package app.db

/** The mix view model's repository: b is its mix DAO, the name mixSaveBlock reads it by. */
class MixRepository(@JvmField val b: MixPlayerBinding)
