/*
 * Loads, saves and patches an outlet's comma-separated product files, and keeps the shared product
 * array in sm_count (or the import array in import_product) in step with them. File number 1 holds
 * full product records and any other file number holds only stock figures. _get_product_string
 * writes a row and _read_product reads it back by fixed column positions, so the two must be
 * changed together. Reading runs through the resumable read_products_file state machine, which
 * resets counts, parses rows into array slots by position and rebuilds the size-code table;
 * writers rewrite or append a file and then back it up. _initialize must run first so ba and
 * _classes are set.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

//search i_ for import products
public class productsfilec extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * State machine behind _read_products_file: each resume call runs from the saved state until
	 * it returns a result or suspends in WaitFor, and the next resume continues from there.
	 */
	public static class ResumableSub_read_products_file extends BA.ResumableSub {
		public ResumableSub_read_products_file(gtl.stockmatedemo.productsfilec parent,int _bar_number) {
			this.parent = parent;
			this._bar_number = _bar_number;
		}
		gtl.stockmatedemo.productsfilec parent;
		int _bar_number;
		/**
		 * The loop bounds and every local live in fields because the code leaves resume at each
		 * wait and must find the same values when it comes back.
		 */
		int limit;
		int step;
		StringUtils _su = null;
		anywheresoftware.b4a.objects.collections.List _read_list = null;
		int _i = 0;
		int _num_to_read = 0;
		String[] _row = null;
		anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
		String _myline = "";
		int _res = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
         // catchState selects the state that handles an exception
         try {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_su = new StringUtils();
_read_list = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_num_to_read = 0;
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_myline = "";
// Counts are reset before the file is opened, so a failed read still leaves _number_of_products at
// zero rather than stale.
parent._sm_count._number_of_rows = (int) (0);
parent._sm_count._number_of_products = (int) (0);
if (true) break;

case 1:
//try
this.state = 12;
// While catchState is 5, any exception thrown in state 3 jumps to state 5 through the catch block
// at the bottom of resume.
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 12;
this.catchState = 5;
// The name is built as stem + bar number + extension in the current outlet folder; the whole text
// is read first only so its length can be tested in state 15.
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(parent._main._outlet_folder,parent._classes.Utils._productsfilestem+BA.NumberToString(_bar_number)+parent._classes.Utils._text_ext).getObject()));
_myline = parent._classes.Utils._removebom(_reader.ReadAll());
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// The read-failure message is shown without waiting for it to be dismissed, unlike the load
// failure in state 25, and the sub then closes the reader and returns False.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Could not read product file. If this error persists, please contact Acme Software."),BA.ObjectToCharSequence("File error"),ba);
 if (true) break;

case 6:
//if
this.state = 11;
if (_reader.IsInitialized()) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
_reader.Close();
 if (true) break;

case 11:
this.state = 12;
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

case 12:
//if
this.state = 15;
this.catchState = 0;
// Only file 1 wipes the array and recomputes size codes; other file numbers write stock figures
// over slots that file 1 has already filled.
if (_bar_number==1) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent._clearproducts(parent._sm_count._prod_list);
parent._sm_count._number_of_products = (int) (0);
parent._sm_count._sizecodes = parent._getsizecodes();
 if (true) break;

case 15:
//if
this.state = 43;
if (_myline.length()>0) { 
this.state = 17;
}else {
// An empty file counts as success with zero products (state 42), not as an error.
this.state = 42;
}if (true) break;

case 17:
this.state = 18;

case 18:
//if
this.state = 40;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._main._outlet_folder,parent._classes.Utils._productsfilestem+BA.NumberToString(_bar_number)+parent._classes.Utils._text_ext)) { 
this.state = 20;
}else {
this.state = 39;
}if (true) break;

case 20:
this.state = 21;
_read_list.Initialize();
if (true) break;

case 21:
//try
this.state = 26;
this.catchState = 25;
this.state = 23;
if (true) break;

case 23:
this.state = 26;
this.catchState = 25;
// LoadCSV parses the same file a second time, this time into rows of String arrays split on
// commas.
_read_list = _su.LoadCSV(parent._main._outlet_folder,parent._classes.Utils._productsfilestem+BA.NumberToString(_bar_number)+parent._classes.Utils._text_ext,BA.ObjectToChar(","));
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Could not load product file. If this error persists, please contact Acme Software."),BA.ObjectToCharSequence("File error"),ba);
// Suspends until the message box raises msgbox_result; resume then enters state 44 with the chosen
// button in result[0], and the sub returns False.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 44;
return;
case 44:
this.state = 26;
_res = (Integer) result[0];
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

case 26:
this.state = 27;
this.catchState = 0;
_num_to_read = _read_list.getSize();
 if (true) break;

case 27:
//if
this.state = 30;
// Rows beyond the capacity of _prod_list are ignored; with a limit of 500, a 620-row file loads
// only rows 0 to 499.
if (_num_to_read>parent._constants._z_max_products) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_num_to_read = (int) (parent._constants._z_max_products);
if (true) break;

case 30:
//for
this.state = 37;
step = 1;
limit = (int) (_num_to_read-1);
_i = (int) (0) ;
this.state = 45;
if (true) break;

case 45:
//for loop condition
this.state = 37;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) { 
this.state = 32;
}if (true) break;

case 46:
//for loop increment
this.state = 45;
_i = ((int)(0 + _i + step));
if (true) break;

case 32:
this.state = 33;
_row = (String[])(_read_list.Get(_i));
if (true) break;

case 33:
//if
this.state = 36;
// Only the first cell of the first row can carry a byte-order mark, so only that cell is stripped.
if (_i==0) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_row[(int) (0)] = parent._classes.Utils._removebom(_row[(int) (0)]);
if (true) break;

case 36:
this.state = 46;
// Row i always goes into slot i, so a stock-figures file is matched to products by row position
// and not by code, and its rows must be in the same order as file 1.
parent._read_product(_row,_bar_number,parent._sm_count._prod_list[_i]);
parent._sm_count._prod_list[_i].index = _i;
// _number_of_products counts rows parsed, whether or not _read_product reported success for a row.
parent._sm_count._number_of_products = (int) (parent._sm_count._number_of_products+1);
 if (true) break;

case 37:
this.state = 40;
parent._sm_count._sizecodes = parent._getsizecodes();
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 39:
this.state = 40;
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

case 40:
this.state = 43;
 if (true) break;

case 42:
this.state = 43;
parent._sm_count._number_of_products = (int) (0);
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 43:
this.state = -1;
 if (true) break;

            }
         } catch (Exception e0) {
            // catchState 0 means no handler is active, so the exception propagates to the caller;
            // otherwise it is stored in ba and control moves to the handler state.
            if (catchState == 0)
                throw e0;
            else {
                state = catchState;
                ba.setLastException(e0);
            }
         }
        }
    }
}
/**
 * Static, so the reflection-built map of subs is built once and shared by every instance.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Replaced in _initialize by the instance the caller passes in.
 */
public gtl.stockmatedemo.main._smclasses _classes = null;
public dateutils _dateutils = null;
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
 * Builds the BA context once per instance and loads the sub map once per class, then runs
 * _class_globals, reflectively in shell mode or through an event otherwise.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.stockmatedemo.productsfilec");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", gtl.stockmatedemo.productsfilec.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Empty handler; its name lets WaitFor("msgbox_result") in the read state machine be resumed when
 * a message box closes.
 */
public void _msgbox_result(int _res) throws Exception{
}
public String _class_globals() throws Exception{
_classes = new gtl.stockmatedemo.main._smclasses();
return "";
}
/**
 * Appends the line for one product to a products file in the out<outlet_id> folder under the home
 * folder, and then backs that file up. If several slots share the code, the last one wins; if none
 * matches, an empty line is appended. Returns True on every path that finishes.
 */
public boolean _append_products_file(long _outlet_id,int _file_number,String _prodcode) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writestream = null;
String _file_path = "";
int _max_l = 0;
String _thisstring = "";
int _i = 0;
_writestream = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_file_path = _main._home_folder+"/out"+BA.NumberToString(_outlet_id);
_max_l = (int) (_sm_count._number_of_products-1);
_thisstring = "";
{
final int step7 = 1;
final int limit7 = _max_l;
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
if (_sm_count._prod_list[_i].code.equals(_prodcode)) { 
_thisstring = _get_product_string(_sm_count._prod_list[_i],_file_number);
 };
 }
};
// Passing True to OpenOutput opens the file in append mode, so existing rows are kept.
_writestream.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_file_path,_classes.Utils._productsfilestem+BA.NumberToString(_file_number)+_classes.Utils._text_ext,anywheresoftware.b4a.keywords.Common.True).getObject()));
_writestream.WriteLine(_thisstring);
_writestream.Flush();
_writestream.Close();
// Hides any progress dialog the caller left open before the backup steps run.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The first auto backup runs only once; afterwards only the outlet folder and this file are backed
// up.
if (_classes.Backups._initial_auto_backup_done==anywheresoftware.b4a.keywords.Common.False) { 
_classes.Backups._initial_auto_backup();};
_classes.Backups._create_backup_outlet_folder(_outlet_id,anywheresoftware.b4a.keywords.Common.True);
_classes.Backups._backup_file(_outlet_id,_classes.Utils._productsfilestem+BA.NumberToString(_file_number)+_classes.Utils._text_ext,anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Resets every one of the _z_max_products slots, not only the used ones, so the array must hold at
 * least that many initialized products. Index and IsInitialized are left unchanged.
 */
public String  _clearproducts(gtl.stockmatedemo.sm_count._product[] _p) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_constants._z_max_products-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_p[_i].binnumber = "";
_p[_i].close_items = (int) (0);
_p[_i].close_units = (int) (0);
_p[_i].code = "";
_p[_i].cost_price = (float) (0);
_p[_i].description = "";
_p[_i].emptyweight = (long) (0);
_p[_i].fullweight = (long) (0);
_p[_i].live = anywheresoftware.b4a.keywords.Common.False;
_p[_i].open_items = (int) (0);
_p[_i].open_units = (int) (0);
_p[_i].opticweight = (long) (0);
_p[_i].section = (int) (0);
_p[_i].selling_price = (float) (0);
_p[_i].size_code = (int) (0);
_p[_i].size_count = (int) (0);
_p[_i].size_desc = "";
_p[_i].size_uom = (float) (0);
_p[_i].subsection = (int) (0);
_p[_i].trans_items = (int) (0);
_p[_i].trans_units = (int) (0);
_p[_i].vintage = (int) (0);
 }
};
return "";
}
/**
 * Builds one CSV row ending in a carriage return; WriteLine then adds its own line break. Text
 * fields are wrapped in double quotes (Chr 34). Prices use NumberFormat2 with two decimals and no
 * grouping (3.5 gives "3.50"), and unit counts use no decimals (7 gives "7").
 */
public String  _get_product_string(gtl.stockmatedemo.sm_count._product _p,int _file_number) throws Exception{
String _product_string = "";
if (_file_number==1) { 
 // full product record
if (_main._doing_food==anywheresoftware.b4a.keywords.Common.True) { 
// Food layout: code, description, section, size description, size count, cost, open items and open
// units fill columns 0 to 7, live goes in column 8, twelve filler values fill columns 9 to 20, and
// the size code lands in column 21, which is where _read_product looks for it.
_product_string = _p.code+","+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_p.description+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
_product_string = _product_string+","+BA.NumberToString(_p.section);
_product_string = _product_string+","+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_p.size_desc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
_product_string = _product_string+","+BA.NumberToString(_p.size_count);
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.cost_price,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_product_string = _product_string+","+BA.NumberToString(_p.open_items);
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.open_units,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Non-food layout: columns 0 to 11 run from code to open units, columns 12 and 13 are written as 0
// where _read_product reads trans_items and trans_units, selling price is column 14, live is 15,
// fillers are 16 to 27, the weights are 28 to 30 and the size code is 31.
_product_string = _p.code+","+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_p.description+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
_product_string = _product_string+","+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_p.binnumber+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
_product_string = _product_string+","+BA.NumberToString(_p.vintage);
_product_string = _product_string+","+BA.NumberToString(_p.section);
_product_string = _product_string+","+BA.NumberToString(_p.subsection);
_product_string = _product_string+","+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_p.size_desc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
_product_string = _product_string+","+BA.NumberToString(_p.size_count);
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.size_uom,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.cost_price,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_product_string = _product_string+","+BA.NumberToString(_p.open_items);
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.open_units,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_product_string = _product_string+","+BA.NumberToString(0);
_product_string = _product_string+","+BA.NumberToString(0);
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.selling_price,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 };
// Live is written as 1 or 0, matching the exact "1" test in _read_product.
if (_p.live==anywheresoftware.b4a.keywords.Common.True) { 
_product_string = _product_string+","+BA.NumberToString(1);
 }else {
_product_string = _product_string+","+BA.NumberToString(0);
 };
_product_string = _product_string+",0,1.00,0,1.00,0,1.00,0,1.00,0,1.00,0,1.00";
if (_main._doing_food==anywheresoftware.b4a.keywords.Common.False) { 
 // non-food specific
_product_string = _product_string+","+BA.NumberToString(_p.emptyweight);
_product_string = _product_string+","+BA.NumberToString(_p.fullweight);
_product_string = _product_string+","+BA.NumberToString(_p.opticweight);
 };
_product_string = _product_string+","+BA.NumberToString(_p.size_code);
}else { 
 // stock figures only
_product_string = _p.code+","+BA.NumberToString(_p.open_items);
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.open_units,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_product_string = _product_string+",0";
_product_string = _product_string+",0";
_product_string = _product_string+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.selling_price,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
if (_p.live==anywheresoftware.b4a.keywords.Common.True) { 
_product_string = _product_string+","+BA.NumberToString(1);
 }else {
_product_string = _product_string+","+BA.NumberToString(0);
 };
 };
_product_string = _product_string+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
return _product_string;
}
/**
 * Builds a table indexed by size code (slots 1 to 500) that holds the first size description seen
 * for each code; codes of 0 or less are skipped. For example, products with size code 5 "70cl" and
 * then 5 "75cl" leave entry 5 as "70cl".
 */
public String[]  _getsizecodes() throws Exception{
String[] _sc = null;
int _i = 0;
_sc = new String[(int) (501)];
java.util.Arrays.fill(_sc,"");
{
final int step3 = 1;
final int limit3 = _sm_count._number_of_products;
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
if (_sm_count._prod_list[_i].size_code>0 && (_sc[_sm_count._prod_list[_i].size_code]).equals("")) { 
_sc[_sm_count._prod_list[_i].size_code] = _sm_count._prod_list[_i].size_desc;
 };
 }
};
return _sc;
}
/**
 * innerInitialize runs _class_globals, which creates a new _smclasses; the assignment after it
 * replaces that with the caller's instance, so the order of these two lines matters.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,gtl.stockmatedemo.main._smclasses _classes) throws Exception{
innerInitialize(_ba);
this._classes = _classes;
return "";
}
/**
 * Rewrites file 1 of an outlet line by line into a tmp-prefixed copy, swapping in a freshly
 * formatted record for every line whose code matches. It returns False if the file is missing or
 * any step throws, and True otherwise, even when no line matched.
 */
public boolean  _overwrite_product(long _outlet_id,gtl.stockmatedemo.sm_count._product _supp) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
String _file_path = "";
String _filename = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
String _line = "";
boolean _replaced = false;
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_file_path = _main._home_folder+"/out"+BA.NumberToString(_outlet_id);
_filename = _classes.Utils._productsfilestem+"1"+_classes.Utils._text_ext;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_file_path,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
try {
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_file_path,_filename).getObject()));
// A leftover temp file is deleted first, and OpenOutput is also called with append off, so the
// copy always starts empty.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_file_path,"tmp"+_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_file_path,"tmp"+_filename);};
_writer.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_file_path,"tmp"+_filename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_replaced = anywheresoftware.b4a.keywords.Common.False;
_line = _reader.ReadLine();
if (_line!= null) { 
_line = _classes.Utils._removebom(_line);};
while (_line!= null) {
// Matching on code plus a comma stops code "12" from also replacing the line for "123".
if (_line.startsWith(_supp.code+",")) { 
_writer.WriteLine(_get_product_string(_supp,(int) (1)));
_replaced = anywheresoftware.b4a.keywords.Common.True;
 }else {
_writer.WriteLine(_line);
 };
_line = _reader.ReadLine();
 }
;
_reader.Close();
_writer.Close();
// The original is replaced only when a line changed; otherwise the original stays and the temp
// copy is left on disk.
if (_replaced==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_file_path,_filename);
_classes.Utils._filerename(_file_path+"/tmp"+_filename,_file_path+"/"+_filename);
 };
 } 
       catch (Exception e31) {
			ba.setLastException(e31);
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Reads products file 1 from the import outlet folder into _import_product._i_prod_list using the
 * full-record layout. The text is first copied into a temp file, which is the one parsed. Returns
 * True for a loaded or empty file and False if the temp file is missing; open and read errors
 * propagate to the caller.
 */
public boolean  _read_i_products_file() throws Exception{
StringUtils _su = null;
anywheresoftware.b4a.objects.collections.List _read_list = null;
int _num_to_read = 0;
String[] _row = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
String _myline = "";
int _i = 0;
_su = new StringUtils();
_read_list = new anywheresoftware.b4a.objects.collections.List();
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_import_product._number_of_rows = (int) (0);
_import_product._number_of_products = (int) (0);
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_import_outlets._imp_outlet_folder,_classes.Utils._prodtempfilename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_import_outlets._imp_outlet_folder,_classes.Utils._prodtempfilename);};
// Clears the import array before reading, so slots past the new row count hold no old data.
_clearproducts(_import_product._i_prod_list);
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_import_outlets._imp_outlet_folder,_classes.Utils._productsfilestem+BA.NumberToString(1)+_classes.Utils._text_ext).getObject()));
_myline = _reader.ReadAll();
_writer.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_import_outlets._imp_outlet_folder,_classes.Utils._prodtempfilename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_writer.WriteLine(_myline);
_writer.Close();
if (_myline.length()>0) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_import_outlets._imp_outlet_folder,_classes.Utils._prodtempfilename)) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Reading products"));
_read_list.Initialize();
_read_list = _su.LoadCSV(_import_outlets._imp_outlet_folder,_classes.Utils._prodtempfilename,BA.ObjectToChar(","));
if (_read_list.getSize()>300) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Reading products"));};
_num_to_read = _read_list.getSize();
// Capped to the same array capacity as the main product list.
if (_num_to_read>_constants._z_max_products) { 
_num_to_read = (int) (_constants._z_max_products);};
{
final int step89 = 1;
final int limit89 = (int) (_num_to_read-1);
for (_i = (int) (0) ; (step89 > 0 && _i <= limit89) || (step89 < 0 && _i >= limit89); _i = ((int)(0 + _i + step89)) ) {
_row = (String[])(_read_list.Get(_i));
if (_i==0) { 
_row[(int) (0)] = _classes.Utils._removebom(_row[(int) (0)]);};
_read_product(_row,(int) (1),_import_product._i_prod_list[_i]);
_import_product._i_prod_list[_i].index = _i;
_import_product._number_of_products = (int) (_import_product._number_of_products+1);
 }
};
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
 }else {
_import_product._number_of_products = (int) (0);
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * Fills product _p from one CSV row by fixed column positions, matching _get_product_string.
 * Numbers go through Double.parseDouble and a cast, so "3.0" gives 3 and "2.9" gives 2. A short
 * row or a bad number is caught and returns False, and fields already assigned keep their new
 * values.
 */
public boolean  _read_product(String[] _row,int _file_number,gtl.stockmatedemo.sm_count._product _p) throws Exception{
if (_p.IsInitialized==anywheresoftware.b4a.keywords.Common.False) { 
_p.Initialize();};
try {
if (_file_number==1) { 
if (_main._doing_food==anywheresoftware.b4a.keywords.Common.True) { 
_p.code = _row[(int) (0)];
_p.description = _row[(int) (1)];
_p.binnumber = "";
_p.vintage = (int) (0);
_p.section = (int) (Double.parseDouble(_row[(int) (2)]));
// Size code is read from column 21, after the eight data columns, live and twelve filler columns
// of the food layout.
_p.size_code = (int) (Double.parseDouble(_row[(int) (21)]));
_p.size_desc = _row[(int) (3)];
_p.size_count = (int) (Double.parseDouble(_row[(int) (4)]));
_p.size_uom = (float) (1);
_p.cost_price = (float) (Double.parseDouble(_row[(int) (5)]));
_p.open_items = (int) (Double.parseDouble(_row[(int) (6)]));
_p.open_units = (int) (Double.parseDouble(_row[(int) (7)]));
_p.close_items = (int) (0);
_p.close_units = (int) (0);
_p.selling_price = (float) (0);
_p.live = anywheresoftware.b4a.keywords.Common.False;
// Live is set only when the cell is exactly "1"; a cell holding "1.0" or " 1" leaves it False.
if ((_row[(int) (8)]).equals(BA.NumberToString(1))) { 
_p.live = anywheresoftware.b4a.keywords.Common.True;};
 }else {
_p.code = _row[(int) (0)];
_p.description = _row[(int) (1)];
_p.binnumber = _row[(int) (2)];
_p.vintage = (int) (Double.parseDouble(_row[(int) (3)]));
_p.section = (int) (Double.parseDouble(_row[(int) (4)]));
_p.subsection = (int) (Double.parseDouble(_row[(int) (5)]));
_p.size_code = (int) (Double.parseDouble(_row[(int) (31)]));
_p.size_desc = _row[(int) (6)];
_p.size_count = (int) (Double.parseDouble(_row[(int) (7)]));
_p.size_uom = (float) (Double.parseDouble(_row[(int) (8)]));
_p.cost_price = (float) (Double.parseDouble(_row[(int) (9)]));
_p.open_items = (int) (Double.parseDouble(_row[(int) (10)]));
_p.open_units = (int) (Double.parseDouble(_row[(int) (11)]));
_p.trans_items = (int) (Double.parseDouble(_row[(int) (12)]));
_p.trans_units = (int) (Double.parseDouble(_row[(int) (13)]));
_p.close_items = (int) (0);
_p.close_units = (int) (0);
_p.selling_price = (float) (Double.parseDouble(_row[(int) (14)]));
_p.live = anywheresoftware.b4a.keywords.Common.False;
if ((_row[(int) (15)]).equals(BA.NumberToString(1))) { 
_p.live = anywheresoftware.b4a.keywords.Common.True;};
_p.emptyweight = (long) (Double.parseDouble(_row[(int) (28)]));
_p.fullweight = (long) (Double.parseDouble(_row[(int) (29)]));
_p.opticweight = (long) (Double.parseDouble(_row[(int) (30)]));
 };
 }else {
// Stock-figures rows leave code, description and the other catalogue fields as they were, and
// column 0 is not read.
_p.open_items = (int) (Double.parseDouble(_row[(int) (1)]));
_p.open_units = (int) (Double.parseDouble(_row[(int) (2)]));
_p.trans_items = (int) (Double.parseDouble(_row[(int) (3)]));
_p.trans_units = (int) (Double.parseDouble(_row[(int) (4)]));
_p.close_items = (int) (0);
_p.close_units = (int) (0);
_p.selling_price = (float) (Double.parseDouble(_row[(int) (5)]));
_p.live = anywheresoftware.b4a.keywords.Common.False;
if ((_row[(int) (6)]).equals(BA.NumberToString(1))) { 
_p.live = anywheresoftware.b4a.keywords.Common.True;};
 };
 } 
       catch (Exception e47) {
			ba.setLastException(e47);
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Starts the state machine at once and runs it until its first return or wait, then hands back a
 * wrapper that callers can wait on for the Boolean result.
 */
public Common.ResumableSubWrapper  _read_products_file(int _bar_number) throws Exception{
ResumableSub_read_products_file rsub = new ResumableSub_read_products_file(this,_bar_number);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Looks up one product in an outlet's file 1 by exact code and returns its catalogue data with
 * every stock figure and the selling price set to zero, then fills _barcodes for that code. It
 * returns False for an outlet id below 1, a missing file, no match or any error.
 */
public boolean  _read_single_product(long _outlet_id,String _prodcode,gtl.stockmatedemo.sm_count._product _rproduct,anywheresoftware.b4a.objects.collections.Map _barcodes) throws Exception{
StringUtils _su = null;
anywheresoftware.b4a.objects.collections.List _read_list = null;
String[] _row = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
String _file_path = "";
String _filename = "";
int _i = 0;
String _myline = "";
_su = new StringUtils();
_read_list = new anywheresoftware.b4a.objects.collections.List();
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
if (_outlet_id<1) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_barcodes.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_barcodes.Initialize();};
_file_path = _main._home_folder+"/out"+BA.NumberToString(_outlet_id);
_filename = _classes.Utils._productsfilestem+"1"+_classes.Utils._text_ext;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_file_path,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
try {
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_file_path,_filename).getObject()));
_myline = _reader.ReadAll();
_myline = _classes.Utils._removebom(_myline);
_reader.Close();
// A cheap substring test on the whole text rejects absent codes before the CSV parse; because it
// can also match inside other fields, the loop below still compares column 0 exactly.
if (_myline.contains(_prodcode)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
_read_list.Initialize();
_read_list = _su.LoadCSV(_file_path,_filename,BA.ObjectToChar(","));
{
final int step28 = 1;
final int limit28 = (int) (_read_list.getSize()-1);
for (_i = (int) (0) ; (step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28); _i = ((int)(0 + _i + step28)) ) {
_row = (String[])(_read_list.Get(_i));
if (_i==0) { 
_row[(int) (0)] = _classes.Utils._removebom(_row[(int) (0)]);};
if ((_row[(int) (0)]).equals(_prodcode)==anywheresoftware.b4a.keywords.Common.True) { 
_read_product(_row,(int) (1),_rproduct);
_rproduct.trans_items = (int) (0);
_rproduct.trans_units = (int) (0);
_rproduct.open_items = (int) (0);
_rproduct.open_units = (int) (0);
_rproduct.close_items = (int) (0);
_rproduct.close_units = (int) (0);
_rproduct.selling_price = (float) (0);
_classes.Barcode_Utils._getproductbarcodesbyprodcode(_outlet_id,_prodcode,_barcodes);
return anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
return anywheresoftware.b4a.keywords.Common.False;
} 
       catch (Exception e28) {
			ba.setLastException(e28);
// The error is only logged; control falls through to the final return of False.
anywheresoftware.b4a.keywords.Common.LogImpl("145285433",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return false;
}
/**
 * Replaces products file file_number in the current outlet folder with one row per loaded product,
 * then backs it up under the current outlet id. A progress dialog is shown only for more than 300
 * products.
 */
public String  _write_products_file(int _file_number) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writestream = null;
int _max_l = 0;
String _thisstring = "";
int _i = 0;
_writestream = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The old file is deleted first and then opened with append off, so no stale rows remain if the
// new list is shorter.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._outlet_folder,_classes.Utils._productsfilestem+BA.NumberToString(_file_number)+_classes.Utils._text_ext)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_main._outlet_folder,_classes.Utils._productsfilestem+BA.NumberToString(_file_number)+_classes.Utils._text_ext);};
_writestream.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._outlet_folder,_classes.Utils._productsfilestem+BA.NumberToString(_file_number)+_classes.Utils._text_ext,anywheresoftware.b4a.keywords.Common.False).getObject()));
if (_sm_count._number_of_products>300) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Saving products"));};
_max_l = (int) (_sm_count._number_of_products-1);
{
final int step8 = 1;
final int limit8 = _max_l;
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_thisstring = _get_product_string(_sm_count._prod_list[_i],_file_number);
_writestream.WriteLine(_thisstring);
 }
};
_writestream.Flush();
_writestream.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_classes.Backups._initial_auto_backup_done==anywheresoftware.b4a.keywords.Common.False) { 
_classes.Backups._initial_auto_backup();};
_classes.Backups._create_backup_outlet_folder(_main._outlet_id,anywheresoftware.b4a.keywords.Common.True);
_classes.Backups._backup_file(_main._outlet_id,_classes.Utils._productsfilestem+BA.NumberToString(_file_number)+_classes.Utils._text_ext,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Records the sender and reports that no sub is found by name here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
