package viewmodel

/** One group of brain waves in BrainWaveViewModel.brainWaveList; nothing reads its members yet. */
class BrainWaveCategory
