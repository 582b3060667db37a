// Stand-in for the B4A Audio library's Beeper: a sine tone of given length and pitch played by AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	private AudioTrack track;

	public void Initialize(int durationMs, int frequency) {
		short[] pcm = new short[Math.max(1, RATE * durationMs / 1000)];
		for (int i = 0; i < pcm.length; i++)
			pcm[i] = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE * 0.8);
		track = new AudioTrack.Builder()
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
				.setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(RATE)
						.setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
				.setTransferMode(AudioTrack.MODE_STATIC).setBufferSizeInBytes(pcm.length * 2).build();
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
