/*
 * Zips a folder into an archive in the app's home folder, then either emails that archive or lets
 * the user save a copy to a document they pick. _save records the base file name and the email
 * choice in fields and starts a background zip. _zippy_zipdone reads those fields when the zip
 * finishes, so _save must run before that event arrives. The save branch goes through _saveas,
 * whose resumable state machine starts a create-document activity via _startactivityforresult and
 * pauses until the "ion" event returns the chosen location. _initialize must be called first,
 * because it creates the BA that every other method uses.
 */
package gtl.stockmatedemo;

import android.content.Intent;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zipandsaveas extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled by reflection only on the first initialization and
     * reused by every later BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.zipandsaveas");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets the fields to their defaults: by
        // reflection in shell mode, or as a raised event otherwise.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gtl.stockmatedemo.zipandsaveas.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
     
	// Lets the user pick a target document and copies the source stream into it; resolves to True on success.
	public static class ResumableSub_SaveAs extends BA.ResumableSub {
		/**
		 * The first resume call from _saveas enters at case 0 and runs until the WaitFor.
		 */
		public ResumableSub_SaveAs(gtl.stockmatedemo.zipandsaveas parent,anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _source,String _mimetype,String _title) {
			this.parent = parent;
			this._source = _source;
			this._mimetype = _mimetype;
			this._title = _title;
		}
		gtl.stockmatedemo.zipandsaveas parent;
		anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _source;
		String _mimetype;
		String _title;
		anywheresoftware.b4a.objects.IntentWrapper _intent = null;
		String _methodname = "";
		Object[] _args = null;
		anywheresoftware.b4a.objects.IntentWrapper _result = null;
		anywheresoftware.b4j.object.JavaObject _jo = null;
		anywheresoftware.b4j.object.JavaObject _ctxt = null;
		anywheresoftware.b4j.object.JavaObject _contentresolver = null;
		anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

		/**
		 * State trace: 0 launches the picker and parks in 5. The ion event resumes into 5, which
		 * stores the result and moves to 1. State 1 goes to 3 on RESULT_OK and to 4 otherwise.
		 * State 3 copies the data and returns True, and state 4 returns False, so a cancelled
		 * picker yields False.
		 */
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
// Ask the system for a document to create, then wait for the activity result
this.state = 1;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.intent.action.CREATE_DOCUMENT","");
_intent.AddCategory("android.intent.category.OPENABLE");
_intent.PutExtra("android.intent.extra.TITLE",(Object)(_title));
_intent.SetType(_mimetype);
parent._startactivityforresult(_intent);
// The resumable pauses here until an "ion_event" is raised. That name comes from the "ion" prefix
// given to the proxy in _startactivityforresult.
parent.__c.WaitFor("ion_event", ba, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the callback method name and result[1] holds its arguments: index 0 is the result
// code and index 1 is the returned Intent.
_methodname = (String) result[0];
_args = (Object[])result[1];
;
if (true) break;

case 1:
this.state = 4;
// -1 is RESULT_OK
if (-1.0 == BA.ObjectToNumber(_args[(int) (0)])) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_result = new anywheresoftware.b4a.objects.IntentWrapper();
_result = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent) (_args[(int) (1)]));
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wrapping the returned Intent lets getData be called reflectively, which yields the URI of the
// document the user created.
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _result.getObject());
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_contentresolver = new anywheresoftware.b4j.object.JavaObject();
_contentresolver = _ctxt.InitializeContext(ba).RunMethodJO("getContentResolver",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The URI is opened in "w" mode, so anything already in the chosen document is written over.
_out = (anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(_contentresolver.RunMethod("openOutputStream",new Object[]{_jo.RunMethod("getData",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),"w"})));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_source.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
// Callers can await this True. _zippy_zipdone starts _saveas without waiting on its result.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 4:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;
            }
        }
    }
}
/**
 * Provides the WaitFor call used inside ResumableSub_SaveAs.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the activity-result proxy created in _startactivityforresult.
 */
public Object _ion = null;
public String _folder = "";
/**
 * Base name without extension; ".zip" is appended at every use, so "stock" becomes "stock.zip".
 */
public String _localfilename = "";
/**
 * Chooses the branch taken in _zippy_zipdone: True emails the archive, False opens the save-as
 * picker.
 */
public boolean _emailing = false;
public dateutils _dateutils = null;
/**
 * Supplies _home_folder, where the archive is written by the zip and read back by both output
 * paths.
 */
public gtl.stockmatedemo.main _main = null;
public gtl.stockmatedemo.import_product _import_product = null;
public gtl.stockmatedemo.starter _starter = null;
public gtl.stockmatedemo.bluetoothservice _bluetoothservice = null;
public gtl.stockmatedemo.bluetooth _bluetooth = null;
public gtl.stockmatedemo.outlets _outlets = null;
public gtl.stockmatedemo.unknownbarcode _unknownbarcode = null;
public gtl.stockmatedemo.barcodesform _barcodesform = null;
public gtl.stockmatedemo.selectproduct _selectproduct = null;
public gtl.stockmatedemo.select_location _select_location = null;
public gtl.stockmatedemo.addproduct _addproduct = null;
public gtl.stockmatedemo.statemanager _statemanager = null;
public gtl.stockmatedemo.amendments _amendments = null;
public gtl.stockmatedemo.amendments_old _amendments_old = null;
public gtl.stockmatedemo.audittrail _audittrail = null;
public gtl.stockmatedemo.b4a_scale _b4a_scale = null;
public gtl.stockmatedemo.bcscanner _bcscanner = null;
public gtl.stockmatedemo.beeps _beeps = null;
public gtl.stockmatedemo.constants _constants = null;
public gtl.stockmatedemo.consumptionreport _consumptionreport = null;
public gtl.stockmatedemo.countcheck _countcheck = null;
public gtl.stockmatedemo.edit_locations _edit_locations = null;
public gtl.stockmatedemo.flagfile _flagfile = null;
public gtl.stockmatedemo.ftpsettings _ftpsettings = null;
public gtl.stockmatedemo.import_outlets _import_outlets = null;
public gtl.stockmatedemo.intentlistener _intentlistener = null;
public gtl.stockmatedemo.keyboard _keyboard = null;
public gtl.stockmatedemo.restore _restore = null;
public gtl.stockmatedemo.scanner _scanner = null;
public gtl.stockmatedemo.selectoutlet _selectoutlet = null;
public gtl.stockmatedemo.settings _settings = null;
public gtl.stockmatedemo.settingsfile _settingsfile = null;
public gtl.stockmatedemo.sm_count _sm_count = null;
public gtl.stockmatedemo.titles _titles = null;
public gtl.stockmatedemo.viewfile _viewfile = null;
public gtl.stockmatedemo.viewfile2 _viewfile2 = null;
public gtl.stockmatedemo.httputils2service _httputils2service = null;
public gtl.stockmatedemo.xuiviewsutils _xuiviewsutils = null;
  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but reports SubNotFound, leaving sub dispatch to the reflective htSubs
// lookup.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_ion = new Object();
_folder = "";
_localfilename = "";
_emailing = false;
return "";
}
/**
 * The archive is copied from the home folder into the file provider's shared folder, and that
 * copy's URI is attached. For example, "stock.zip" is attached as a provider URI rather than a raw
 * file path.
 */
public String  _emailreport(String _subject,String _msg) throws Exception{
gtl.stockmatedemo.fileprovider _fileprovider = null;
anywheresoftware.b4a.phone.Phone.Email _email = null;
anywheresoftware.b4a.objects.IntentWrapper _ir = null;
_fileprovider = new gtl.stockmatedemo.fileprovider();
_fileprovider._initialize(ba);
_email = new anywheresoftware.b4a.phone.Phone.Email();
// Copy the archive into the shared folder so it can be attached through the file provider
anywheresoftware.b4a.keywords.Common.File.Copy(_main._home_folder,_localfilename+".zip",_fileprovider._sharedfolder,_localfilename+".zip");
_email.Subject = _subject;
_email.Body = _msg;
_email.Attachments.Add(_fileprovider._getfileuri(_localfilename+".zip"));
_ir = new anywheresoftware.b4a.objects.IntentWrapper();
_ir = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_email.GetIntent()));
// setFlags replaces any existing flags with read-URI permission, letting the receiving email app
// open the attachment.
_ir.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_ir.getObject()));
return "";
}
/**
 * Calls this object's getBA method reflectively. _startactivityforresult needs that BA to launch
 * an activity that reports back.
 */
public Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
if (true) return _jo.RunMethod("getBA",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Example: _save(dir, "stock", True) zips dir into home/stock.zip in the background. When the zip
 * completes, it is emailed.
 */
public String  _save(String _fromfolder,String _outfilename,boolean _sendasemail) throws Exception{
ArchiverForB4A _zp = null;
_emailing = _sendasemail;
_folder = _fromfolder;
_localfilename = _outfilename;
// Zips the folder in the background; completion is raised as zippy_ZipDone
_zp = new ArchiverForB4A();
// The call returns at once. The "zippy" prefix routes the completion to _zippy_zipdone.
_zp.AsyncZipFolder(ba,_fromfolder,_main._home_folder,_outfilename+".zip","zippy");
return "";
}
/**
 * The first resume runs synchronously up to the WaitFor. The wrapper returned here lets a caller
 * wait for the later True or False.
 */
public Common.ResumableSubWrapper  _saveas(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _source,String _mimetype,String _title) throws Exception{
ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(this,_source,_mimetype,_title);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_getba()));
// The result is delivered through the "ion" event
_jo.RunMethod("startActivityForResult",new Object[]{(_ion = _jo.CreateEvent(ba,"anywheresoftware.b4a.IOnActivityResult",BA.ObjectToString("ion"),anywheresoftware.b4a.keywords.Common.Null)),(Object)(_intent.getObject())});
return "";
}
/**
 * Raised when AsyncZipFolder finishes because _save used the "zippy" event prefix; _success and
 * _failedcount are checked first, so a failed or partial zip is neither emailed nor saved.
 */
public String  _zippy_zipdone(boolean _success,int _failedcount) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
if (!_success || _failedcount > 0) return "";
if (_emailing) { 
_emailreport("StockMate Backup","StockMate Backup");
 }else {
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
// Reads back the archive the zip just wrote. The stream is consumed only after the user has picked
// a destination.
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_main._home_folder,_localfilename+".zip");
// The file name is offered as the picker's suggested title, such as "stock.zip", with a generic
// binary MIME type.
_saveas(_in,"application/octet-stream",_localfilename+".zip");
 };
return "";
}
/**
 * The body is empty; the event's data is taken by the pending WaitFor in ResumableSub_SaveAs.
 */
public void  _ion_event(String _methodname,Object[] _args) throws Exception{
}
}
