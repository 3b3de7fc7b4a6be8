package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/*
 * The names the beat library (BeatLibraryFragment, HeaderAnimationListener) and its first page
 * (BeatLibraryClickHandler) give the generic bindings' fields, in the order their constructors take
 * the views of layouts beat_library and card_list_item.
 */
val ToolbarTabsBinding.titleText: TextView get() = firstText
val ToolbarTabsBinding.headerImage: ImageView get() = imageView
val ToolbarTabsBinding.scrollView: View get() = pager
val ToolbarTabsBinding.countText: TextView get() = secondText
val ToolbarTabsBinding.statusBarSpace: View get() = thirdView
val ToolbarTabsBinding.tabLayout: View get() = tabs
val ToolbarTabsBinding.toolbarTitle: TextView get() = thirdText
val ToolbarTabsBinding.toolbarCount: TextView get() = fourthText
val ToolbarTabsBinding.viewPager: View get() = fourthView

/** The fade's names: the spacer behind the toolbar, the toolbar's and the header's two texts. */
val ToolbarTabsBinding.toolbarBackground: View get() = thirdView
val ToolbarTabsBinding.toolbarSubtitle: TextView get() = fourthText
val ToolbarTabsBinding.headerTitle: TextView get() = firstText
val ToolbarTabsBinding.headerSubtitle: TextView get() = secondText
