package support

/** Marks the activity that hosts HomeFragment; HomeFragment keeps it to start saved mixes. */
interface RecentMixItemClickListener
