/*
 * Places each control of one screen at fixed fractions of the given width and height, so the
 * layout stretches with the area it is given. Each control is looked up by its key in the views
 * map and gets left = a·width, width = (b−a)·width, top = c·height and height = (d−c)·height,
 * where a, b, c and d are constants. Each statement sets one property of one view, so no result
 * depends on another.
 */
package com.GarroVo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_principal{
/**
 * Only width and height feed the positions; scale is not read in the body. Every key must be
 * present in views: a missing key makes get return null and the following .vw throws
 * NullPointerException, after the views before it have already been moved.
 */
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// A fixed rate is given to LayoutBuilder once per call, ahead of all the placements; it does not
// depend on scale.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
// The panel keeps a 1% margin on every side, spanning 0.01 to 0.99 of both width and height.
views.get("pnlmenucomunicaciones").vw.setLeft((int)(0.01d*width));
views.get("pnlmenucomunicaciones").vw.setWidth((int)((0.99d*width)-(0.01d*width)));
views.get("pnlmenucomunicaciones").vw.setTop((int)(0.01d*height));
views.get("pnlmenucomunicaciones").vw.setHeight((int)((0.99d*height)-(0.01d*height)));
views.get("lblnumserie").vw.setLeft((int)(0.05d*width));
// Width is the truncated difference of the two scaled edges and left is truncated on its own, so
// the right edge can land a pixel short of (int)(0.38*width). With width 333, left = (int)16.65 =
// 16 and width = (int)109.89 = 109, so the label ends at 125 instead of 126.
views.get("lblnumserie").vw.setWidth((int)((0.38d*width)-(0.05d*width)));
views.get("lblnumserie").vw.setTop((int)(0.0d*height));
views.get("lblnumserie").vw.setHeight((int)((0.12d*height)-(0.0d*height)));
views.get("edtnumserie").vw.setLeft((int)(0.45d*width));
views.get("edtnumserie").vw.setWidth((int)((0.8d*width)-(0.45d*width)));
views.get("edtnumserie").vw.setTop((int)(0.01d*height));
views.get("edtnumserie").vw.setHeight((int)((0.11d*height)-(0.01d*height)));
// imgborrabasedatos spans 0.87 to 0.95 of the width, to the right of edtnumserie, which ends at
// 0.80.
views.get("imgborrabasedatos").vw.setLeft((int)(0.87d*width));
views.get("imgborrabasedatos").vw.setWidth((int)((0.95d*width)-(0.87d*width)));
views.get("imgborrabasedatos").vw.setTop((int)(0.02d*height));
views.get("imgborrabasedatos").vw.setHeight((int)((0.1d*height)-(0.02d*height)));
views.get("lblnombrered1").vw.setLeft((int)(0.02d*width));
views.get("lblnombrered1").vw.setWidth((int)((0.28d*width)-(0.02d*width)));
views.get("lblnombrered1").vw.setTop((int)(0.12d*height));
views.get("lblnombrered1").vw.setHeight((int)((0.21d*height)-(0.12d*height)));
views.get("edtnombressid1").vw.setLeft((int)(0.25d*width));
views.get("edtnombressid1").vw.setWidth((int)((0.92d*width)-(0.25d*width)));
views.get("edtnombressid1").vw.setTop((int)(0.11d*height));
views.get("edtnombressid1").vw.setHeight((int)((0.22d*height)-(0.11d*height)));
views.get("imgselredes").vw.setLeft((int)(0.85d*width));
views.get("imgselredes").vw.setWidth((int)((0.97d*width)-(0.85d*width)));
views.get("imgselredes").vw.setTop((int)(0.1d*height));
views.get("imgselredes").vw.setHeight((int)((0.22d*height)-(0.1d*height)));
views.get("lblpasswordred1").vw.setLeft((int)(0.02d*width));
views.get("lblpasswordred1").vw.setWidth((int)((0.28d*width)-(0.02d*width)));
views.get("lblpasswordred1").vw.setTop((int)(0.2d*height));
views.get("lblpasswordred1").vw.setHeight((int)((0.3d*height)-(0.2d*height)));
views.get("edtnombrepassw1").vw.setLeft((int)(0.23d*width));
views.get("edtnombrepassw1").vw.setWidth((int)((0.92d*width)-(0.23d*width)));
views.get("edtnombrepassw1").vw.setTop((int)(0.23d*height));
views.get("edtnombrepassw1").vw.setHeight((int)((0.33d*height)-(0.23d*height)));
// The second name and password rows use the same columns as the first set, label 0.02–0.28 and
// field ending at 0.92, starting lower at 0.36 of the height.
views.get("lblnombrered2").vw.setLeft((int)(0.02d*width));
views.get("lblnombrered2").vw.setWidth((int)((0.28d*width)-(0.02d*width)));
views.get("lblnombrered2").vw.setTop((int)(0.36d*height));
views.get("lblnombrered2").vw.setHeight((int)((0.43d*height)-(0.36d*height)));
views.get("edtnombressid2").vw.setLeft((int)(0.23d*width));
views.get("edtnombressid2").vw.setWidth((int)((0.92d*width)-(0.23d*width)));
views.get("edtnombressid2").vw.setTop((int)(0.36d*height));
views.get("edtnombressid2").vw.setHeight((int)((0.45d*height)-(0.36d*height)));
views.get("lblpasswordred2").vw.setLeft((int)(0.02d*width));
views.get("lblpasswordred2").vw.setWidth((int)((0.28d*width)-(0.02d*width)));
views.get("lblpasswordred2").vw.setTop((int)(0.48d*height));
views.get("lblpasswordred2").vw.setHeight((int)((0.54d*height)-(0.48d*height)));
views.get("edtnombrepassw2").vw.setLeft((int)(0.23d*width));
views.get("edtnombrepassw2").vw.setWidth((int)((0.92d*width)-(0.23d*width)));
views.get("edtnombrepassw2").vw.setTop((int)(0.47d*height));
views.get("edtnombrepassw2").vw.setHeight((int)((0.56d*height)-(0.47d*height)));
views.get("imgselredes2").vw.setLeft((int)(0.85d*width));
views.get("imgselredes2").vw.setWidth((int)((0.97d*width)-(0.85d*width)));
views.get("imgselredes2").vw.setTop((int)(0.33d*height));
views.get("imgselredes2").vw.setHeight((int)((0.45d*height)-(0.33d*height)));
views.get("lblpuerta").vw.setLeft((int)(0.03d*width));
views.get("lblpuerta").vw.setWidth((int)((0.23d*width)-(0.03d*width)));
views.get("lblpuerta").vw.setTop((int)(0.58d*height));
views.get("lblpuerta").vw.setHeight((int)((0.65d*height)-(0.58d*height)));
views.get("edtpuerta").vw.setLeft((int)(0.23d*width));
views.get("edtpuerta").vw.setWidth((int)((0.7d*width)-(0.23d*width)));
views.get("edtpuerta").vw.setTop((int)(0.56d*height));
views.get("edtpuerta").vw.setHeight((int)((0.65d*height)-(0.56d*height)));
views.get("lblipmon").vw.setLeft((int)(0.03d*width));
views.get("lblipmon").vw.setWidth((int)((0.23d*width)-(0.03d*width)));
views.get("lblipmon").vw.setTop((int)(0.69d*height));
views.get("lblipmon").vw.setHeight((int)((0.76d*height)-(0.69d*height)));
views.get("edtdiripdom").vw.setLeft((int)(0.23d*width));
views.get("edtdiripdom").vw.setWidth((int)((0.8d*width)-(0.23d*width)));
views.get("edtdiripdom").vw.setTop((int)(0.64d*height));
views.get("edtdiripdom").vw.setHeight((int)((0.75d*height)-(0.64d*height)));
views.get("lbldominiomon").vw.setLeft((int)(0.03d*width));
views.get("lbldominiomon").vw.setWidth((int)((0.23d*width)-(0.03d*width)));
views.get("lbldominiomon").vw.setTop((int)(0.78d*height));
views.get("lbldominiomon").vw.setHeight((int)((0.86d*height)-(0.78d*height)));
views.get("edtdominiomon").vw.setLeft((int)(0.22d*width));
views.get("edtdominiomon").vw.setWidth((int)((0.91d*width)-(0.22d*width)));
views.get("edtdominiomon").vw.setTop((int)(0.75d*height));
views.get("edtdominiomon").vw.setHeight((int)((0.87d*height)-(0.75d*height)));
// The three buttons share one row from 0.87 to 0.97 of the height and split the width into near
// thirds with small gaps: 0.015–0.31, 0.335–0.66 and 0.68–0.97.
views.get("btnprogramar").vw.setLeft((int)(0.015d*width));
views.get("btnprogramar").vw.setWidth((int)((0.31d*width)-(0.015d*width)));
views.get("btnprogramar").vw.setTop((int)(0.87d*height));
views.get("btnprogramar").vw.setHeight((int)((0.97d*height)-(0.87d*height)));
views.get("btnleerdatos").vw.setLeft((int)(0.335d*width));
views.get("btnleerdatos").vw.setWidth((int)((0.66d*width)-(0.335d*width)));
views.get("btnleerdatos").vw.setTop((int)(0.87d*height));
views.get("btnleerdatos").vw.setHeight((int)((0.97d*height)-(0.87d*height)));
views.get("btnguardar").vw.setLeft((int)(0.68d*width));
views.get("btnguardar").vw.setWidth((int)((0.97d*width)-(0.68d*width)));
views.get("btnguardar").vw.setTop((int)(0.87d*height));
views.get("btnguardar").vw.setHeight((int)((0.97d*height)-(0.87d*height)));
// scanlist takes the full width (0 to 1) and the band from 0.55 to 0.98 of the height, the same
// band used by the port, address and domain rows, the radio buttons and the button row.
views.get("scanlist").vw.setLeft((int)(0d*width));
views.get("scanlist").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("scanlist").vw.setTop((int)(0.55d*height));
views.get("scanlist").vw.setHeight((int)((0.98d*height)-(0.55d*height)));
// rbselectip (0.65–0.74 of the height) and rbselectdom (0.77–0.85) sit at 0.86–0.99 of the width,
// beside edtdiripdom and edtdominiomon respectively.
views.get("rbselectip").vw.setLeft((int)(0.86d*width));
views.get("rbselectip").vw.setWidth((int)((0.99d*width)-(0.86d*width)));
views.get("rbselectip").vw.setTop((int)(0.65d*height));
views.get("rbselectip").vw.setHeight((int)((0.74d*height)-(0.65d*height)));
views.get("rbselectdom").vw.setLeft((int)(0.86d*width));
views.get("rbselectdom").vw.setWidth((int)((0.99d*width)-(0.86d*width)));
views.get("rbselectdom").vw.setTop((int)(0.77d*height));
views.get("rbselectdom").vw.setHeight((int)((0.85d*height)-(0.77d*height)));
return;
}
}
