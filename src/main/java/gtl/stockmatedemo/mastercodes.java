/*
 * Builds an in-memory SQLite table of product codes, each tagged with the source it came from: the
 * current outlet's products, the outlet's master file, or the master outlet's products file.
 * _initialize creates the Codes table and then starts the three loaders in that order. Every row
 * goes through _insert, which keeps the first source stored for a code, except that an outlet
 * insert resets the source to 1. _find and _getallcodes read the table back. The two resumable
 * loaders pause with Sleep(0), so the three loaders interleave rather than finish one after
 * another.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mastercodes extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; it is filled by reflection the first time any
     * instance runs innerInitialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is created only on the first call. Every call then runs class_globals, which
     * resets all fields, either directly by reflection in shell mode or through the class_globals
     * event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.mastercodes");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
          
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", gtl.stockmatedemo.mastercodes.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Opened on ":memory:", so the codes exist only while this connection is open.
 */
public anywheresoftware.b4a.sql.SQL _db = null;
/**
 * Zero also serves as _find's "no match" result, so no real source can use 0.
 */
public int _not_found = 0;
public int _outlet = 0;
public int _master_file = 0;
public int _master_outlet = 0;
public gtl.stockmatedemo.main._smclasses _classes = null;
public b4a.example.dateutils _dateutils = null;
public gtl.stockmatedemo.main _main = null;
public gtl.stockmatedemo.import_product _import_product = null;
public gtl.stockmatedemo.bluetoothservice _bluetoothservice = null;
public gtl.stockmatedemo.bluetooth _bluetooth = null;
public gtl.stockmatedemo.outlets _outlets = null;
public gtl.stockmatedemo.unknownbarcode _unknownbarcode = null;
public gtl.stockmatedemo.barcodesform _barcodesform = null;
public gtl.stockmatedemo.selectproduct _selectproduct = null;
public gtl.stockmatedemo.select_location _select_location = null;
public gtl.stockmatedemo.addproduct _addproduct = null;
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
public gtl.stockmatedemo.starter _starter = null;
public gtl.stockmatedemo.statemanager _statemanager = null;
public gtl.stockmatedemo.titles _titles = null;
public gtl.stockmatedemo.viewfile _viewfile = null;
public gtl.stockmatedemo.viewfile2 _viewfile2 = null;
public gtl.stockmatedemo.httputils2service _httputils2service = null;
public gtl.stockmatedemo.xuiviewsutils _xuiviewsutils = null;

/**
 * Runs synchronously. It returns early when the outlet has no master outlet (master_out_id 0), or
 * when the products file is missing or empty. For master_out_id 7 it reads productsfilestem +
 * "1.txt" from home_folder + "/out7".
 */
public String  _add_master_products() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.List _read_list = null;
int _i = 0;
String[] _row = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_read_list = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
// Only outlets linked to a master outlet have a master products file
if (outlets._outlet_info.master_out_id==0) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._home_folder+"/out"+BA.NumberToString(outlets._outlet_info.master_out_id),_classes.Utils._productsfilestem+"1.txt")==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_read_list.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Size(_main._home_folder+"/out"+BA.NumberToString(outlets._outlet_info.master_out_id),_classes.Utils._productsfilestem+"1.txt")==0) { 
if (true) return "";};
_read_list = _su.LoadCSV(_main._home_folder+"/out"+BA.NumberToString(outlets._outlet_info.master_out_id),_classes.Utils._productsfilestem+"1.txt",BA.ObjectToChar(","));
{
final int step22 = 1;
// An empty list gives a limit of -1, so the loop body never runs.
final int limit22 = (int) (_read_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
_row = (String[])(_read_list.Get(_i));
// Only the first column of each CSV row is used.
_insert(_row[(int) (0)],_master_outlet);
 }
};
return "";
}
public void  _add_outlet_products() throws Exception{
// Control returns to the caller at the loader's first Sleep, and nothing lets the caller wait for
// it to finish.
ResumableSub_add_outlet_products rsub = new ResumableSub_add_outlet_products(this);
rsub.resume(ba, null);
}
// Adds the codes of the current outlet's products, yielding every 500 products
public static class ResumableSub_add_outlet_products extends BA.ResumableSub {
public ResumableSub_add_outlet_products(gtl.stockmatedemo.mastercodes parent) {
this.parent = parent;
}
gtl.stockmatedemo.mastercodes parent;
/**
 * These fields keep the loop position between resumes.
 */
long _i = 0L;
long step5;
long limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case is one step of the loop. State 11 tests the bound, 3 inserts, 4 decides whether to
    // pause, 12 advances _i, and 10 then -1 end the run.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
_i = 0L;
step5 = 1L;
limit5 = parent._sm_count._number_of_products-1;
_i = 0L;
this.state = 11;
if (true) break;

case 3:
this.state = 4;
// Assumes _prod_list holds at least _number_of_products entries.
parent._insert(parent._sm_count._prod_list[(int) _i].code,parent._outlet);
 if (true) break;

case 4:
this.state = 9;
// Index 0 also matches, so the loader pauses after its very first product. With 1200 products it
// pauses after indexes 0, 500 and 1000.
if (_i % 500L==0L) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
parent.__c.Sleep(parent.getActivityBA(),this,(int) (0));
// Returning here hands control back. The next resume enters case 13 and continues the loop.
this.state = 13;
return;
case 13:
this.state = 9;
;
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

case 11:
this.state = 10;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
 if (true) break;

case 12:
this.state = 11;
_i = 0L + _i + step5;
if (true) break;
            }
        }
    }
}
/**
 * Also replaces _classes, which is why _initialize assigns _classes only after innerInitialize.
 */
public String  _class_globals() throws Exception{
_db = new anywheresoftware.b4a.sql.SQL();
_not_found = 0;
_outlet = 0;
_master_file = 0;
_master_outlet = 0;
// Source values stored for each code
_not_found = (int) (0);
_outlet = (int) (1);
_master_file = (int) (2);
_master_outlet = (int) (3);
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Returns the stored source number, or _not_found (0) when the code is absent or its Source text
 * is not numeric. For example, a row ("12345", 1) gives 1.
 */
public int  _find(String _code) throws Exception{
String _data = "";
_data = "";
_data = _db.ExecQuerySingleResult2("SELECT Source FROM Codes WHERE Code = ?;",new String[]{_code});
if (_data== null) { 
return _not_found;};
if (_classes.Utils._isnumber2(_data)) { 
// Parsing as a double first also accepts a value stored as "1.0".
return (int) (Double.parseDouble(_data));
 }else {
return _not_found;
 }
}
/**
 * Returns an empty array when the table has no rows.
 */
public String[]  _getallcodes() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
long _i = 0L;
String[] _allcodes = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0L;
_allcodes = new String[(int) (0)];
java.util.Arrays.fill(_allcodes,"");
// Rows come grouped by source, and codes are sorted within each group.
_c.setObject((android.database.Cursor)(_db.ExecQuery("SELECT Code, Source FROM CODES order by source, code;")));
if (_c.getRowCount()>0) { 
_allcodes = new String[(int) (_c.getRowCount())];
java.util.Arrays.fill(_allcodes,"");
{
final int step5 = 1;
final long limit5 = (long) (_c.getRowCount()-1);
_i = (long) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_c.setPosition((int) (_i));
// Each entry is the code and its source separated by a space, such as "12345 1".
_allcodes[(int) (_i)] = _c.GetString2((int) (0))+" "+_c.GetString2((int) (1));
 }
};
 };
return _allcodes;
}
public String  _initialize(anywheresoftware.b4a.BA _vba,gtl.stockmatedemo.main._smclasses _c) throws Exception{
innerInitialize(_vba);
_classes = _c;
try { 
// A failure here is only logged. The loaders below still run, and each of their inserts then fails
// and is logged in _insert.
_db.Initialize("",":memory:",anywheresoftware.b4a.keywords.Common.True);
_db.ExecNonQuery("CREATE TABLE Codes ( Code varchar(5), source int, CONSTRAINT CodePK PRIMARY KEY (Code));");
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("141353222",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
// Both resumable loaders pause after their first row. As a result, _add_master_products inserts
// all of its codes before the rest of the outlet and master-file rows arrive.
_add_outlet_products();
_read_master_file();
_add_master_products();
return "";
}
public String  _insert(String _code,int _source) throws Exception{
// Codes longer than _z_max_code are dropped without any message.
if (_code.length()>_constants._z_max_code) { 
if (true) return "";};
try { 
// OR IGNORE keeps the existing row when the code is already present, so the first source inserted
// wins. The source number is concatenated into the SQL, and the code is passed as a bound
// parameter.
_db.ExecNonQuery2("INSERT OR IGNORE INTO Codes (Code, Source) VALUES (?, "+BA.NumberToString(_source)+") ;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_code}));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("141615366",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
// Outlet products take precedence over codes already inserted from other sources
try { 
if (_source==_outlet) { 
// The literal 1 matches the value of _outlet, so outlet codes override a master-file or
// master-outlet source stored earlier.
_db.ExecNonQuery2("UPDATE Codes SET Source = 1 WHERE Code = ?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_code}));
 };
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("141615373",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
/**
 * The returned wrapper lets a caller wait for the Boolean result. _initialize ignores it.
 */
public Common.ResumableSubWrapper  _read_master_file() throws Exception{
ResumableSub_read_master_file rsub = new ResumableSub_read_master_file(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Adds the codes from the master file, yielding every 500 rows; returns whether the file exists
public static class ResumableSub_read_master_file extends BA.ResumableSub {
public ResumableSub_read_master_file(gtl.stockmatedemo.mastercodes parent) {
this.parent = parent;
}
gtl.stockmatedemo.mastercodes parent;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.List _read_list = null;
int _i = 0;
String[] _row = null;
int step20;
int limit20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_su = new anywheresoftware.b4a.objects.StringUtils();
_read_list = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
if (true) break;

case 1:
this.state = 16;
// Looks for the master file, masterfilename, in the outlet folder.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._main._outlet_folder,parent._classes.Utils._masterfilename)) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
_read_list.Initialize();
_read_list = _su.LoadCSV(parent._main._outlet_folder,parent._classes.Utils._masterfilename,BA.ObjectToChar(","));
 if (true) break;

case 4:
this.state = 13;
step20 = 1;
limit20 = _read_list.getSize()-1;
_i = 0;
this.state = 17;
if (true) break;

case 6:
this.state = 7;
_row = (String[])(_read_list.Get(_i));
parent._insert(_row[(int) (0)],parent._master_file);
 if (true) break;

case 7:
this.state = 12;
// As in the outlet loader, row 0 also triggers a pause.
if (_i % 500==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent.__c.Sleep(parent.getActivityBA(),this,(int) (0));
this.state = 19;
return;
case 19:
this.state = 12;
;
 if (true) break;

case 12:
this.state = 18;
;
 if (true) break;

case 13:
this.state = 16;
if (true) {
// Reached after the loop, including when the file has no rows, and reports that the file existed.
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;};
 if (true) break;

case 15:
this.state = 16;
if (true) {
// Reports a missing master file. No codes are added in this case.
parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;};
 if (true) break;

case 16:
this.state = -1;
;
if (true) break;

case 17:
this.state = 13;
if ((step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20)) this.state = 6;
 if (true) break;

case 18:
this.state = 17;
_i = ((int)(0 + _i + step20)) ;
if (true) break;
            }
        }
    }
}
}
