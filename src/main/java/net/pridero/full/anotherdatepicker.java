// The app's date-picker custom view: a Button that opens android.app.DatePickerDialog.
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * _initialize sets up event routing and the start date, _designercreateview places the button, a
 * click opens the picker, and a picked date updates the button text and raises the event.
 */
public class anotherdatepicker extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances and loaded by the first one.
     */
    static private HashMap<String, Method> htSubs;
    /**
     * Builds this instance's BA only once. Later calls just rerun class_globals, which resets
     * every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.anotherdatepicker");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public BA _callbackba = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
public long _mdate = 0L;
public String  _class_globals() throws Exception{
_callbackba = null;
_meventname = "";
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_mdate = 0L;
return "";
}
/**
 * The date starts as today at 00:00 (local time). DateChanged is raised through the BA of the
 * module that loaded the layout, which is the callback module.
 */
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_callbackba = _ba;
_meventname = _eventname;
_mdate = _startofday(System.currentTimeMillis());
return "";
}
/** The button fills base (MATCH_PARENT), so it follows base's size. */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,Map _props) throws Exception{
_mbase = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_base instanceof anywheresoftware.b4a.AbsObjectWrapper ? ((anywheresoftware.b4a.AbsObjectWrapper<?>) _base).getObject() : _base));
_btn.Initialize(ba,"btn");
_mbase.getObject().addView((android.view.View)(_btn.getObject()),new android.widget.AbsoluteLayout.LayoutParams(-1,-1,0,0));
_showdate();
return "";
}
public String  _btn_click() throws Exception{
java.util.Calendar _cal = java.util.Calendar.getInstance();
_cal.setTimeInMillis(_mdate);
// The dialog opens on the stored date with Calendar's 0-based month, and the choice comes back
// through _datepicked.
new android.app.DatePickerDialog(ba.getActivityOrContext(),(_view,_y,_m,_d) -> {
try { _datepicked(_y,_m,_d); } catch (Exception _e) { throw new RuntimeException(_e); }
},_cal.get(java.util.Calendar.YEAR),_cal.get(java.util.Calendar.MONTH),_cal.get(java.util.Calendar.DAY_OF_MONTH)).show();
return "";
}
public String  _datepicked(int _y,int _m,int _d) throws Exception{
java.util.Calendar _c = java.util.Calendar.getInstance();
// clear() zeroes hour, minute, second and millisecond, so the stored value is midnight local time
// of the picked day, matching _startofday.
_c.clear();
_c.set(_y,_m,_d);
_mdate = _c.getTimeInMillis();
_showdate();
// The event name is lower-cased plus _datechanged, and the new millis is passed as the argument.
_callbackba.raiseEvent(this,_meventname.toLowerCase(BA.cul)+"_datechanged",(Object)(_mdate));
return "";
}
public long  _startofday(long _t) throws Exception{
java.util.Calendar _c = java.util.Calendar.getInstance();
_c.setTimeInMillis(_t);
_c.set(java.util.Calendar.HOUR_OF_DAY,0);
_c.set(java.util.Calendar.MINUTE,0);
_c.set(java.util.Calendar.SECOND,0);
_c.set(java.util.Calendar.MILLISECOND,0);
return _c.getTimeInMillis();
}
public String  _showdate() throws Exception{
// The US locale keeps the digits the same whatever the device language.
_btn.setText(BA.ObjectToCharSequence(new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.US).format(new java.util.Date(_mdate))));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No subs are dispatched here: each call records the sender and reports SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
