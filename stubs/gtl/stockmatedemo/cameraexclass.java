// Stand-in for the B4X library class module CameraExClass (B4A compiles it into the app's package):
// a camera over android.hardware.Camera shown in a SurfaceView inside the given panel. It raises
// "<event>_ready(success)" on the target once the camera is open and "<event>_preview(data)" for
// every preview frame, and reads and writes the camera's parameters for the scanner.
package gtl.stockmatedemo;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.cameraexclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public static class _camerasize{
public boolean IsInitialized;
public int Width;
public int Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}

public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _front = false;
public int _previeworientation = 0;
private BA targetBA;
private String event;
private Camera camera;
private Camera.Parameters params;
private SurfaceView surface;

public String  _class_globals() throws Exception{
_front = false;
_previeworientation = 0;
return "";
}
/**
 * Opens the first camera facing the asked way (or else another one) and raises ready on the
 * next looper pass. The preview shows once the panel's surface exists, as Camera.startPreview
 * allows a display supplied later.
 */
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _frontcamera,Object _targetmodule,String _eventname) throws Exception{
innerInitialize(_ba);
targetBA = _ba;
event = _eventname.toLowerCase(BA.cul);
Camera.CameraInfo info = new Camera.CameraInfo();
int id = -1;
for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
    Camera.getCameraInfo(i, info);
    if (id == -1 || (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == _frontcamera) id = i;
}
boolean ok = false;
try {
    if (id >= 0) {
        Camera.getCameraInfo(id, info);
        _front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        camera = Camera.open(id);
        params = camera.getParameters();
        int degrees = 90 * ((WindowManager) _ba.context.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        _previeworientation = _front ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(_previeworientation);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera c) {
                targetBA.raiseEvent(null, event + "_preview", data);
            }
        });
        surface = new SurfaceView(_ba.context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder h) {
                try {
                    if (camera != null) camera.setPreviewDisplay(h);
                } catch (java.io.IOException e) {
                    BA.LogError(e.toString());
                }
            }
            public void surfaceChanged(SurfaceHolder h, int format, int w, int hh) {
            }
            public void surfaceDestroyed(SurfaceHolder h) {
            }
        });
        ((ViewGroup) _panel.getObject()).addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ok = true;
    }
} catch (RuntimeException e) {
    BA.LogError("camera: " + e);
    _release();
}
// This stub raises ready right after opening the camera, before the SurfaceView exists. The camera
// library behind CameraExClass raises its Ready event only once the panel's surface has been
// created. Code that starts the preview on ready may therefore run earlier here than with the
// library.
targetBA.raiseEventFromUI(null, event + "_ready", ok);
return "";
}
public boolean  _startpreview() throws Exception{
try {
    camera.startPreview();
    return true;
} catch (RuntimeException e) {
    BA.LogError("startPreview: " + e);
    return false;
}
}
public String  _stoppreview() throws Exception{
if (camera != null) camera.stopPreview();
return "";
}
public String  _release() throws Exception{
if (camera != null) {
    camera.setPreviewCallback(null);
    camera.stopPreview();
    camera.release();
    camera = null;
}
if (surface != null && surface.getParent() instanceof ViewGroup) ((ViewGroup) surface.getParent()).removeView(surface);
surface = null;
return "";
}
public String  _commitparameters() throws Exception{
camera.setParameters(params);
return "";
}
private static List list(java.util.List<?> l) {
List r = new List();
return l == null ? r : (List) AbsObjectWrapper.ConvertToWrapper(r, l);
}
private static _camerasize size(Camera.Size s) {
_camerasize r = new _camerasize();
r.Initialize();
r.Width = s.width;
r.Height = s.height;
return r;
}
public List  _getsupportedcoloreffects() throws Exception{
return list(params.getSupportedColorEffects());
}
public String  _getcoloreffect() throws Exception{
return params.getColorEffect();
}
public String  _setcoloreffect(String _effect) throws Exception{
params.setColorEffect(_effect);
return "";
}
public List  _getsupportedflashmodes() throws Exception{
return list(params.getSupportedFlashModes());
}
public String  _getflashmode() throws Exception{
return params.getFlashMode();
}
public String  _setflashmode(String _mode) throws Exception{
params.setFlashMode(_mode);
return "";
}
public _camerasize[]  _getsupportedpicturessizes() throws Exception{
java.util.List<Camera.Size> l = params.getSupportedPictureSizes();
_camerasize[] r = new _camerasize[l.size()];
for (int i = 0; i < r.length; i++) r[i] = size(l.get(i));
return r;
}
public _camerasize  _getpicturesize() throws Exception{
return size(params.getPictureSize());
}
public String  _setpicturesize(int _width,int _height) throws Exception{
params.setPictureSize(_width, _height);
return "";
}
public _camerasize  _getpreviewsize() throws Exception{
return size(params.getPreviewSize());
}
public String  _setjpegquality(int _quality) throws Exception{
params.setJpegQuality(_quality);
return "";
}
public String  _setcontinuousautofocus() throws Exception{
java.util.List<String> modes = params.getSupportedFocusModes();
if (modes == null) return "";
if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
return "";
}
public boolean  _iszoomsupported() throws Exception{
return params.isZoomSupported();
}
public int  _getmaxzoom() throws Exception{
return params.getMaxZoom();
}
public String  _setzoom(int _zoom) throws Exception{
params.setZoom(_zoom);
return "";
}
public List  _getsupportedpreviewfpsrange() throws Exception{
java.util.List<int[]> l = params.getSupportedPreviewFpsRange();
return list(l == null ? new java.util.ArrayList<int[]>() : l);
}
public String  _setpreviewfpsrange(int _min,int _max) throws Exception{
params.setPreviewFpsRange(_min, _max);
return "";
}
public int  _getmaxnumfocusareas() throws Exception{
return params.getMaxNumFocusAreas();
}
/** The focus area, in the camera's -1000..1000 coordinates, applied at once. */
public String  _setfocusarea(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect,int _weight) throws Exception{
params.setFocusAreas(java.util.Collections.singletonList(new Camera.Area(_rect.getObject(), _weight)));
camera.setParameters(params);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
