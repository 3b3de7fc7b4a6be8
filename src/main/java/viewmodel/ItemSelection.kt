package viewmodel

/** One pick in MixPresenter's list: catalogue position, checked, favourite, sound id. */
data class ItemSelection(val first: Int, val second: Boolean, val third: Boolean, val fourth: String)
