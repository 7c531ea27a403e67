// Stand-in for the opencore AMR-NB encoder binding (io.kvh:amr), which no registry serves: a native
// speech codec is not rebuilt here. It keeps the AMR stream's framing: every 20 ms frame of 160
// samples becomes one "no data" frame (frame type 15), so the file has the right header, frame count
// and length, without the encoded speech.
package io.kvh.media.amr;

public class AmrEncoder {

    /** AMR-NB codec modes, from 4.75 to 12.2 kbit/s. */
    public enum Mode {
        MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122
    }

    private static final int FRAME_SAMPLES = 160;
    private static final byte NO_DATA_FRAME = (byte) (15 << 3 | 0x04);

    private static boolean started;

    public static void init(int dtx) {
        started = true;
    }

    /** Encodes one frame of 160 samples into out; returns the bytes written, 0 for a short frame. */
    public static int encode(int mode, short[] in, byte[] out) {
        if (!started || mode < 0 || mode >= Mode.values().length) {
            return -1;
        }
        if (in == null || in.length < FRAME_SAMPLES || out == null || out.length < 1) {
            return 0;
        }
        out[0] = NO_DATA_FRAME;
        return 1;
    }

    public static void exit() {
        started = false;
    }
}
