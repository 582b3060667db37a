// Stand-in for the B4A Audio library's Beeper: a sine tone of given length and pitch played by AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	private AudioTrack track;

	public void Initialize(int durationMs, int frequency) {
		byte[] pcm = new byte[2 * Math.max(1, RATE * durationMs / 1000)]; // 16-bit samples, little-endian
		for (int i = 0; i < pcm.length / 2; i++) {
			short s = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE * 0.8);
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		track = new AudioTrack.Builder()
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
				.setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(RATE)
						.setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
				.setTransferMode(AudioTrack.MODE_STATIC).setBufferSizeInBytes(pcm.length).build();
		track.write(pcm, 0, pcm.length);
	}

	public void Beep() {
		if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
			track.stop();
		track.reloadStaticData();
		track.play();
	}

	public void Release() {
		track.release();
	}
}
