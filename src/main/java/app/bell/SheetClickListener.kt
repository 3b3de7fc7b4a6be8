package app.bell

/** UpgradeSheetDialog's name for its click listener, MixLimitClickListener. */
typealias SheetClickListener = MixLimitClickListener
