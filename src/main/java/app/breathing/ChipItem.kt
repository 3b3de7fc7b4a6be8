package app.breathing

/** One chip of MainAmbientFragment's filter rows: its label and whether it is the selected one. */
class ChipItem(var label: String, var isSelected: Boolean)
