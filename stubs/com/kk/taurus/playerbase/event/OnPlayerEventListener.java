// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry serves; written from the app's calls.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Stand-in for PlayerBase's player event listener. The events AVPlayer sends; the timer update
 * carries the position in "int_arg1" and the duration in "int_arg2" (milliseconds).
 */
public interface OnPlayerEventListener {

    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
