package app.playback

import org.json.JSONObject

/**
 * The saved playback state EventBroadcastReceiver restores: t (when saved, 0 = none), ph (phase),
 * ty (s or w), i (step index), v (volume). Empty until a state is saved.
 */
var playbackStateJson = JSONObject()
