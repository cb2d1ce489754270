// Stand-in for MP3Recorder (com.czt.mp3recorder), which no registry serves; written from the app's calls.
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the MP3 recorder library (com.czt, not served by any registry). There is no
 * microphone here, so nothing is recorded: start() opens the file (and throws IOException when it
 * cannot be written) and stop() writes as many silent MPEG-1 Layer III frames (44.1 kHz, mono,
 * 128 kbit/s) as the time between start and stop lasts on the device's clock (SystemClock, which
 * the app's timers run on), so the file plays as silence of that length.
 */
public class MP3Recorder {

    /** One frame: 1152 samples at 44100 Hz. */
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;
    /** 144 * 128000 / 44100 bytes, without padding. */
    private static final int FRAME_BYTES = 417;

    private final File file;
    private boolean recording;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        new FileOutputStream(file).close();
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        int frames = (int) Math.max(1, Math.ceil((SystemClock.elapsedRealtime() - startedAt) / FRAME_MS));
        byte[] frame = new byte[FRAME_BYTES];
        // Header: sync, MPEG-1, Layer III, no CRC; 128 kbit/s, 44.1 kHz; mono. The side
        // information and main data left at zero decode as silence.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            android.util.Log.e("MP3Recorder", "cannot write " + file, e);
        }
    }

    public boolean isRecording() {
        return recording;
    }
}
