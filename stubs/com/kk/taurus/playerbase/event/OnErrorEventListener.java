// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry serves; written from the app's calls.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/** Stand-in for PlayerBase's error listener; the Bundle holds MediaPlayer's "int_arg1"/"int_arg2" codes. */
public interface OnErrorEventListener {

    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
