/*
 * Pauses the player service when the phone starts ringing or a call goes off-hook. The idle state
 * does nothing, so playback is not resumed after a call ends.
 */
package com.garlevik.musicplayer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    final PlayerService service;

    PhoneCallListener(final PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                service.pause();
                break;
        }
    }
}
