package app.fragment.support

import com.project.rbxproject.Fragments.MainAmbientFragment
import viewmodel.ProgressViewModel

/** The ambient page's shared state, under the name MainAmbientClickListener calls it by. */
fun MainAmbientFragment.getViewModel(): ProgressViewModel = viewModel
