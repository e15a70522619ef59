/*
 * Only sets the scale rate to 0.3 and scales every view. No view gets an explicit position or
 * size, so each keeps the bounds that the scaling leaves it.
 */
package net.pridero.full.designerscripts;

public class LS_buscadorgeneral{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
