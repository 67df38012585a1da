package android.support.v4.media.session;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

/**
 * Receives messages queued through a(int, Object, Bundle) and runs them on the looper passed to
 * the constructor. It forwards most of them to the object held in field q of the session.
 */
class x extends Handler {
    final s a;

    public x(s session, Looper looper) {
        super(looper);
        this.a = session;
    }

    // Maps a media button press to the callback action allowed by the current playback state.
    private void a(KeyEvent keyEvent, n callback) {
        // Only key-down events (action 0) are handled, so a press fires once rather than again on
        // release. A null event is ignored.
        if ((keyEvent != null) && (keyEvent.getAction() == 0)) {
            long l;
            // With no state object l stays 0, so every bit test below fails and no callback is
            // invoked.
            if (this.a.t == null) {
                l = 0L;
            } else {
                l = this.a.t.d();
            }
            switch (keyEvent.getKeyCode()) {
                case 79:
                case 85: {
                    // The toggle keys 79 and 85 share one branch. If playing but neither bit 0x2
                    // nor 0x200 is set, the second test also fails because it needs not-playing,
                    // so nothing happens. For example, l = 0x4 while not playing calls a(), and l
                    // = 0 does nothing.
                    boolean isPlaying = (this.a.t != null) && (this.a.t.a() == 3);
                    boolean canPlay = (l & 0x204L) != 0L;
                    if (isPlaying && ((l & 0x202L) != 0L)) {
                        callback.b();
                        break;
                    }
                    if (!isPlaying && canPlay) {
                        callback.a();
                    }
                    break;
                }
                case 86:
                    if ((l & 1L) != 0L) {
                        callback.g();
                    }
                    break;
                case 87:
                    if ((l & 0x20L) != 0L) {
                        callback.c();
                    }
                    break;
                case 88:
                    if ((l & 0x10L) != 0L) {
                        callback.d();
                    }
                    break;
                case 89:
                    if ((l & 8L) != 0L) {
                        callback.f();
                    }
                    break;
                case 90:
                    if ((l & 0x40L) != 0L) {
                        callback.e();
                    }
                    break;
                case 126:
                    if ((l & 4L) != 0L) {
                        callback.a();
                    }
                    break;
                case 127:
                    if ((l & 2L) != 0L) {
                        callback.b();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The obj and data given here are what handleMessage later reads through msg.obj and
     * msg.getData().
     */
    public void a(int what, Object obj, Bundle data) {
        Message message = obtainMessage(what, obj);
        message.setData(data);
        message.sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // When the callback is null every message is dropped, including cases 16 and 17, which
        // never touch the callback.
        n callback = this.a.q;
        if (callback != null) {
            switch (msg.what) {
                case 1:
                    callback.a();
                    break;
                case 2:
                    callback.a((String) msg.obj, msg.getData());
                    break;
                case 3:
                    callback.b((String) msg.obj, msg.getData());
                    break;
                case 4:
                    // obj must be a non-null Long here and in case 11, because it is unboxed
                    // directly.
                    callback.a(((Long) msg.obj).longValue());
                    break;
                case 5:
                    callback.b();
                    break;
                case 6:
                    callback.g();
                    break;
                case 7:
                    callback.c();
                    break;
                case 8:
                    callback.d();
                    break;
                case 9:
                    callback.e();
                    break;
                case 10:
                    callback.f();
                    break;
                case 11:
                    callback.b(((Long) msg.obj).longValue());
                    break;
                case 12:
                    callback.a((RatingCompat) msg.obj);
                    break;
                case 13:
                    callback.c((String) msg.obj, msg.getData());
                    break;
                case 14:
                    KeyEvent keyEvent = (KeyEvent) msg.obj;
                    Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
                    intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
                    // The event is first offered wrapped in a media button intent. The key-code
                    // mapping only runs when that call returns false.
                    if (callback.a(intent)) {
                        break;
                    }
                    a(keyEvent, callback);
                    break;
                case 15:
                    v command = (v) msg.obj;
                    callback.a(command.a, command.b, command.c);
                    break;
                case 16:
                    // Case 16 passes the Integer boxed, while case 17 unboxes it, so obj must be a
                    // non-null Integer there.
                    this.a.a((Integer) msg.obj, 0);
                    break;
                case 17:
                    this.a.b(((Integer) msg.obj).intValue(), 0);
                    break;
                case 18:
                    callback.a((Uri) msg.obj, msg.getData());
            }
        }
    }
}
