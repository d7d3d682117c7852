/*
 * Lists the events a stories player can report: playback state changes and moves between
 * playables.
 */
package com.fennenex.stories.player

enum class PlayerEvent {
    PLAY,
    PAUSE,
    BUFFERING,
    COMPLETED,
    ERROR,
    PLAYABLE_CHANGED,
    PLAYABLE_JUMPED,
    JUMPED_TO_END
}
