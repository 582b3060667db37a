// Stand-in for the B4A runtime's MediaPlayerWrapper: Android's MediaPlayer playing a file or an asset,
// raising <ev>_complete when a sound ends (Initialize2).
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class MediaPlayerWrapper {
	private MediaPlayer mp;

	public void Initialize() {
		mp = new MediaPlayer();
	}

	public void Initialize2(final BA ba, String eventName) {
		Initialize();
		final String ev = eventName.toLowerCase(BA.cul) + "_complete";
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer m) {
				ba.raiseEvent(MediaPlayerWrapper.this, ev);
			}
		});
	}

	/** Loads dir/file, where dir may be File.DirAssets. */
	public void Load(String dir, String file) throws IOException {
		mp.reset();
		if (dir.equals(Common.File.getDirAssets())) {
			try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(file)) {
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			}
		} else
			mp.setDataSource(new java.io.File(dir, file).getPath());
		mp.prepare();
	}

	public void Play() { mp.start(); }
	public void Release() { mp.release(); }
	public void SetVolume(float left, float right) { mp.setVolume(left, right); }
}
