// Stand-in for the B4X library service module HttpUtils2Service (B4A compiles it into the app's
// package): runs each submitted httpjob on a worker thread and completes it on the main thread.
package gtl.stockmatedemo;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class httputils2service extends Service{
    static httputils2service mostCurrent;
    public static BA processBA;
    public static Class<?> getObject() {
        return httputils2service.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "gtl.stockmatedemo", "gtl.stockmatedemo.httputils2service");
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }
    @Override
    public android.os.IBinder onBind(Intent intent) {
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static java.util.HashMap<Integer, httpjob> _taskidtojob = null;
public static int _taskcounter = 0;

public static String  _process_globals() throws Exception{
_taskidtojob = new java.util.HashMap<Integer, httpjob>();
_taskcounter = 0;
return "";
}
public static String  _submitjob(final httpjob _job) {
final int id;
synchronized (httputils2service.class) {
    if (_taskidtojob == null) _taskidtojob = new java.util.HashMap<Integer, httpjob>();
    id = ++_taskcounter;
    _taskidtojob.put(id, _job);
}
// This stub starts a new thread for each job and runs it over HttpURLConnection. HttpUtils2Service
// instead sends every request through one shared OkHttp client.
new Thread(new Runnable() { public void run() {
    _job.execute();
    BA.handler.post(new Runnable() { public void run() { _completejob(id); } });
}}, "httpjob-" + id).start();
return "";
}
public static String  _completejob(int _taskid) {
httpjob job;
synchronized (httputils2service.class) { job = _taskidtojob.remove(_taskid); }
if (job == null) return "";
try {
    job._complete(_taskid);
} catch (Exception e) {
    throw new RuntimeException(e);
}
return "";
}
}
