package gtl.stockmatedemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Class module holding one FTP server setting (filled by ftpconfig from the FTP settings file).
 * An empty security key means plain FTP, otherwise SFTP.
 */
public class ftpsetting extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _servername = "";
public String _username = "";
public String _password = "";
public String _address = "";
/**
 * Stays 21 when the settings file has no numeric port field.
 */
public int _port = 21;
/**
 * Stays on unless the file gives "0" in the sixth field.
 */
public boolean _passivemode = true;
public String _securitykey = "";
public String _startfolder = "";
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
