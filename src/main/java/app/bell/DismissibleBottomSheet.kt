package app.bell

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The bottom sheet that DismissClickListener3 closes. */
typealias DismissibleBottomSheet = BottomSheetDialogFragment
