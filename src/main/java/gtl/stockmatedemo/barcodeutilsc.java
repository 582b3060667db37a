/*
 * Keeps the per-outlet barcode files and the counting screen's in-memory barcode map in step. Each
 * outlet's file sits in the home folder under "/out" plus the outlet id, one
 * barcode,prodcode,factor line per row. Readers load it with LoadCSV and strip a byte order mark
 * from the first field. Writers rename the file to a "tmp" backup, rewrite it, then delete the
 * backup, or put the backup back if anything throws. The assign and delete methods update
 * sm_count._barcodes, the changes file, the audit trail and the outlet file, and can also update
 * the master outlet. Two resumable subs search another outlet's file for a barcode and import the
 * matching product. _initialize must run first, because every file method reaches paths and
 * helpers through _classes.
 */
package gtl.stockmatedemo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A B4A class instance: the BA object made in innerInitialize dispatches its subs by name, using
 * the sub table cached in htSubs.
 */
public class barcodeutilsc extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub table shared by every instance; the first call to innerInitialize fills it by
     * reflection, and later instances pass it to the BA constructor instead of loading it again.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Helper bundle through which every file path, file name, changes-file and audit-trail call is
     * made; innerInitialize sets a fresh one, and _initialize then replaces it with the caller's.
     */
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
     * Creates this instance's BA only once, so calling it again keeps the existing event context,
     * then runs the class-globals step that resets _classes.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "gtl.stockmatedemo.barcodeutilsc");
            // Only the first instance in the process pays for loading the sub table; the result is
            // kept in the static field for all later instances.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode _class_globals is called by reflection, otherwise through the
        // "class_globals" event; both paths end by assigning a new helper bundle to _classes.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", barcodeutilsc.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Adds or updates one barcode line in an outlet's file. For example, a file holding "123,P1,1"
     * and "456,P2,6" given barcode 456, product P2, factor 12 becomes "123,P1,1" and "456,P2,12"
     * and true is returned. Given 789, P3, 1 the line is appended at the end instead. Returns true
     * only when an existing file was rewritten. Creating a new file returns false, and so does a
     * read or write failure, after a message and a restore of the backup.
     */
    public boolean _addbarcodetofile(long _outlet_id, sm_count._barcode _bc) throws Exception {
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        List _barcodes = new List();
        new StringUtils();
        // Placeholder only; each loop pass replaces _data with the fields of the current CSV row,
        // so the zero-length fill does nothing.
        String[] _data = new String[0];
        Arrays.fill(_data, "");
        // The outlet folder is the home folder plus "/out" plus the outlet id, for example
        // ".../out7" for outlet 7.
        if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename)) {
            // keep the current file as a backup while rewriting it
            _classes.Utils._filerename(main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/" + _classes.Utils._barcodesfilename,
                    main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/tmp" + _classes.Utils._barcodesfilename);
            try {
                // Opening with append false truncates a new file under the original name. This is
                // safe only because the old contents were renamed away first, which is why the
                // rows are read from the tmp copy below.
                _writer.Initialize(File.OpenOutput(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename, false).getObject());
                // Rows come from the backup, not from the file now being written, which is already
                // empty at this point.
                _barcodes = StringUtils.LoadCSV(main._home_folder + "/out" + BA.NumberToString(_outlet_id), "tmp" + _classes.Utils._barcodesfilename, BA.ObjectToChar(","));
                boolean _barcode_done = false;
                // An empty backup gives a size of zero and a limit of -1, so the loop is skipped
                // and the barcode is appended as the only line.
                long limit = _barcodes.getSize() - 1;
                for (long _i = 0L; _i <= limit; _i++) {
                    _data = (String[]) _barcodes.Get((int) _i);
                    if (_i == 0L) {
                        // the first line may start with a byte order mark
                        _data[0] = _classes.Utils._removebom(_data[0]);
                    }
                    // A match needs both the barcode and the product code. The same barcode under
                    // another product keeps its old line, and a new line is appended for the new
                    // product. A row with fewer than three fields throws into the catch block,
                    // which restores the backup.
                    if (_data[0].equals(_bc.barcode) && _data[1].equals(_bc.prodcode)) {
                        // Only the first matching row is rewritten with the new factor. Later
                        // duplicates of the same pair are written in neither branch, so the
                        // rewrite also removes duplicates.
                        if (Common.Not(_barcode_done)) {
                            _writer.WriteLine(_bc.barcode + "," + _bc.prodcode + "," + BA.NumberToString(_bc.factor));
                        }
                        _barcode_done = true;
                    } else {
                        _writer.WriteLine(_data[0] + "," + _data[1] + "," + _data[2]);
                    }
                }
                // No existing row matched, so the new pair goes at the end of the file.
                if (Common.Not(_barcode_done)) {
                    _writer.WriteLine(_bc.barcode + "," + _bc.prodcode + "," + BA.NumberToString(_bc.factor));
                }
                _writer.Flush();
                _writer.Close();
                // The backup is removed only after the new file is flushed and closed. An
                // exception before this point leaves the backup in place for the catch block to
                // restore.
                File.Delete(main._home_folder + "/out" + BA.NumberToString(_outlet_id), "tmp" + _classes.Utils._barcodesfilename);
                return true;
            } catch (Exception e) {
                // Records the exception for the B4A runtime and tells the user. The method does
                // not rethrow, so callers learn of the failure only from the false result.
                ba.setLastException(e);
                Common.MsgboxAsync(BA.ObjectToCharSequence("Could not read barcode file. If this error persists, please contact Northwind Software."),
                        BA.ObjectToCharSequence("File error"), ba);
                // Closing the writer releases the half-written file before it is deleted below.
                if (_writer.IsInitialized()) {
                    _writer.Close();
                }
                // restore the backup
                if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), "tmp" + _classes.Utils._barcodesfilename)) {
                    File.Delete(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename);
                    _classes.Utils._filerename(main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/tmp" + _classes.Utils._barcodesfilename,
                            main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/" + _classes.Utils._barcodesfilename);
                }
            }
        } else {
            // No file yet: opening in append mode creates it, and the single line written becomes
            // its whole content.
            _writer.Initialize(File.OpenOutput(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename, true).getObject());
            _writer.WriteLine(_bc.barcode + "," + _bc.prodcode + "," + BA.NumberToString(_bc.factor));
            _writer.Flush();
            _writer.Close();
        }
        return false;
    }

    /**
     * Adds a barcode to the master outlet's file, but only when the master outlet's products file
     * holds this product code; _read_single_product fills _this_product and _bcs as a side effect.
     * Two audit entries are written to the master outlet: one naming the counting outlet, and one
     * naming the product and the barcode. Returns false in every path, whether or not anything was
     * written.
     */
    public boolean _assign_barcode_to_master_product(String _prodcode, String _barcode, double _factor) throws Exception {
        sm_count._barcode _bc = new sm_count._barcode();
        Map _bcs = new Map();
        sm_count._product _this_product = new sm_count._product();
        _bc.Initialize();
        _bc.barcode = _barcode;
        _bc.prodcode = _prodcode;
        // The factor is narrowed from double to float to match the barcode record's field.
        _bc.factor = (float) (_factor);
        if (_classes.ProductsFile._read_single_product(outlets._outlet_info.master_out_id, _prodcode, _this_product, _bcs)) {
            // The write goes through the shared helper bundle's barcode utilities, not through
            // this instance, so it uses that object's paths and error handling.
            _classes.Barcode_Utils._addbarcodetofile(outlets._outlet_info.master_out_id, _bc);
            _classes.AuditTrailFile._write_other_audit_trail(outlets._outlet_info.master_out_id,
                    "Edited as master, counting in " + outlets._outlet_info.out_name + " ("
                    + BA.NumberToString(outlets._outlet_info.out_id) + ")", true, true);
            _classes.AuditTrailFile._write_other_audit_trail(outlets._outlet_info.master_out_id,
                    "Assign BC - " + _this_product.description + "(" + _this_product.size_desc + ") " + _barcode, true, true);
        }
        return false;
    }

    /**
     * Assigns a barcode to the product at sm_count._this_index, so callers must set that index
     * first, as the search sub does in its case 17. The order is: in-memory map, current outlet's
     * changes file, audit trail, outlet barcode file, then the master outlet. A progress dialog is
     * shown for the duration and hidden before the method returns. starter._ubprodindex is left
     * pointing at the product.
     */
    public String _assign_barcode_to_product(String _barcode, float _factor, boolean _new_barcode_created) throws Exception {
        Common.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Assigning barcode"));
        sm_count._barcode _bc = new sm_count._barcode();
        _bc.Initialize();
        _bc.prodcode = sm_count._prod_list[sm_count._this_index].code;
        _bc.barcode = _barcode;
        _bc.factor = _factor;
        _bc.index = sm_count._this_index;
        // The map is keyed by barcode, so a barcode that was already mapped now points only at
        // this product.
        sm_count._barcodes.Put(_barcode, _bc);
        // _barcode_string receives the new-barcode flag, so the changes line records whether the
        // barcode was newly created.
        _classes.ChangesFile._write_changes_file(main._outlet_id, _classes.ChangesFile._barcode_string(_bc, _new_barcode_created));
        _classes.AuditTrailFile._write_audit_trail("Assign BC - " + sm_count._prod_list[sm_count._this_index].description + "("
                + sm_count._prod_list[sm_count._this_index].size_desc + ") " + _barcode, false, true, false);
        _classes.Barcode_Utils._addbarcodetofile(main._outlet_id, _bc);
        // The master outlet is updated only when this outlet has one (an id above zero) and the
        // barcode was newly created. Reassigning an existing barcode leaves the master outlet
        // untouched.
        if (outlets._outlet_info.master_out_id > 0L && _new_barcode_created) {
            _assign_barcode_to_master_product(sm_count._prod_list[sm_count._this_index].code, _barcode, _factor);
        }
        starter._ubprodindex = sm_count._this_index;
        Common.ProgressDialogHide();
        return "";
    }

    /**
     * Gives this instance a fresh helper bundle; it runs from innerInitialize, before _initialize
     * swaps in the shared one.
     */
    public String _class_globals() throws Exception {
        _classes = new main._smclasses();
        return "";
    }

    public void _complete(boolean _search_result) throws Exception {
    }

    /**
     * Removes the barcode from the current outlet and, when requested, from the master outlet.
     * A null or blank barcode is ignored.
     */
    public String _delete_barcode_from_product(sm_count._barcode _del_barcode, boolean _delete_from_master) throws Exception {
        if (_del_barcode == null) {
            return "";
        }
        if (_del_barcode.barcode.equals("")) {
            return "";
        }
        // The in-memory entry is removed by barcode alone, whatever product it belonged to. The
        // file deletions below match on barcode and product code.
        sm_count._barcodes.Remove(_del_barcode.barcode);
        // Adds a flag column to the changes line. For example, barcode 123 with master deletion
        // requested gives "DELBCODE,123, 1", and without it "DELBCODE,123, 0".
        String _delete_barcode_from_master = _delete_from_master ? ", 1" : ", 0";
        _classes.ChangesFile._write_changes_file(main._outlet_id, "DELBCODE," + _del_barcode.barcode + _delete_barcode_from_master);
        // The product's position in sm_count._prod_list is looked up by code so that the audit
        // text can name its description and size.
        long _this_prod_index = _classes.Utils._find_code(_del_barcode.prodcode);
        _classes.AuditTrailFile._write_audit_trail("Delete BC - " + sm_count._prod_list[(int) (_this_prod_index)].description + "("
                + sm_count._prod_list[(int) (_this_prod_index)].size_desc + ") " + _del_barcode.barcode, false, true, false);
        // The result for the current outlet is not checked; the audit entry above is written
        // whether or not the file held the line.
        _deletebarcodefromfile(main._outlet_id, _del_barcode);
        // The master outlet is changed only when one exists and the caller asked for it. Its audit
        // entry is written only if a line was actually removed there.
        if (outlets._outlet_info.master_out_id > 0L && _delete_from_master) {
            if (_deletebarcodefromfile(outlets._outlet_info.master_out_id, _del_barcode)) {
                _classes.AuditTrailFile._write_audit_trail("Delete BC from " + main._outlet_name + "("
                        + BA.NumberToString(main._outlet_id) + ") - " + _del_barcode.barcode, false, true, false);
            }
        }
        return "";
    }

    /**
     * Removes every line whose barcode and product code both match, using the same rename-to-tmp
     * backup as _addbarcodetofile. Returns true when at least one line was dropped. It returns
     * false when nothing matched or the outlet has no barcode file. On a read or write failure it
     * shows a message and restores the backup.
     */
    public boolean _deletebarcodefromfile(long _outlet_id, sm_count._barcode _del_barcode) throws Exception {
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        List _barcodes = new List();
        new StringUtils();
        String[] _data = new String[0];
        Arrays.fill(_data, "");
        boolean _barcode_deleted;
        if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename)) {
            // keep the current file as a backup while rewriting it
            _classes.Utils._filerename(main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/" + _classes.Utils._barcodesfilename,
                    main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/tmp" + _classes.Utils._barcodesfilename);
            _barcode_deleted = false;
            try {
                // The write target is truncated here, so every surviving row has to come from the
                // tmp copy loaded on the next line.
                _writer.Initialize(File.OpenOutput(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename, false).getObject());
                _barcodes = StringUtils.LoadCSV(main._home_folder + "/out" + BA.NumberToString(_outlet_id), "tmp" + _classes.Utils._barcodesfilename, BA.ObjectToChar(","));
                _barcode_deleted = false;
                long limit = _barcodes.getSize() - 1;
                for (long _i = 0L; _i <= limit; _i++) {
                    _data = (String[]) _barcodes.Get((int) _i);
                    if (_i == 0L) {
                        _data[0] = _classes.Utils._removebom(_data[0]);
                    }
                    // All matching rows are skipped, duplicates included. Every other row is
                    // written back with its first three fields only.
                    if (_data[0].equals(_del_barcode.barcode) && _data[1].equals(_del_barcode.prodcode)) {
                        _barcode_deleted = true;
                    } else {
                        _writer.WriteLine(_data[0] + "," + _data[1] + "," + _data[2]);
                    }
                }
                _writer.Flush();
                _writer.Close();
                File.Delete(main._home_folder + "/out" + BA.NumberToString(_outlet_id), "tmp" + _classes.Utils._barcodesfilename);
                // A file left with zero bytes, for example one whose only line was the deleted
                // barcode, is removed, so later existence checks treat the outlet as having no
                // barcodes.
                if (File.Size(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename) == 0L) {
                    File.Delete(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename);
                }
            } catch (Exception e) {
                ba.setLastException(e);
                Common.MsgboxAsync(BA.ObjectToCharSequence("Could not read barcode file. If this error persists, please contact Northwind Software."),
                        BA.ObjectToCharSequence("File error"), ba);
                if (_writer.IsInitialized()) {
                    _writer.Close();
                }
                // restore the backup
                if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), "tmp" + _classes.Utils._barcodesfilename)) {
                    File.Delete(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename);
                    _classes.Utils._filerename(main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/tmp" + _classes.Utils._barcodesfilename,
                            main._home_folder + "/out" + BA.NumberToString(_outlet_id) + "/" + _classes.Utils._barcodesfilename);
                }
            }
        } else {
            // With no file there is nothing to delete, so the result is false.
            _barcode_deleted = false;
        }
        return _barcode_deleted;
    }

    /**
     * Two passes over one outlet's file. The first finds the product code of the first row
     * carrying this barcode. The second stores each row with that barcode in the map. Since the
     * key is always the given barcode, the result holds at most one entry: the last matching row.
     * Outlet ids of zero or below, a missing file, an unknown barcode or a read failure all give
     * an empty or partly filled map.
     */
    public Map _getproductbarcodesbybarcode(long _outlet_id, String _barcode) throws Exception {
        List _barcodes = new List();
        new StringUtils();
        String[] _data = new String[0];
        Arrays.fill(_data, "");
        sm_count._barcode _bc = new sm_count._barcode();
        Map _bcs = new Map();
        _bcs.Initialize();
        // Ids of zero or below are treated as no outlet, and the empty map is returned without
        // touching the file system.
        if (_outlet_id > 0L) {
            if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename)) {
                try {
                    _barcodes = StringUtils.LoadCSV(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename, BA.ObjectToChar(","));
                    String _prodcode = "";
                    long limit = _barcodes.getSize() - 1;
                    for (long _i = 0L; _i <= limit; _i++) {
                        _data = (String[]) _barcodes.Get((int) _i);
                        if (_i == 0L) {
                            _data[0] = _classes.Utils._removebom(_data[0]);
                        }
                        // The comparison is exact on the first column, so barcode "12" does not
                        // match a row for "123".
                        if (_data[0].equals(_barcode)) {
                            _prodcode = _data[1];
                            break;
                        }
                    }
                    // An empty product code means the first pass found no row, so the second pass
                    // is skipped.
                    if (!_prodcode.equals("")) {
                        long limit2 = _barcodes.getSize() - 1;
                        for (long _i = 0L; _i <= limit2; _i++) {
                            _data = (String[]) _barcodes.Get((int) _i);
                            if (_i == 0L) {
                                _data[0] = _classes.Utils._removebom(_data[0]);
                            }
                            if (_data[0].equals(_barcode)) {
                                _bc.barcode = _data[0];
                                _bc.prodcode = _data[1];
                                // The factor column is parsed as a double and narrowed to float; a
                                // non-numeric value throws into the catch block.
                                _bc.factor = (float) Double.parseDouble(_data[2]);
                                _bcs.Put(_bc.barcode, _bc);
                            }
                        }
                    }
                    return _bcs;
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.MsgboxAsync(BA.ObjectToCharSequence("Could not read barcode file. If this error persists, please contact Northwind Software."),
                            BA.ObjectToCharSequence("File error"), ba);
                }
            }
        }
        return _bcs;
    }

    /**
     * Fills the caller's map with every barcode of one product, keyed by barcode, from the given
     * outlet's file. Returns false only when the file could not be read or parsed. A missing file,
     * an id of zero or below, or a product with no barcodes all return true with an empty map.
     */
    public boolean _getproductbarcodesbyprodcode(long _outlet_id, String _prodcode, Map _bcs) throws Exception {
        List _barcodes = new List();
        new StringUtils();
        String[] _data = new String[0];
        Arrays.fill(_data, "");
        // Clearing the caller's map first means entries from an earlier call never mix with this
        // outlet's rows.
        _bcs.Initialize();
        if (_outlet_id > 0L) {
            if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename)) {
                try {
                    _barcodes = StringUtils.LoadCSV(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename, BA.ObjectToChar(","));
                    String _barcode = "";
                    long limit = _barcodes.getSize() - 1;
                    for (long _i = 0L; _i <= limit; _i++) {
                        _data = (String[]) _barcodes.Get((int) _i);
                        if (_i == 0L) {
                            _data[0] = _classes.Utils._removebom(_data[0]);
                        }
                        // The first pass only records whether any row belongs to this product. The
                        // value kept is that row's product column, used below only as a non-empty
                        // test.
                        if (_data[1].equals(_prodcode)) {
                            _barcode = _data[1];
                            break;
                        }
                    }
                    if (!_barcode.equals("")) {
                        long limit2 = _barcodes.getSize() - 1;
                        for (long _i = 0L; _i <= limit2; _i++) {
                            _data = (String[]) _barcodes.Get((int) _i);
                            if (_i == 0L) {
                                _data[0] = _classes.Utils._removebom(_data[0]);
                            }
                            if (_data[1].equals(_prodcode)) {
                                // A new record per row keeps each map entry distinct. With
                                // "123,P1,1" and "456,P1,6" the map ends with keys 123 and 456.
                                sm_count._barcode _bc = new sm_count._barcode();
                                _bc.Initialize();
                                _bc.barcode = _data[0];
                                _bc.prodcode = _data[1];
                                _bc.factor = (float) Double.parseDouble(_data[2]);
                                _bcs.Put(_bc.barcode, _bc);
                            }
                        }
                    }
                    return true;
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.MsgboxAsync(BA.ObjectToCharSequence("Could not read barcode file. If this error persists, please contact Northwind Software."),
                            BA.ObjectToCharSequence("File error"), ba);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the barcode record for an exact barcode match, or null when the id is zero or below,
     * the file is missing, nothing matches or reading fails. The loop does not stop at a match, so
     * the last matching row wins. For example, rows "123,P1,1" and "123,P2,6" give product P2 with
     * factor 6.
     */
    public sm_count._barcode _getsinglebarcodefromfile(long _outlet_id, String _barcode) throws Exception {
        List _barcodes = new List();
        new StringUtils();
        String[] _data = new String[0];
        Arrays.fill(_data, "");
        sm_count._barcode _this_barcode = (sm_count._barcode) Common.Null;
        if (_outlet_id > 0L) {
            if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename)) {
                try {
                    _barcodes = StringUtils.LoadCSV(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename, BA.ObjectToChar(","));
                    long limit = _barcodes.getSize() - 1;
                    for (long _i = 0L; _i <= limit; _i++) {
                        _data = (String[]) _barcodes.Get((int) _i);
                        if (_i == 0L) {
                            _data[0] = _classes.Utils._removebom(_data[0]);
                        }
                        if (_data[0].equals(_barcode)) {
                            _this_barcode = new sm_count._barcode();
                            _this_barcode.Initialize();
                            _this_barcode.barcode = _data[0];
                            _this_barcode.prodcode = _data[1];
                            _this_barcode.factor = (float) Double.parseDouble(_data[2]);
                        }
                    }
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.MsgboxAsync(BA.ObjectToCharSequence("Could not read barcode file. If this error persists, please contact Northwind Software."),
                            BA.ObjectToCharSequence("File error"), ba);
                }
            }
        }
        return _this_barcode;
    }

    /**
     * Linear scan over the values of the in-memory barcode map. Returns true as soon as one
     * entry's product code equals the product's code, and false for an empty map.
     */
    public boolean _hasbarcode(sm_count._product _this) throws Exception {
        sm_count._barcode _bc = new sm_count._barcode();
        int limit = sm_count._barcodes.getSize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            _bc = (sm_count._barcode) sm_count._barcodes.GetValueAt(_i);
            if (_bc.prodcode.equals(_this.code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the import state machine, which runs until its first WaitFor or until it finishes.
     * Callers wait on the returned wrapper's "complete" event, which carries a Boolean result.
     */
    public Common.ResumableSubWrapper _import_this_product(sm_count._product _prod, Map _barcodes, boolean _newcode) throws Exception {
        ResumableSub_import_this_product rsub = new ResumableSub_import_this_product(this, _prod, _barcodes, _newcode);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Must be called before any other method. The order matters: innerInitialize resets _classes
     * to a fresh bundle, and only after that is the caller's shared bundle assigned. Swapping the
     * two lines would discard the caller's bundle.
     */
    public String _initialize(BA ba, main._smclasses _utils_class) throws Exception {
        innerInitialize(ba);
        _classes = _utils_class;
        return "";
    }

    /**
     * True only when the manufacturer string matches exactly, the model has at least three
     * characters and starts with "TC", and the feature list contains "ZEBRA". Model "TC52" passes
     * the model test; model "TC" fails it on length.
     */
    public boolean _is_scanner_device() throws Exception {
        new Phone();
        return Phone.getManufacturer().equals("Zebra Technologies") && Phone.getModel().length() >= 3
                && Phone.getModel().substring(0, 2).equals("TC") && main._features.contains("ZEBRA");
    }

    public void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Rebuilds the caller's map from one outlet's file, keyed by barcode, so a later row with the
     * same barcode replaces an earlier one. A missing file gives an empty map and true. A read or
     * parse failure shows a message and returns false, leaving whatever rows were already added.
     */
    public boolean _readbarcodes(long _outlet_id, Map _barcodes) throws Exception {
        List _barcodes_list = new List();
        new StringUtils();
        String[] _data = new String[0];
        Arrays.fill(_data, "");
        _barcodes.Initialize();
        if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename)) {
            try {
                _barcodes_list = StringUtils.LoadCSV(main._home_folder + "/out" + BA.NumberToString(_outlet_id), _classes.Utils._barcodesfilename, BA.ObjectToChar(","));
                long limit = _barcodes_list.getSize() - 1;
                for (long _i = 0L; _i <= limit; _i++) {
                    _data = (String[]) _barcodes_list.Get((int) _i);
                    if (_i == 0L) {
                        _data[0] = _classes.Utils._removebom(_data[0]);
                    }
                    sm_count._barcode _bc = new sm_count._barcode();
                    _bc.Initialize();
                    _bc.barcode = _data[0];
                    _bc.prodcode = _data[1];
                    _bc.factor = (float) Double.parseDouble(_data[2]);
                    // The product index is looked up once, at load time, and stored in the record;
                    // it is not refreshed if the product list changes afterwards.
                    _bc.index = _classes.Utils._find_code(_data[1]);
                    _barcodes.Put(_data[0], _bc);
                }
            } catch (Exception e) {
                ba.setLastException(e);
                Common.MsgboxAsync(BA.ObjectToCharSequence("Could not read barcode file. If this error persists, please contact Northwind Software."),
                        BA.ObjectToCharSequence("File error"), ba);
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the outlet-search state machine. Its "complete" result is true when the barcode was
     * assigned to an existing product or its product was imported, and false in every other case.
     */
    public Common.ResumableSubWrapper _search_outlet_for_barcode(long _out_id, String _barcode) throws Exception {
        ResumableSub_search_outlet_for_barcode rsub = new ResumableSub_search_outlet_for_barcode(this, _out_id, _barcode);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Stores the sender for the B4A runtime and reports SubNotFound for every name, so no sub is
     * dispatched from here.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Resumable form of the outlet search: each case is one step, "continue" moves straight to the
     * next state, and "return" either suspends at a WaitFor or ends the sub. Locals live in fields
     * so that they survive the suspension while the import runs.
     */
    public static class ResumableSub_search_outlet_for_barcode extends BA.ResumableSub {
        File.TextReaderWrapper _reader = null;
        String _contents = "";
        long _check_index = 0L;
        boolean _barcode_in_file = false;
        sm_count._barcode _bc = null;
        Map _bcs = null;
        sm_count._product _this_product = null;
        boolean _result = false;
        barcodeutilsc parent;
        long _out_id;
        String _barcode;

        public ResumableSub_search_outlet_for_barcode(barcodeutilsc parent, long _out_id, String _barcode) {
            this.parent = parent;
            this._out_id = _out_id;
            this._barcode = _barcode;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    // Terminal state reached after a completed run; it finishes again with a null
                    // result.
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _reader = new File.TextReaderWrapper();
                        _contents = "";
                        _check_index = 0L;
                        _barcode_in_file = false;
                        _bc = new sm_count._barcode();
                        // An outlet with no barcode file is treated as not holding the barcode.
                        if (File.Exists(main._home_folder + "/out" + BA.NumberToString(_out_id), parent._classes.Utils._barcodesfilename)) {
                            _reader.Initialize(File.OpenInput(main._home_folder + "/out" + BA.NumberToString(_out_id),
                                    parent._classes.Utils._barcodesfilename).getObject());
                            // The whole file is read as one string for a quick presence test; the
                            // reader is not used after this.
                            _contents = _reader.ReadAll();
                        }
                        // A plain substring test, so "12" is also found inside a line for "123".
                        // It only filters out outlets that surely lack the barcode; the exact
                        // column match happens in case 3.
                        _barcode_in_file = _contents.contains(_barcode);
                        continue;
                    case 1:
                        // The default next state, 46, ends the sub with false unless a branch
                        // below chooses a step that returns true.
                        state = 46;
                        if (_barcode_in_file) {
                            state = 3;
                        } else {
                            state = 41;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _bcs = new Map();
                        // Exact lookup by the barcode column. The map holds this barcode's record,
                        // or nothing if the substring hit was a false match.
                        _bcs = parent._getproductbarcodesbybarcode(_out_id, _barcode);
                        continue;
                    case 4:
                        state = 11;
                        // An empty map turns into a null record, which leads to the "Barcode not
                        // found" branch.
                        if (_bcs.getSize() < 1) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        continue;
                    case 6:
                        state = 11;
                        _bc = (sm_count._barcode) Common.Null;
                        continue;
                    case 8:
                        state = 11;
                        _bc = (sm_count._barcode) _bcs.Get(_barcode);
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 39;
                        if (_bc != null) {
                            state = 14;
                        } else {
                            state = 34;
                        }
                        continue;
                    case 14:
                        state = 15;
                        // Checks whether the barcode's product already exists in the current
                        // outlet; the code treats -1 as absent.
                        _check_index = parent._classes.Utils._find_prod_index(_bc.prodcode);
                        continue;
                    case 15:
                        state = 32;
                        if (_check_index != -1L) {
                            state = 17;
                        } else {
                            state = 19;
                        }
                        continue;
                    case 17:
                        // the product is already in this outlet: just assign the barcode
                        state = 32;
                        // _assign_barcode_to_product reads the shared index, so it has to be set
                        // before the call. The factor comes from the other outlet's record.
                        sm_count._this_index = (int) _check_index;
                        sm_count._new_barcode = _barcode;
                        parent._assign_barcode_to_product(sm_count._new_barcode, _bc.factor, true);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 19:
                        state = 20;
                        _this_product = new sm_count._product();
                        continue;
                    case 20:
                        state = 31;
                        // Reads the product from the searched outlet, filling _this_product and
                        // refilling _bcs with that product's barcodes for the import. If the read
                        // fails, the steps fall through to state 46 and the result is false.
                        if (parent._classes.ProductsFile._read_single_product(_out_id, _bc.prodcode, _this_product, _bcs)) {
                            state = 22;
                        }
                        continue;
                    case 22:
                        state = 23;
                        continue;
                    case 23:
                        state = 30;
                        if (_this_product.IsInitialized) {
                            state = 25;
                        }
                        continue;
                    case 25:
                        state = 26;
                        // Suspends until the import finishes. Passing false keeps the source
                        // outlet's product code, and the import's Boolean result arrives through
                        // case 47.
                        Common.WaitFor("complete", ba, this, parent._import_this_product(_this_product, _bcs, false));
                        state = 47;
                        return;
                    case 47:
                        state = 26;
                        // result[0] is the Boolean the import passed to ReturnFromResumableSub.
                        _result = (Boolean) result[0];
                        continue;
                    case 26:
                        state = 29;
                        if (_result) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 29;
                        // The import has already raised the product count, so the new product is
                        // the last one in the list, and the shared index is moved to it.
                        sm_count._this_index = sm_count._number_of_products - 1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 29:
                        state = 30;
                        continue;
                    case 30:
                        state = 31;
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 39;
                        continue;
                    case 34:
                        state = 35;
                        continue;
                    case 35:
                        state = 38;
                        // In outlet setup mode a miss is silent; otherwise the user is told the
                        // barcode was not found.
                        if (Common.Not(sm_count._outlet_setup_mode)) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 38;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode not found"), BA.ObjectToCharSequence("Search"), ba);
                        continue;
                    case 38:
                        state = 39;
                        continue;
                    case 39:
                        state = 46;
                        continue;
                    case 41:
                        state = 42;
                        continue;
                    case 42:
                        state = 45;
                        // Same rule for the case where the file text did not contain the barcode
                        // at all.
                        if (Common.Not(sm_count._outlet_setup_mode)) {
                            state = 44;
                        }
                        continue;
                    case 44:
                        state = 45;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode not found"), BA.ObjectToCharSequence("Search"), ba);
                        continue;
                    case 45:
                        state = 46;
                        continue;
                    // Every path without a true return ends here with false.
                    case 46:
                        state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Resumable form of importing one product into the current outlet. In order it checks the
     * subsection, zeroes the counts, optionally generates a code, appends the product to
     * sm_count._prod_list, and writes the ADDPRO changes line. It then adds the barcodes, writes
     * the selling price and the products-file entries, and may copy the product to the master
     * outlet. Finally it records the code and flags the product list for a relist.
     */
    public static class ResumableSub_import_this_product extends BA.ResumableSub {
        /**
         * The three limit and step pairs hold the bounds of the three for loops, which are
         * unrolled into the states 69 to 74.
         */
        long limitBarcodes;
        int limitBars;
        long limitMasterBarcodes;
        long stepBarcodes;
        int stepBars;
        long stepMasterBarcodes;
        /**
         * Holds the ADDPRO changes line; it is kept so that the same text can be written again to
         * the master outlet in case 53.
         */
        String _my_str = "";
        int _res = 0;
        long _l = 0L;
        sm_count._barcode _bc = null;
        int _i = 0;
        int _codestatus = 0;
        barcodeutilsc parent;
        sm_count._product _prod;
        Map _barcodes;
        boolean _newcode;

        public ResumableSub_import_this_product(barcodeutilsc parent, sm_count._product _prod, Map _barcodes, boolean _newcode) {
            this.parent = parent;
            this._prod = _prod;
            this._barcodes = _barcodes;
            this._newcode = _newcode;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _my_str = "";
                        continue;
                    case 1:
                        state = 8;
                        // The subsection check applies only when not doing food; food products
                        // skip straight to zeroing the counts.
                        if (Common.Not(main._doing_food)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (Common.Not(parent._classes.Utils._subsection_exists(_prod.subsection))) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // The product is moved to subsection 1 before the warning is shown. The
                        // sub then waits for the message box, and case 68 stores the button and
                        // returns to state 7.
                        _prod.subsection = 1;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("The product's subsection does not exist in this outlet. It will be assigned to subsection 1 "
                                + parent._classes.Utils._get_subsection_name(1)),
                                BA.ObjectToCharSequence("Warning"), ba);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 68;
                        return;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        // stock counts start from zero in this outlet
                        state = 9;
                        // Whatever counts the product had in the source outlet are discarded.
                        _prod.open_items = 0;
                        _prod.open_units = 0;
                        _prod.close_items = 0;
                        _prod.close_units = 0;
                        continue;
                    case 9:
                        state = 18;
                        // A new code is generated only on request; the outlet search passes false
                        // and keeps the source code.
                        if (_newcode) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 17;
                        if (main._doing_food) {
                            state = 14;
                        } else {
                            state = 16;
                        }
                        continue;
                    case 14:
                        state = 17;
                        // Food products always generate their code with subsection 1, whatever
                        // subsection the product carries.
                        _prod.code = parent._classes.Utils._generateproductcode("", _prod.section, 1);
                        continue;
                    case 16:
                        state = 17;
                        _prod.code = parent._classes.Utils._generateproductcode("", _prod.section, _prod.subsection);
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 19;
                        _prod.live = true;
                        // The product takes the next free slot, and its index equals that slot.
                        // The count is raised only in state 38, so until then
                        // _prod_list[_number_of_products] refers to this new product.
                        _prod.index = sm_count._number_of_products;
                        sm_count._prod_list[sm_count._number_of_products] = _prod;
                        continue;
                    case 19:
                        state = 24;
                        if (main._doing_food) {
                            state = 21;
                        } else {
                            state = 23;
                        }
                        continue;
                    case 21: {
                        state = 24;
                        // Builds a quoted ADDPRO line; the food branch and this one build the same
                        // text. For example, code P9, "Cola", section 2, subsection 3, size
                        // "330ml", count 24, cost 0.5, selling 1.2, size code 4 gives "ADDPRO",
                        // "P9", "Cola", 2,3,"330ml", 24, 0.50, 1.20, 4. Prices are always
                        // formatted with two decimals and no grouping.
                        String quote = BA.ObjectToString(Common.Chr(34));
                        sm_count._product newProduct = sm_count._prod_list[sm_count._number_of_products];
                        _my_str = quote + "ADDPRO" + quote + ", " + quote + newProduct.code + quote + ", ";
                        _my_str = _my_str + quote + newProduct.description + quote + ", ";
                        _my_str = _my_str + BA.NumberToString(newProduct.section) + ",";
                        _my_str = _my_str + BA.NumberToString(newProduct.subsection) + ",";
                        _my_str = _my_str + quote + newProduct.size_desc + quote + ", ";
                        _my_str = _my_str + BA.NumberToString(newProduct.size_count) + ", ";
                        _my_str = _my_str + Common.NumberFormat2(newProduct.cost_price, 1, 2, 2, false) + ", ";
                        _my_str = _my_str + Common.NumberFormat2(newProduct.selling_price, 1, 2, 2, false) + ", ";
                        _my_str = _my_str + BA.NumberToString(newProduct.size_code);
                        continue;
                    }
                    case 23: {
                        state = 24;
                        // Same line layout as the food branch: quoted code, description and size
                        // text, with prices formatted to two decimals.
                        String quote = BA.ObjectToString(Common.Chr(34));
                        sm_count._product newProduct = sm_count._prod_list[sm_count._number_of_products];
                        _my_str = quote + "ADDPRO" + quote + ", " + quote + newProduct.code + quote + ", ";
                        _my_str = _my_str + quote + newProduct.description + quote + ", ";
                        _my_str = _my_str + BA.NumberToString(newProduct.section) + ",";
                        _my_str = _my_str + BA.NumberToString(newProduct.subsection) + ",";
                        _my_str = _my_str + quote + newProduct.size_desc + quote + ", ";
                        _my_str = _my_str + BA.NumberToString(newProduct.size_count) + ", ";
                        _my_str = _my_str + Common.NumberFormat2(newProduct.cost_price, 1, 2, 2, false) + ", ";
                        _my_str = _my_str + Common.NumberFormat2(newProduct.selling_price, 1, 2, 2, false) + ", ";
                        _my_str = _my_str + BA.NumberToString(newProduct.size_code);
                        continue;
                    }
                    case 24:
                        state = 25;
                        // The line is written to the current outlet first; _my_str is kept in the
                        // field for the master outlet.
                        parent._classes.ChangesFile._write_changes_file(main._outlet_id, _my_str);
                        continue;
                    case 25:
                        state = 32;
                        // The barcode map is optional. An uninitialized map skips all barcode
                        // handling, both here and in the master outlet step.
                        if (_barcodes.IsInitialized()) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        _l = 0L;
                        continue;
                    case 28:
                        stepBarcodes = 1L;
                        // An empty map gives a limit of -1, so the loop test in state 69 fails at
                        // once.
                        limitBarcodes = _barcodes.getSize() - 1;
                        _l = 0L;
                        state = 69;
                        continue;
                    case 30:
                        state = 70;
                        _bc = new sm_count._barcode();
                        // The record is taken from the caller's map; the fresh object from the
                        // line above is discarded. Its product code is then rewritten in place, so
                        // the master outlet loop in case 59 sees the new code as well.
                        _bc = (sm_count._barcode) _barcodes.GetValueAt((int) _l);
                        _bc.prodcode = _prod.code;
                        sm_count._barcodes.Put(_bc.barcode, _bc);
                        // Each barcode gets its own changes line and its own line in the outlet
                        // file, written with the not-new flag.
                        parent._classes.ChangesFile._write_changes_file(main._outlet_id, parent._classes.ChangesFile._barcode_string(_bc, false));
                        parent._classes.Barcode_Utils._addbarcodetofile(main._outlet_id, _bc);
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 35;
                        if (Common.Not(main._doing_food)) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        // Only non-food imports write this extra changes entry, keyed by the new
                        // product's slot.
                        parent._classes.ChangesFile._write_changes_file_wt(sm_count._number_of_products);
                        continue;
                    case 35:
                        state = 38;
                        // With more than one bar, the selling price is recorded for the current
                        // bar as a CHGSP changes line.
                        if (sm_count._number_of_bars > 1) {
                            state = 37;
                        }
                        continue;
                    case 37: {
                        state = 38;
                        String quote = BA.ObjectToString(Common.Chr(34));
                        parent._classes.ChangesFile._write_changes_file(main._outlet_id,
                                quote + "CHGSP" + quote + ", " + quote + sm_count._prod_list[sm_count._number_of_products].code + quote + ", "
                                + BA.NumberToString(sm_count._current_bar) + ", "
                                + Common.NumberFormat2(sm_count._prod_list[sm_count._number_of_products].selling_price, 1, 2, 2, false));
                        continue;
                    }
                    case 38:
                        state = 39;
                        parent._classes.AuditTrailFile._write_audit_trail("Add Product - " + sm_count._prod_list[sm_count._number_of_products].description,
                                false, true, false);
                        // From here on the new product is at _number_of_products - 1, which is why
                        // every later state uses that index.
                        sm_count._number_of_products++;
                        continue;
                    case 39:
                        state = 48;
                        if (sm_count._number_of_bars > 1) {
                            state = 41;
                        } else {
                            state = 47;
                        }
                        continue;
                    case 41:
                        state = 42;
                        continue;
                    case 42:
                        stepBars = 1;
                        // The loop runs _i from 0 up to the bar count inclusive. With 3 bars it
                        // appends for bars 0, 1, 2 and 3, which is four calls.
                        limitBars = sm_count._number_of_bars;
                        _i = 0;
                        state = 71;
                        continue;
                    case 44:
                        state = 72;
                        parent._classes.ProductsFile._append_products_file(main._outlet_id, _i, sm_count._prod_list[sm_count._number_of_products - 1].code);
                        continue;
                    case 45:
                        state = 48;
                        continue;
                    case 47:
                        state = 48;
                        // A single-bar outlet appends the product under bar 1 only.
                        parent._classes.ProductsFile._append_products_file(main._outlet_id, 1, sm_count._prod_list[sm_count._number_of_products - 1].code);
                        continue;
                    case 48:
                        state = 63;
                        if (outlets._outlet_info.master_out_id > 0L) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 51;
                        _codestatus = 0;
                        // Looks up where the new code is already known, so that the master outlet
                        // copy can be skipped.
                        _codestatus = sm_count._productcodes._find(sm_count._prod_list[sm_count._number_of_products - 1].code);
                        continue;
                    case 51:
                        // copy the product to the master outlet unless it is already known there
                        state = 62;
                        // The copy to the master outlet happens only when the code is known
                        // neither from the master file nor from the master outlet.
                        if (_codestatus != sm_count._productcodes._master_file && _codestatus != sm_count._productcodes._master_outlet) {
                            state = 53;
                        }
                        continue;
                    case 53:
                        state = 54;
                        parent._classes.Utils._addproducttomasteroutlet(outlets._outlet_info.master_out_id,
                                sm_count._prod_list[sm_count._number_of_products - 1].code);
                        // The master outlet gets the same ADDPRO line that was written to the
                        // current outlet in case 24.
                        parent._classes.ChangesFile._write_changes_file(outlets._outlet_info.master_out_id, _my_str);
                        continue;
                    case 54:
                        state = 61;
                        if (_barcodes.IsInitialized()) {
                            state = 56;
                        }
                        continue;
                    case 56:
                        state = 57;
                        _l = 0L;
                        _bc = new sm_count._barcode();
                        continue;
                    case 57:
                        stepMasterBarcodes = 1L;
                        limitMasterBarcodes = _barcodes.getSize() - 1;
                        _l = 0L;
                        state = 73;
                        continue;
                    case 59:
                        state = 74;
                        // These are the same record objects as in case 30, already carrying the
                        // new product code.
                        _bc = (sm_count._barcode) _barcodes.GetValueAt((int) _l);
                        parent._classes.Barcode_Utils._addbarcodetofile(outlets._outlet_info.master_out_id, _bc);
                        continue;
                    case 60:
                        state = 61;
                        continue;
                    case 61:
                        state = 62;
                        // Reached only inside the copy branch, so the two master audit entries are
                        // written only when the product was actually copied there.
                        parent._classes.AuditTrailFile._write_other_audit_trail(outlets._outlet_info.master_out_id,
                                "Edited as master, counting in " + outlets._outlet_info.out_name + " ("
                                + BA.NumberToString(outlets._outlet_info.out_id) + ")", true, true);
                        parent._classes.AuditTrailFile._write_other_audit_trail(outlets._outlet_info.master_out_id,
                                "Add Product - " + sm_count._prod_list[sm_count._number_of_products - 1].description, true, true);
                        continue;
                    case 62:
                        state = 63;
                        continue;
                    case 63:
                        state = 64;
                        // Records the code as belonging to this outlet, so a later _find for it
                        // returns the outlet status.
                        sm_count._productcodes._insert(sm_count._prod_list[sm_count._number_of_products - 1].code, sm_count._productcodes._outlet);
                        continue;
                    case 64:
                        state = 67;
                        // The relist flag is set unless the no-barcode-search flag is on.
                        if (Common.Not(sm_count._nobarcode_search)) {
                            state = 66;
                        }
                        continue;
                    case 66:
                        state = 67;
                        sm_count._must_relist_products = true;
                        continue;
                    case 67:
                        state = -1;
                        // This points to the new product, the last one, because the count was
                        // already increased in state 38.
                        starter._ubprodindex = sm_count._number_of_products - 1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    // Resume point after the subsection warning. The button value is stored but
                    // not used, and the flow continues at state 7.
                    case 68:
                        state = 7;
                        _res = (Integer) result[0];
                        continue;
                    case 69:
                        state = 31;
                        // Generic for-loop test. The step is always 1 here, so only the first
                        // condition matters: the loop continues while _l <= limitBarcodes.
                        if (stepBarcodes > 0L && _l <= limitBarcodes || stepBarcodes < 0L && _l >= limitBarcodes) {
                            state = 30;
                        }
                        continue;
                    case 70:
                        state = 69;
                        // Advances to the next barcode and returns to the loop test.
                        _l = _l + stepBarcodes;
                        continue;
                    case 71:
                        state = 45;
                        // Continues while _i <= limitBars; the bound is the bar count itself, so
                        // the last bar number is included.
                        if (stepBars > 0 && _i <= limitBars || stepBars < 0 && _i >= limitBars) {
                            state = 44;
                        }
                        continue;
                    case 72:
                        state = 71;
                        // Moves to the next bar and returns to the loop test.
                        _i = _i + stepBars;
                        continue;
                    case 73:
                        state = 60;
                        // The master outlet barcode loop uses the same bounds as the first barcode
                        // loop and stops after the last map entry.
                        if (stepMasterBarcodes > 0L && _l <= limitMasterBarcodes || stepMasterBarcodes < 0L && _l >= limitMasterBarcodes) {
                            state = 59;
                        }
                        continue;
                    case 74:
                        state = 73;
                        // Moves to the next barcode for the master outlet and returns to the loop
                        // test.
                        _l = _l + stepMasterBarcodes;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
