package gtl.stockmatedemo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Code module for an outlet's flag file: it sits in the outlet folder while changes made on the
 * handheld have not been sent yet (Outlets shows such outlets in red).
 */
public class flagfile {
	private static flagfile mostCurrent = new flagfile();
	public static String _flagfilename = "";

public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
		}
public static String  _process_globals() throws Exception{
// the name holds neither "count" nor "audit", so Clear Count leaves it in place
_flagfilename = "flag.txt";
return "";
}
public static String  _outlet_folder(long _id) throws Exception{
// For example, id 7 gives <home>/out7.
return main._home_folder+"/out"+BA.NumberToString(_id);
}
public static String  _create_flag_file(final BA _ba,long _id) throws Exception{
// The flag is written only when the outlet folder already exists, so an unknown id never creates a
// folder.
if (Common.File.Exists(main._home_folder,"out"+BA.NumberToString(_id))) { 
// Writing "" gives an empty file; only its presence matters.
Common.File.WriteString(_outlet_folder(_id),_flagfilename,"");};
return "";
}
public static boolean  _exists(final BA _ba,int _id) throws Exception{
return Common.File.Exists(_outlet_folder(_id),_flagfilename);
}
public static String  _delete_flag_file(final BA _ba,int _id) throws Exception{
// Deletes only when the flag is present, so calling this for an outlet without changes does
// nothing.
if (_exists(_ba,_id)) { 
Common.File.Delete(_outlet_folder(_id),_flagfilename);};
return "";
}
}
