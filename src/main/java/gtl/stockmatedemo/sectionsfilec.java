/*
 * Loads section names from a comma-separated file into a fixed-size array owned by another module.
 * An instance must be set up through _initialize, which builds the runtime context and then stores
 * the shared class container whose Utils supplies the file name. _i_read_sections_file reads from
 * the import outlet folder into import_product's array and counts the non-empty names.
 * _read_sections_file reads from the main outlet folder into sm_count's array without counting.
 * Both return false when the file is absent and true after loading.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class sectionsfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup map shared by every instance; the first instance fills it from this class by
     * reflection and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA context, but every call, including later ones, still
        // runs class_globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.sectionsfilec");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }           
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sectionsfilec.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public main._smclasses _classes = null;
public dateutils _dateutils = null;
public main _main = null;
public import_product _import_product = null;
public bluetoothservice _bluetoothservice = null;
public bluetooth _bluetooth = null;
public outlets _outlets = null;
public unknownbarcode _unknownbarcode = null;
public barcodesform _barcodesform = null;
public selectproduct _selectproduct = null;
public select_location _select_location = null;
public addproduct _addproduct = null;
public amendments _amendments = null;
public amendments_old _amendments_old = null;
public audittrail _audittrail = null;
public b4a_scale _b4a_scale = null;
public bcscanner _bcscanner = null;
public beeps _beeps = null;
public constants _constants = null;
public consumptionreport _consumptionreport = null;
public countcheck _countcheck = null;
public edit_locations _edit_locations = null;
public flagfile _flagfile = null;
public ftpsettings _ftpsettings = null;
public import_outlets _import_outlets = null;
public intentlistener _intentlistener = null;
public keyboard _keyboard = null;
public restore _restore = null;
public scanner _scanner = null;
public selectoutlet _selectoutlet = null;
public settings _settings = null;
public settingsfile _settingsfile = null;
public sm_count _sm_count = null;
public starter _starter = null;
public statemanager _statemanager = null;
public titles _titles = null;
public viewfile _viewfile = null;
public viewfile2 _viewfile2 = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Resolves no sub by name: it stores the sender and returns SubNotFound for every call.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Gives _classes a fresh container, which _initialize replaces with the caller's container right
 * afterwards.
 */
public String  _class_globals() throws Exception{
_classes = new main._smclasses();
return "";
}
public boolean  _i_read_sections_file() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.List _secti = null;
String[] _co;
int _loopend;
int _i = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_secti = new anywheresoftware.b4a.objects.collections.List();
_co = new String[(int) (0)];
java.util.Arrays.fill(_co,"");
_loopend = 0;
_i = 0;
// The count is cleared before the existence check, so a missing file leaves it at 0 while names
// from an earlier load stay in the array.
_import_product._num_sections = (int) (0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_import_outlets._imp_outlet_folder,_classes.Utils._sectionsfilename)) { 
_secti.Initialize();
_secti = _su.LoadCSV(_import_outlets._imp_outlet_folder,_classes.Utils._sectionsfilename,BA.ObjectToChar(","));
// Read no more rows than there are section slots
_loopend = (int) (_secti.getSize()-1);
// Example: with z_max_sections 20 and a 30-row file, loopend drops from 29 to 19 and rows 0 to 19
// are read. An empty file gives -1 and the loop does not run.
if (_loopend>_constants._z_max_sections-1) { 
_loopend = (int) (_constants._z_max_sections-1);};
{
final int step18 = 1;
final int limit18 = _loopend;
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
// The section name is in the second column of each row
_co = (String[]) _secti.Get(_i);
// Each row needs at least two columns or the index 1 access throws. Slots beyond the last row read
// keep their earlier contents.
_import_product._sections[_i] = _co[(int) (1)];
// Empty names are still stored but not counted, so rows A, empty, B fill three slots and give a
// count of 2.
if ((_co[(int) (1)]).equals("") == false) { 
_import_product._num_sections = (int) (_import_product._num_sections+1);};
 }
}
;
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba,main._smclasses _cls) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, whose class_globals step resets _classes; in the other order the
// passed container would be overwritten.
_classes = _cls;
return "";
}
public boolean  _read_sections_file() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.collections.List _secti = null;
String[] _co;
int _loopend;
int _i = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_secti = new anywheresoftware.b4a.objects.collections.List();
_co = new String[(int) (0)];
java.util.Arrays.fill(_co,"");
_loopend = 0;
_i = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._sectionsfilename)) { 
_secti.Initialize();
_secti = _su.LoadCSV(_main._outlet_folder,_classes.Utils._sectionsfilename,BA.ObjectToChar(","));
// Read no more rows than there are section slots
_loopend = (int) (_secti.getSize()-1);
if (_loopend>_constants._z_max_sections-1) { 
_loopend = (int) (_constants._z_max_sections-1);};
{
final int step16 = 1;
final int limit16 = _loopend;
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
// The section name is in the second column of each row
_co = (String[]) _secti.Get(_i);
// Same clamping and column rule as the import variant, but no count is kept, and slots past the
// last row are left unchanged.
_sm_count._sections[_i] = _co[(int) (1)];
 }
}
;
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
}
