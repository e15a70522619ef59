/*
 * Shows a modal overlay on an activity that lists the print copies of one document, and asks
 * printerhandler to print the copy whose button is tapped. _initialize stores the document type,
 * number and host activity. _show collects the distinct descriptions from the printjob table,
 * _show2 offers one fixed copy, and both pass the list to _panel, which builds the overlay. _pnl
 * holds at most one overlay; _panel calls _hide first, so repeated calls replace the panel instead
 * of stacking it.
 */
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class printerrequest extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled by the first instance that loads its sub table.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is null only on the first initialization, so calling _initialize again reuses the
        // existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.printerrequest");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // class_globals is run either through reflection in shell mode or as a raised event.
        // Either way the fields are reset before _initialize assigns them, which is why
        // innerInitialize runs first.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.pridero.full.printerrequest.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _tipo = "";
public String _factura = "";
public anywheresoftware.b4a.objects.ActivityWrapper _act = null;
public android.widget.FrameLayout _pnl = null;
public String  _class_globals() throws Exception{
_tipo = "";
_factura = "";
_act = new anywheresoftware.b4a.objects.ActivityWrapper();
_pnl = null;
return "";
}
public String  _initialize(BA _ba,String _tipodoc,String _numero,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
innerInitialize(_ba);
_tipo = _tipodoc;
_factura = _numero;
_act = _activity;
return "";
}
// Offers the stored copies of the document (printjob rows of this tipo/factura).
public String  _show() throws Exception{
java.util.ArrayList<String> _copias = new java.util.ArrayList<String>();
anywheresoftware.b4a.sql.SQL _sql1 = new anywheresoftware.b4a.sql.SQL();
// Opens the print database at varglobals._dirsafe and varglobals._dbprint without creating it.
_sql1.Initialize(varglobals._dirsafe,varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
android.database.Cursor _cr = (android.database.Cursor)(_sql1.ExecQuery2("select descr from printjob where tipo=? and factura=? order by rowid",new String[]{_tipo,_factura}));
// Removes duplicates while keeping the first-seen order: rows "Original", "Copia", "Original" give
// the list ["Original", "Copia"].
while (_cr.moveToNext()) {
if (_copias.contains(_cr.getString(0)) == false) { 
_copias.add(_cr.getString(0));};
}
_cr.close();
_sql1.Close();
_panel(_copias);
return "";
}
// The count report has a single copy ('Factura Copia'); printerhandler stores it on its own, later.
public String  _show2() throws Exception{
java.util.ArrayList<String> _copias = new java.util.ArrayList<String>();
_copias.add("Factura Copia");
_panel(_copias);
return "";
}
public String  _panel(java.util.List<String> _copias) throws Exception{
_hide();
android.content.Context _ctx = ((android.view.View)_act.getObject()).getContext();
_pnl = new android.widget.FrameLayout(_ctx);
// A semi-transparent black backdrop; making it clickable keeps taps from reaching the views
// underneath.
_pnl.setBackgroundColor(anywheresoftware.b4a.keywords.constants.Colors.ARGB(150,0,0,0));
_pnl.setClickable(true);
android.widget.LinearLayout _box = new android.widget.LinearLayout(_ctx);
_box.setOrientation(android.widget.LinearLayout.VERTICAL);
_box.setBackgroundColor(android.graphics.Color.WHITE);
int _pad = anywheresoftware.b4a.keywords.Common.DipToCurrent(12);
_box.setPadding(_pad,_pad,_pad,_pad);
android.widget.TextView _title = new android.widget.TextView(_ctx);
_title.setText("Imprimir " + _tipo + " " + _factura);
_title.setTextColor(android.graphics.Color.BLACK);
_title.setTextSize(18);
_box.addView(_title);
for (final String _descr : _copias) {
android.widget.Button _b = new android.widget.Button(_ctx);
_b.setText(_descr);
// Each button keeps its own description. A tap closes the overlay and posts Print to
// printerhandler with the array {factura, tipo, descr}, in that order; checked exceptions are
// rethrown unchecked.
_b.setOnClickListener(new android.view.View.OnClickListener() {
public void onClick(android.view.View v) {
_hide();
try {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,printerhandler.getObject(),"Print",(Object)(new String[]{_factura,_tipo,_descr}));
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
_box.addView(_b);
}
android.widget.Button _cerrar = new android.widget.Button(_ctx);
_cerrar.setText("Cerrar");
_cerrar.setOnClickListener(new android.view.View.OnClickListener() {
public void onClick(android.view.View v) {
_hide();
}
});
_box.addView(_cerrar);
android.widget.ScrollView _sv = new android.widget.ScrollView(_ctx);
_sv.addView(_box);
// The scrollable box is centred at 80% of the screen width, and the backdrop fills the whole
// activity from 0,0.
_pnl.addView(_sv,new android.widget.FrameLayout.LayoutParams(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba),android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.Gravity.CENTER));
_act.AddView((android.view.View)(_pnl),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
return "";
}
public void  _hide() {
// Can be called when no panel exists or the panel is already detached.
if (_pnl != null && _pnl.getParent() != null) { 
((android.view.ViewGroup)_pnl.getParent()).removeView(_pnl);};
_pnl = null;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
