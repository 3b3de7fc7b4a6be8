package app.bell

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The frequency bottom sheet: SheetShowListener mode 0 opens it at the full display height,
 * expanded and not draggable.
 */
class FrequencySheetFragment : BottomSheetDialogFragment()
