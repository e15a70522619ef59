package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.pridero.full.fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _sharedfolder = "";
public String  _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
// The folder the provider (authority net.pridero.full.provider) serves: <files dir>/shared.
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// The application context is preferred; the caller's context is used only when it is null.
android.content.Context _ctx = BA.applicationContext != null ? BA.applicationContext : _ba.context;
java.io.File _dir = new java.io.File(_ctx.getFilesDir(),"shared");
// The result of mkdirs is ignored, so a folder that already exists is fine.
_dir.mkdirs();
_sharedfolder = _dir.getAbsolutePath();
return "";
}
// content:// Uri of a file that was copied into the shared folder.
public Object  _getfileuri(String _filename) throws Exception{
android.content.Context _ctx = BA.applicationContext != null ? BA.applicationContext : ba.context;
// The authority string must match the provider declared for the app; getUriForFile throws
// IllegalArgumentException for a file outside the paths configured for it.
return (Object)(androidx.core.content.FileProvider.getUriForFile(_ctx,"net.pridero.full.provider",new java.io.File(_sharedfolder,_filename)));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
