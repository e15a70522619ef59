/*
 * Describes one HTTP request for the queue run by httputils2service and carries the result back to
 * the module that created it. _initialize resets the fields and records the job name and target.
 * Download, PostString or PostBytes prepare _req, then post the submission to the main handler.
 * The service later calls _complete, which queues JobDone(this) on the target. The response body
 * is read from a file named by the task id in the service's temp folder, and _release deletes that
 * file.
 */
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all job instances; it is filled on the first initialization and reused
     * by later ones.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per job object, so a second _initialize call only reruns the
        // field reset.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Running class_globals resets every field and creates a fresh request, so any value set
        // before _initialize is lost.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.pridero.full.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _username = "";
public String _password = "";
public String _errormessage = "";
public Object _target = null;
public String _taskid = "";
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response = null;
public Object _tag = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_username = "";
_password = "";
_errormessage = "";
_target = null;
_taskid = "";
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_response = null;
_tag = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
// Name and target are assigned after the reset in innerInitialize, which would otherwise clear
// them.
_jobname = _name;
_target = _targetmodule;
return "";
}
// GET request.
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
_callsubmitjob();
return "";
}
// POST of a string, sent as UTF-8.
public String  _poststring(String _link,String _text) throws Exception{
_postbytes(_link,_text.getBytes("UTF8"));
return "";
}
public String  _postbytes(String _link,byte[] _data) throws Exception{
_req.InitializePost2(_link,_data);
_callsubmitjob();
return "";
}
// The request is handed over once the caller's sub has returned, so headers and the timeout that
// the caller sets on _getrequest() after Download/PostString still apply.
public String  _callsubmitjob() throws Exception{
final httpjob _job = this;
BA.handler.post(new Runnable() {
public void run() {
try {
if (httputils2service.processBA == null) {
// delivered like Android would: creates the receiver's BA and runs receiver_receive -> service_create
new httputils2service().onReceive(BA.applicationContext,new android.content.Intent(BA.applicationContext,httputils2service.class));
}
httputils2service._submitjob(_job);
} catch (Exception e) {
ba.setLastException(e);
try {
_success = false;
_errormessage = String.valueOf(e.getMessage());
_complete(0);
} catch (Exception e2) {
throw new RuntimeException(e2);
}
}
}
});
return "";
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _complete(int _id) throws Exception{
// The id becomes the file name of the saved body; a failed submit passes 0, which gives task id
// "0".
_taskid = BA.NumberToString(_id);
// JobDone runs on the target on a later turn of the message queue, not inside this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
// The body that httputils2service saved in _tempfolder/<taskId>.
public String  _getstring() throws Exception{
return _getstring2("UTF8");
}
public String  _getstring2(String _encoding) throws Exception{
// Reads the whole body into memory and decodes it with the given charset name; _taskid is only set
// once _complete has run.
java.io.File _f = new java.io.File(httputils2service._tempfolder,_taskid);
return new String(java.nio.file.Files.readAllBytes(_f.toPath()),_encoding);
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
return anywheresoftware.b4a.keywords.Common.File.OpenInput(httputils2service._tempfolder,_taskid);
}
public String  _release() throws Exception{
// The body file is deleted only when a task id exists, so a job that never completed has nothing
// to remove.
if (_taskid.equals("") == false) { 
new java.io.File(httputils2service._tempfolder,_taskid).delete();};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
