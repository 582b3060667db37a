// Stand-in for the B4X library class module HttpJob (B4A compiles it into the app's package): one
// HTTP request. _download prepares a GET that httputils2service runs on a background thread with
// java.net.HttpURLConnection; when it ends, "jobdone" is raised with the job on the target module.
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

/** The request as the caller can still adjust it between _download and its submission. */
public static class HttpRequest {
    public final String url;
    public int timeout = 30000;
    HttpRequest(String url) { this.url = url; }
    public void setTimeout(int timeoutMs) { timeout = timeoutMs; }
}

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
private BA callerBA;
private HttpRequest req;
private byte[] data;

public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_taskid = 0;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
callerBA = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
/** A GET of the link; submitted on the next looper pass, so the caller can set a timeout first. */
public String  _download(String _link) throws Exception{
req = new HttpRequest(_link);
final httpjob job = this;
BA.handler.post(new Runnable() { public void run() { httputils2service._submitjob(job); } });
return "";
}
public HttpRequest _getrequest() throws Exception{
return req;
}
/** Runs the request (on the service's worker thread); keeps the body or the error. */
void execute() {
    java.net.HttpURLConnection c = null;
    try {
        c = (java.net.HttpURLConnection) new java.net.URL(req.url).openConnection();
        c.setConnectTimeout(req.timeout);
        c.setReadTimeout(req.timeout);
        int code = c.getResponseCode();
        boolean ok = code >= 200 && code < 300;
        java.io.InputStream in = ok ? c.getInputStream() : c.getErrorStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
            in.close();
        }
        byte[] body = out.toByteArray();
        if (ok) {
            data = body;
            _success = true;
        } else {
            _errormessage = body.length > 0 ? new String(body, java.nio.charset.StandardCharsets.UTF_8) : code + " " + c.getResponseMessage();
        }
    } catch (Exception e) {
        _errormessage = e.toString();
    } finally {
        if (c != null) c.disconnect();
    }
}
/** Called by httputils2service on the main thread when the request has ended. */
public String  _complete(int _id) throws Exception{
_taskid = _id;
BA t = _target instanceof B4AClass ? ((B4AClass) _target).getBA() : callerBA;
// Raised at once here; the real HttpJob calls JobDone through CallSubDelayed.
t.raiseEvent(this, "jobdone", this);
return "";
}
public String  _getstring() throws Exception{
return new String(data, java.nio.charset.StandardCharsets.UTF_8);
}
public String  _release() throws Exception{
data = null;
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
