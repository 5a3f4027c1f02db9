// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's Beeper: a sine tone of the given length and frequency. */
public class Beeper {
    private static final int RATE = 8000;
    private int duration;
    private int frequency;

    public void Initialize(int duration, int frequency) {
        this.duration = duration;
        this.frequency = frequency;
    }

    public void Beep() {
        int n = RATE * duration / 1000;
        short[] pcm = new short[n];
        for (int i = 0; i < n; i++) {
            pcm[i] = (short) (Math.sin(2 * Math.PI * i * frequency / RATE) * Short.MAX_VALUE / 2);
        }
        int size = Math.max(n * 2, AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        track.play();
        track.write(pcm, 0, n);
        BA.handler.postDelayed(track::release, duration + 100L);
    }
}
