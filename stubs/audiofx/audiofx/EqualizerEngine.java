// Stands in for a device's equalizer engine (the audio effect behind android.media.audiofx.Equalizer)
// with what the equalizer screen shows: five bands of -15..+15 dB at the usual centre frequencies,
// and four presets, whose curves are this stand-in's own; using a preset sets the bands to its
// curve. Test-side only. Robolectric's ShadowEqualizer answers just the band count and the current
// preset, and any other read (a band's level, which AudioEffects.initEffects reads when the player
// service starts) overflows the caller's two-byte array; here a band's level reads as 0 until it
// is set.
package audiofx;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class EqualizerEngine extends ShadowEqualizer {
    static final String[] PRESETS = {"Normal", "Classical", "Jazz", "Rock"};
    // In milliHertz, as the engine gives them.
    private static final int[] CENTER_FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
    // Each preset's band levels, in millibels.
    private static final short[][] PRESET_LEVELS = {
            {0, 0, 0, 0, 0},
            {500, 300, -200, 400, 400},
            {400, 200, -500, 200, 500},
            {500, 300, -100, 300, 500},
    };

    @Override
    @Implementation
    protected int native_setParameter(final int psize, final byte[] param, final int vsize, final byte[] value) {
        final int status = super.native_setParameter(psize, param, vsize, value);
        if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == 6) { // a preset used
            final short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            // A number that names no preset (-1, custom) is only kept, as Robolectric keeps it.
            for (int band = 0; preset >= 0 && preset < PRESETS.length && band < CENTER_FREQUENCIES.length; band++) {
                super.native_setParameter(8, ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(2)
                        .putInt(band).array(), 2, ByteBuffer.allocate(2).order(ByteOrder.nativeOrder())
                        .putShort(PRESET_LEVELS[preset][band]).array());
            }
        }
        return status;
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(final ByteBuffer parameter) {
        final ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        final ByteBuffer value = ByteBuffer.allocate(Equalizer.PARAM_STRING_SIZE_MAX).order(ByteOrder.nativeOrder());
        // The keys are Equalizer's parameter numbers, some hidden from the SDK.
        switch (key.getInt(0)) {
            case 2: // a band's level
                value.putShort((short) 0);
                break;
            case 1: // level range
                value.putShort((short) -1500).putShort((short) 1500);
                break;
            case 3: // a band's centre frequency
                value.putInt(CENTER_FREQUENCIES[key.getInt(4)]);
                break;
            case 6: // current preset, until one is used
                value.putShort((short) 0);
                break;
            case 7: // number of presets
                value.putShort((short) PRESETS.length);
                break;
            case 8: // a preset's name, zero-terminated
                value.put(PRESETS[key.getInt(4)].getBytes(StandardCharsets.ISO_8859_1)).put((byte) 0);
                break;
            default:
                return super.getDefaultParameter(parameter);
        }
        value.flip();
        return Optional.of(value);
    }
}
