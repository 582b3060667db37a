package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	static final int W = 640, H = 480; // the camera's preview size

	/** A camera facing that way, its sensor turned by orientation degrees. */
	static Camera.CameraInfo info(int facing, int orientation) {
		Camera.CameraInfo c = new Camera.CameraInfo();
		c.facing = facing;
		c.orientation = orientation;
		return c;
	}

	/** BarcodesForm of product 3 of the demo outlet (as outlet 1), camera scanning on as SM_Count sets it, Settings' camera-on box as given; Scan pressed, camera allowed. */
	static bcscanner scan(boolean keepCameraOn) throws Exception {
		return scan(keepCameraOn, PackageManager.PERMISSION_GRANTED);
	}

	/** The same, the user answering the camera question as given. */
	static bcscanner scan(boolean keepCameraOn, int answer) throws Exception {
		// Camera 0 is a back camera turned 90. The orientation test replaces its info to try other
		// turns.
		ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
		CountCheckTest.counted("Count Start");
		ViewFileTest.asOutlet1();
		main._camerascanning = true;
		settingsfile._keep_camera_on = keepCameraOn;
		sm_count._this_index = 3;
		sm_count._viewing_product = true;
		viewfile v = Host.launch(viewfile.class, new Intent());
		v._btnbarcodes.getObject().performClick();
		barcodesform b = (barcodesform) Host.next();
		// Scan is worked by touch events, unlike the performClick used for the Barcodes button.
		press(b._btnscan.getObject());
		bcscanner s = (bcscanner) Host.next();
		ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
		assertEquals(List.of(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
		// The shadow holds the permission before the result is delivered, so any later check
		// agrees with a granted answer.
		if (answer == PackageManager.PERMISSION_GRANTED)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { answer });
		Host.run();
		return s;
	}

	/** A finger pressing the view and lifting again. */
	static void press(View v) {
		press(v, 5);
	}

	/** The same, x pixels from its left. */
	static void press(View v, float x) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same time and place make a tap, with y 5 pixels from the top.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		Host.run();
	}

	/** An NV21 preview frame: white, with the EAN-13 (drawn by ZXing's writer, 300x160 pixels) at x, y when code is given. */
	static byte[] frame(String code, int x, int y) throws Exception {
		// NV21 is W*H luma bytes followed by W*H/2 interleaved chroma bytes: 640x480 gives 460800
		// bytes.
		byte[] f = new byte[W * H * 3 / 2];
		// Chroma 128 is neutral, so the frame has no colour.
		Arrays.fill(f, (byte) 128);
		// In video range, luma 235 is white and 16 is black.
		Arrays.fill(f, 0, W * H, (byte) 235);
		if (code != null) {
			BitMatrix m = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 160);
			for (int r = 0; r < m.getHeight(); r++)
				for (int c = 0; c < m.getWidth(); c++)
					if (m.get(c, r))
						f[(y + r) * W + x + c] = 16;
		}
		return f;
	}

	/** Hands a frame to the preview callback, as the camera does (frames closer together than the scanner's interval are skipped). */
	static void feed(bcscanner s, byte[] frame) throws Exception {
		// Sleeping past the interval keeps the frame from being skipped.
		Thread.sleep(bcscanner._intervalbetweenpreviewsms + 20);
		shadowOf(opened(s)).invokePreviewCallback(frame);
		Host.run();
	}

	/** The camera the scanner has open. */
	static Camera opened(bcscanner s) throws Exception {
		// The camera field is private in cameraexclass, so it is read by reflection.
		Field f = cameraexclass.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(s._camex);
	}

	@Test
	public void aScannedEan13IsAddedToTheProductsBarcodesAndTheScannerCloses() throws Exception {
		bcscanner s = scan(false);
		assertTrue(bcscanner._searchforbarcodes);
		// (640 - 300) / 2 = 170 and (480 - 160) / 2 = 160 centre the code on the cross.
		feed(s, frame("5012345678900", (W - 300) / 2, (H - 160) / 2));
		assertTrue(s.isFinishing());
		s.onPause(); // the host pauses the finished scanner
		Host.run();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.texts(d.getWindow().getDecorView()).contains("Enter barcode factor for 5012345678900"));
		((EditText) d.getCurrentFocus()).setText("12");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// 02001 is Premium Lager's code (product 3), and 12 is the factor just entered.
		assertTrue(Files.readString(new File(main._outlet_folder, "hh_barcodes.txt").toPath()).contains("5012345678900,02001,12"));
		assertEquals(List.of("2000000000046", "1.0", "5012345678900", "12.0"), ViewFileTest.cells(barcodesform.mostCurrent));
	}

	@Test
	public void withTheCameraRefusedTheScannerCloses() throws Exception {
		assertTrue(scan(false, PackageManager.PERMISSION_DENIED).isFinishing());
	}

	@Test
	public void aFrameWithoutABarcodeOrWithOneAwayFromTheCrossIsNotTaken() throws Exception {
		bcscanner s = scan(false);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		feed(s, frame(null, 0, 0));
		// At 0,0 the code lies away from the centre, so no factor dialog appears.
		feed(s, frame("5012345678900", 0, 0));
		assertFalse(s.isFinishing());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withTheCameraKeptOnTheScannerStaysOpenAfterACode() throws Exception {
		bcscanner s = scan(true);
		feed(s, frame("5012345678900", (W - 300) / 2, (H - 160) / 2));
		assertFalse(s.isFinishing());
		assertTrue(Host.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Enter barcode factor for 5012345678900"));
	}

	@Test
	public void torchEffectPictureSizeAndZoomSetTheCameraAndTheSwitchOpensTheFrontCamera() throws Exception {
		// the back camera offers a torch, colour effects and zoom, as a device would
		Camera c = Camera.open(0);
		Camera.Parameters p = c.getParameters();
		shadowOf(p).setSupportedFlashModes("off", "torch");
		p.set("effect-values", "none,mono,sepia");
		p.setColorEffect("none");
		p.setPictureSize(800, 600);
		p.set("zoom-supported", "true");
		p.set("max-zoom", "30");
		// The camera is released so the scanner can open camera 0 and find these parameters.
		c.release();
		bcscanner s = scan(true);
		Camera back = opened(s);
		press(s._btnflash.getObject());
		assertEquals("torch", back.getParameters().getFlashMode());
		assertEquals("Torch off", s._btnflash.getText());
		press(s._btnflash.getObject());
		assertEquals("off", back.getParameters().getFlashMode());
		assertEquals("Torch on", s._btnflash.getText());
		press(s.findViewById(R.id.btneffect));
		assertEquals("mono", back.getParameters().getColorEffect());
		assertEquals("mono", ShadowToast.getTextOfLatestToast());
		// the size after the last is the first
		press(s.findViewById(R.id.btnpicturesize));
		// 800x600 was set, so the next size wraps to 320x240.
		assertEquals(320, back.getParameters().getPictureSize().width);
		assertEquals("320x240", ShadowToast.getTextOfLatestToast());
		// a tap halfway along the zoom bar: half the camera's zoom
		SeekBar bar = s._seekbar1.getObject();
		// With padding excluded, the middle of the track gives half of max-zoom 30, which is 15.
		press(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f);
		assertEquals(15, back.getParameters().getZoom());
		// Camera 1 is added only now, so until the switch the scanner had only camera 0.
		ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
		press(s.findViewById(R.id.changecamera));
		assertTrue(shadowOf(back).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(opened(s)).isPreviewing());
		// this one offers no effects
		press(s.findViewById(R.id.btneffect));
		assertEquals("Effects not supported.", ShadowToast.getTextOfLatestToast());
		feed(s, frame("5012345678900", (W - 300) / 2, (H - 160) / 2));
		assertTrue(Host.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Enter barcode factor for 5012345678900"));
	}

	@Test
	public void inEveryPreviewOrientationACentredCodeIsTakenAndOneInACornerIsNot() throws Exception {
		// back cameras turned 0, 90, 180 degrees; a front camera turned 90 is shown mirrored, at 270
		int[][] cameras = { { Camera.CameraInfo.CAMERA_FACING_BACK, 0, 0 }, { Camera.CameraInfo.CAMERA_FACING_BACK, 90, 90 },
				{ Camera.CameraInfo.CAMERA_FACING_BACK, 180, 180 }, { Camera.CameraInfo.CAMERA_FACING_FRONT, 90, 270 } };
		bcscanner s = scan(true);
		for (int[] cam : cameras) {
			// the camera switch reopens the one camera there is, now turned the next way
			ShadowCamera.addCameraInfo(0, info(cam[0], cam[1]));
			press(s.findViewById(R.id.changecamera));
			assertEquals(cam[2], shadowOf(opened(s)).getDisplayOrientation());
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			// 20 pixels from the top left corner (the detector reads it there)
			feed(s, frame("5012345678900", 20, 20));
			// No dialog for the corner code and one for the centred code show that only the centre
			// is read.
			assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
			feed(s, frame("5012345678900", (W - 300) / 2, (H - 160) / 2));
			assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
			// The factor dialog is closed, so the next turn starts with none open.
			MainScreenTest.answer(DialogInterface.BUTTON_NEUTRAL);
		}
	}
}
