package com.GarroVo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.jalle007.wificonnect.WiFiConnect;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import wifi.MLwifi;

/**
 * Only the instance held in mostCurrent is treated as live. Each instance forwards its Android
 * callbacks to processBA hooks and events. Process state sits in static fields so that it outlives
 * a recreated instance, while view wrappers are instance fields that _globals rebuilds for each
 * new layout.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause. The static handlers below dereference
     * it without a check, so they expect a resumed screen.
     */
    public static main mostCurrent;
    /**
     * Set by WaitForLayout once the layout has a size, and cleared again in onCreate so that every
     * new instance waits for its own first layout.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first afterFirstLayout of the process finishes, so FirstTime reaches
     * _activity_create as true exactly once per process.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that sockets, timers, the database handle and the scanner
     * are created once per process and not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created on the first onCreate of the process and reused afterwards. Every static sub raises
     * its events and starts its timers against it, not against the per-instance activityBA.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Holds the last instance that paused without finishing, so the next onCreate can finish it if
     * it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches whether the keypress and keyup subs exist: null means not yet looked up, so the
     * lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static Beeper _buz = null;
    public static RuntimePermissions _rp = null;
    /**
     * Set by Activity_Create: true when the SDK level is 23 or higher, when the runtime permission
     * requests are made.
     */
    public static boolean _flagandroid6osuperior = false;
    public static String _dbfilename = "";
    public static String _dbfiledir = "";
    public static String _dbtablename = "";
    public static Map _basesettingdatos = null;
    public static SocketWrapper _wifi_socket = null;
    public static AsyncStreams _tcpstreams = null;
    public static SQL _sql1 = null;
    public static Timer _timreintentasendcmd = null;
    public static Timer _timesperacambiored = null;
    public static Timer _timcortarcom = null;
    public static Timer _timenvialeer = null;
    public static WiFiConnect _wifi1 = null;
    public static MLwifi _wifi = null;
    public static MLwifi.MLWifiScanner _scan = null;
    public static String _ssid = "";
    /**
     * Row index of the last tapped scan-list entry. It is passed to _scan.WifiCap, so it relies on
     * the list rows being added in the scanner's own order.
     */
    public static int _cursel = 0;
    public static Timer _timer1 = null;
    public static byte[] _sumapromedio = null;
    public static float[] _sumametros = null;
    public static float[] _metrospromedio = null;
    /**
     * SSID and password of slots 1 and 2 as loaded by _leedatosperfilip. _scanlist_itemclick uses
     * them to keep a stored password when the same network is picked again.
     */
    public static String _valorssidactual = "";
    public static String _valorpassactual = "";
    public static String _valorssidactual2 = "";
    public static String _valorpassactual2 = "";
    /**
     * Chooses which slot the next scan-list pick fills: 1 for SSID1, anything else for SSID2. Save
     * resets it to 0, and each pick flips it to the other slot.
     */
    public static byte _estassid1 = 0;
    /**
     * Address mode: 0 means the IP field is used and 1 the domain. It is stored in the IpDom
     * column and sent as the eighth upload field.
     */
    public static byte _selmodoip = 0;
    /**
     * Becomes 1 when the user chooses to stay after a Download; the Leer and Programar buttons
     * then reuse the open stream instead of reconnecting. It drops to 0 on quit, on watchdog
     * give-up and on socket failure.
     */
    public static byte _yaestamodoap = 0;
    /**
     * Snapshot of the screen taken by the Leer button, written back into the fields when the user
     * declines to save a received Download.
     */
    public static String _valprevioserie = "";
    public static String _valpreviossid1 = "";
    public static String _valpreviossid2 = "";
    public static String _valpreviopassw1 = "";
    public static String _valpreviopassw2 = "";
    public static String _valprevioport = "";
    public static String _valprevioip = "";
    public static String _valpreviodominio = "";
    public static byte _valprevioipdom = 0;
    /**
     * Pieces of the upload command, each already ending in a comma, filled by
     * _enviadatosprogramados.
     */
    public static String _linea1 = "";
    public static String _linea2 = "";
    public static String _linea3 = "";
    public static String _linea4 = "";
    public static String _linea5 = "";
    public static String _linea6 = "";
    public static String _linea7 = "";
    public static String _linea8 = "";
    public static String _resultado = "";
    /**
     * The last command built. _controlrxok_tick resends whatever this holds, so each send site
     * must set it before arming _timesperaok.
     */
    public static String _textocomando = "";
    public static String _rx_stringa = "";
    public static String _eventorecibido = "";
    public static String _query = "";
    /**
     * 1 once the socket reports connected and the streams exist. _enviasadestinoseleccionado
     * writes only while it is 1.
     */
    public static byte _hayconexion = 0;
    /**
     * Shared by _reenviacmd_tick and _controlrxok_tick, each of which counts its own ticks in it.
     * A successful connect resets it to 0.
     */
    public static byte _cntenviocmd = 0;
    /**
     * 1 makes _leedatosperfilip search by IdUsuario and any other value by NumSerieModulo. The
     * lookup resets it to 0 after every search.
     */
    public static byte _buscadescripcionperfil = 0;
    /**
     * 1 marks the read flow, so the first OK after connecting sends leer instead of progra.
     */
    public static byte _debeenviarcmdleer = 0;
    /**
     * 1 makes _guardadatosperfil insert a new row and 0 makes it update; _guardadatosperfil clears
     * it after an insert.
     */
    public static byte _esperfilnuevo = 0;
    public static String _numserie = "";
    public static String _serverip = "";
    public static String _port = "";
    public static byte _huboconexionmodulo = 0;
    /**
     * Set when the socket connects and consumed by the first OK reply, which starts either the
     * leer or the progra step.
     */
    public static byte _debeiniciarprocesocom = 0;
    /**
     * Armed after upload is sent: the next OK closes the programming flow and asks whether to
     * stay.
     */
    public static byte _debeesperarokprogramacion = 0;
    /**
     * Armed after progra is sent: the next OK triggers the upload of the stored profile.
     */
    public static byte _debeesperarokcomandovalido = 0;
    /**
     * Upper-cased serial of the last profile loaded from the database. The progra command uses it,
     * not the edit field.
     */
    public static String _numeroseriemodulosel = "";
    public static byte _estaprogramandonuevoperfil = 0;
    public static byte _haysectorusuarioexistente = 0;
    public static String _ultimonumserievalido = "";
    /**
     * Set to 1 by the back-key quit so that a later Cerrar reply reconnects the phone to SSID1
     * before finishing.
     */
    public static byte _debesalirforzado = 0;
    /**
     * IdUsuario of the last loaded row, "" until one is loaded. Saving writes it back unchanged.
     */
    public static String _validusuario = "";
    public static String _valnumseriemodulo = "";
    public static String _valssid1 = "";
    public static String _valssid2 = "";
    public static String _valpassw1 = "";
    public static String _valpassw2 = "";
    public static String _valpuertamon = "";
    public static String _valipmon = "";
    public static String _valdominiomon = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.IME _ime1 = null;
    public anywheresoftware.b4a.objects.collections.List _lsttable = null;
    public anywheresoftware.b4a.objects.Timer _timesperaok = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnguardar = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnprogramar = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtdiripdom = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtdominiomon = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtnombrepassw1 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtnombrepassw2 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtnombressid1 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtnombressid2 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtnumserie = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edtpuerta = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imggonner = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbldominiomon = null;
    public anywheresoftware.b4a.objects.LabelWrapper _ledconectado = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlmenucomunicaciones = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnleerdatos = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
    public anywheresoftware.b4a.objects.TabHostWrapper _tabhost1 = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _scanlist = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblnombrered1 = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imgselredes = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imgselredes2 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblnombrered2 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbselectdom = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbselectip = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imgborrabasedatos = null;
    public starter _starter = null;
    public s _s = null;
    public dbutils _dbutils = null;

    /**
     * Builds processBA on the first create of the process; on later creates it finishes a
     * still-alive previous instance. It then installs an empty BALayout and defers all BA setup
     * until that layout has a size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The second argument being null marks processBA as the process-level context, which the
        // activity-level BA in afterFirstLayout refers back to.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.GarroVo", "com.GarroVo.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises activity_resume, so events
        // raised in between see no active screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Dropping the old activityBA reference keeps anything from targeting the previous
        // instance's BA before afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The 5 ms layout poll is posted here only when startFromActivity returns true; otherwise
        // this method does not start WaitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per instance, after the first measured layout. It creates the activity-level BA
     * and the activity wrapper, runs the globals and then raises activity_create followed by
     * activity_resume.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the layout poll was pending; in that case
        // this one does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.GarroVo", "com.GarroVo.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart at 0 for every new layout, so ids assigned to wrappers do not keep
        // growing across recreated instances.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised first, and the activity wrapper is
        // rebound afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.GarroVo.main", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals run once, _globals rebuilds the view wrappers and flags
        // for this instance, and only then does activity_create load the layout into those
        // wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because the events raised above can run long enough for another instance
        // to become current, in which case this one must not resume.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated by reflection on API 11 and later, so items added during
        // activity_create appear in the rebuilt menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items requested by the BA code; onCreateOptionsMenu turns them into Android
     * menu items.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection, and only when a handler for the home click
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu, and the collected items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        // With no collected items it returns false, so Android shows no menu.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises its event name lower-cased with "_click" appended; for example an
            // event name of "Ajustes" raises ajustes_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home icon is reported as its own event and consumed, so the default
        // handling never sees it.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class itself, for callers that need the activity class rather than an instance.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * A hook runs first; then, if a keypress sub exists, the key is offered to it before Android's
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later the back key is handled through a posted runnable and reported
            // as consumed at once, so the system back action never runs here. HandleKeyDelayed
            // finishes the activity itself when the sub does not consume the key.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys go to the sub synchronously; an unconsumed key falls through to the
            // default onKeyDown.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same pattern as onKeyDown: a null return from the keyup sub counts as consumed, just as true
     * does.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * setIntent makes later getIntent calls return this newest intent rather than the one that
     * created the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Raises activity_pause with whether the activity is finishing, marks the process paused and
     * clears mostCurrent. Static handlers must not run between this and the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // An instance paused before its first layout, or one already replaced, raises no pause
        // event.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * activityBA is null on the very first resume, because afterFirstLayout raises that resume
     * itself; later resumes are posted through ResumeMessage.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Results go to processBA first; the hook receives only the request and result codes, not the
     * data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the "globals" sub, which is _globals, to reset per-instance state; afterFirstLayout
     * calls it on every new layout.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Pairs each permission with the grant result at the same index and raises the event from a
     * different-thread path, so each result is queued to the BA event loop rather than run inline.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One event is raised per permission.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * True between a resume and the next pause, because onPause clears mostCurrent.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    /**
     * State machine for Activity_PermissionResult. A granted phone-state permission leads to a
     * storage request, and a storage result leads to location requests; any other permission
     * simply ends.
     */
    public static class ResumableSub_Activity_PermissionResult extends BA.ResumableSub {
        public ResumableSub_Activity_PermissionResult(main parent, String _permission, boolean _result) {
            this.parent = parent;
            this._permission = _permission;
            this._result = _result;
        }

        main parent;
        String _permission;
        boolean _result;

        /**
         * Each pass of the loop runs one state; a WaitFor returns from resume, and the runtime
         * calls resume again with result holding the permission name and grant flag. Trace for a
         * storage result: 0 logs, 1 selects 11, 11 requests coarse location and waits, 13 stores
         * the reply, requests fine location and waits, 14 stores it, and 12 sets -1 to end.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("24063233",
                                "Permission: " + Common.SmartStringFormatter("", _permission) + "\nResult: "
                                + Common.SmartStringFormatter("", _result), 0);
                        break;
                    case 1:
                        this.state = 12;
                        // switchObjectToInt returns the position of the matching permission name:
                        // 0 goes to state 3, 1 to state 11. For a name matching neither, state
                        // keeps the value 12 set just before and the sub ends.
                        switch (BA.switchObjectToInt(_permission, "android.permission.READ_PHONE_STATE",
                                "android.permission.READ_EXTERNAL_STORAGE")) {
                            case 0:
                                this.state = 3;
                                break;
                            case 1:
                                this.state = 11;
                                break;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 9;
                        // The storage request follows only a granted phone-state result; a denial
                        // skips straight to the end.
                        if (_result) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        main._rp.CheckAndRequest(main.processBA, "android.permission.READ_EXTERNAL_STORAGE");
                        break;
                    case 9:
                        this.state = 12;
                        break;
                    case 11:
                        this.state = 12;
                        main._rp.CheckAndRequest(main.processBA, "android.permission.ACCESS_COARSE_LOCATION");
                        Common.WaitFor("activity_permissionresult", main.processBA, this, null);
                        this.state = 13;
                        return;
                    case 12:
                        this.state = -1;
                        break;
                    case 13:
                        this.state = 12;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        main._rp.CheckAndRequest(main.processBA, "android.permission.ACCESS_FINE_LOCATION");
                        Common.WaitFor("activity_permissionresult", main.processBA, this, null);
                        this.state = 14;
                        return;
                    case 14:
                        this.state = 12;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * State machine for Activity_Create. It asks for storage and location permissions on SDK 23
     * and up, then opens the database, creates the timers and loads the layout. The grant results
     * are logged or stored but never stop the flow.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        main parent;
        boolean _firsttime;
        int _versionandroid = 0;
        String _permission = "";
        boolean _result = false;
        Map _m = null;

        /**
         * Trace on SDK 23 and up: 0 reads the SDK level, 1 selects 3, and 3, 7, 11 and 21 each
         * request a permission and wait, while 19, 20, 21 and 22 copy the reply. Then come 14 for
         * the setup, 15 and 17 for Wi-Fi, and 18 for the end. Below SDK 23 the path is 1, 13, 14.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _versionandroid = Phone.getSdkVersion();
                        break;
                    case 1:
                        this.state = 14;
                        // Build.VERSION_CODES.M is API 23, the first level with runtime permission
                        // requests.
                        if (_versionandroid >= Build.VERSION_CODES.M) {
                            this.state = 3;
                        } else {
                            this.state = 13;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        main._flagandroid6osuperior = true;
                        main._rp.CheckAndRequest(main.processBA, "android.permission.READ_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", main.processBA, this, null);
                        this.state = 19;
                        return;
                    case 4:
                        this.state = 7;
                        if (_result) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        Common.LogImpl("2131082", "result READ ", 0);
                        break;
                    case 7:
                        this.state = 8;
                        main._rp.CheckAndRequest(main.processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", main.processBA, this, null);
                        this.state = 20;
                        return;
                    case 8:
                        this.state = 11;
                        if (_result) {
                            this.state = 10;
                        }
                        break;
                    case 10:
                        this.state = 11;
                        Common.LogImpl("2131088", "result WRITE ", 0);
                        break;
                    case 11:
                        this.state = 14;
                        main._rp.CheckAndRequest(main.processBA, "android.permission.ACCESS_COARSE_LOCATION");
                        Common.WaitFor("activity_permissionresult", main.processBA, this, null);
                        this.state = 21;
                        return;
                    case 13:
                        this.state = 14;
                        main._flagandroid6osuperior = false;
                        break;
                    case 14:
                        this.state = 15;
                        main._basesettingdatos.Initialize();
                        // The layout is loaded only after every permission reply has arrived, so
                        // the view wrappers stay unbound until then.
                        main.mostCurrent._activity.LoadLayout("Principal", main.mostCurrent.activityBA);
                        _m = new Map();
                        // The final true lets SQL create the database file when it is missing, for
                        // example on first launch or after the delete-database long click.
                        main._sql1.Initialize(main._dbfiledir, main._dbfilename, true);
                        _m.Initialize();
                        _m.Put("IdUsuario", dbutils._db_text);
                        _m.Put("NumSerieModulo", dbutils._db_text);
                        _m.Put("SSID1", dbutils._db_text);
                        _m.Put("PassWord1", dbutils._db_text);
                        _m.Put("SSID2", dbutils._db_text);
                        _m.Put("PassWord2", dbutils._db_text);
                        _m.Put("Puerta", dbutils._db_text);
                        _m.Put("IpMon", dbutils._db_text);
                        _m.Put("DominioMon", dbutils._db_text);
                        _m.Put("IpDom", dbutils._db_text);
                        // The ten columns are created in the order listed here, and
                        // _leedatosperfilip reads a row back by position from index 0 (IdUsuario)
                        // to index 9 (IpDom). Adding or moving a column shifts those indices.
                        dbutils._createtable(main.mostCurrent.activityBA, main._sql1, main._dbtablename, _m, "");
                        // Each timer is bound to the sub named by its event string plus _tick,
                        // with intervals of 4000, 2000, 2000, 5000 and 20000 ms. All start
                        // disabled and are armed by the flows that need them.
                        main._timreintentasendcmd.Initialize(main.processBA, "ReenviaCmd", 4000L);
                        main._timreintentasendcmd.setEnabled(false);
                        main._timcortarcom.Initialize(main.processBA, "SendFinCom", 2000L);
                        main._timcortarcom.setEnabled(false);
                        main._timenvialeer.Initialize(main.processBA, "sendCmdLeer", 2000L);
                        main._timenvialeer.setEnabled(false);
                        main.mostCurrent._timesperaok.Initialize(main.processBA, "ControlRxOK", 5000L);
                        main.mostCurrent._timesperaok.setEnabled(false);
                        main._timesperacambiored.Initialize(main.processBA, "ContolaNuevaRed", 20000L);
                        main._timesperacambiored.setEnabled(false);
                        // The length limits cap SSIDs at 30, passwords at 25, the port at 4
                        // digits, the IP at 15 characters and the domain at 40. Fifteen is exactly
                        // the length of 255.255.255.255.
                        main.mostCurrent._ime1.SetLengthFilter(main.mostCurrent._edtnombressid1.getObject(), 30);
                        main.mostCurrent._ime1.SetLengthFilter(main.mostCurrent._edtnombressid2.getObject(), 30);
                        main.mostCurrent._ime1.SetLengthFilter(main.mostCurrent._edtnombrepassw1.getObject(), 25);
                        main.mostCurrent._ime1.SetLengthFilter(main.mostCurrent._edtnombrepassw2.getObject(), 25);
                        // Four digits at most here, combined with the minimum of four in
                        // _btnguardar_click, means a port must be exactly four digits, for example
                        // 8080.
                        main.mostCurrent._ime1.SetLengthFilter(main.mostCurrent._edtpuerta.getObject(), 4);
                        main.mostCurrent._ime1.SetCustomFilter(main.mostCurrent._edtpuerta.getObject(), InputType.TYPE_CLASS_NUMBER, "0123456789");
                        main.mostCurrent._ime1.SetLengthFilter(main.mostCurrent._edtdiripdom.getObject(), 15);
                        // The IP field accepts only digits and dots, so letters and spaces cannot
                        // be typed even though the keyboard type allows a sign.
                        main.mostCurrent._ime1.SetCustomFilter(main.mostCurrent._edtdiripdom.getObject(),
                                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED, "0123456789.");
                        main.mostCurrent._ime1.SetLengthFilter(main.mostCurrent._edtdominiomon.getObject(), 40);
                        main.mostCurrent._ime1.SetCustomFilter(main.mostCurrent._edtpuerta.getObject(), InputType.TYPE_CLASS_NUMBER, "0123456789");
                        break;
                    case 15:
                        this.state = 18;
                        // Wi-Fi is switched on only when it is not already connected; no
                        // connection to any network is made here.
                        if (Common.Not(main._wifi.isWifiConnected())) {
                            this.state = 17;
                        }
                        break;
                    case 17:
                        this.state = 18;
                        main._wifi.EnableWifi(true);
                        break;
                    case 18:
                        this.state = -1;
                        main._init();
                        break;
                    case 19:
                        this.state = 4;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 20:
                        this.state = 8;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 21:
                        this.state = 14;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        main._rp.CheckAndRequest(main.processBA, "android.permission.ACCESS_FINE_LOCATION");
                        Common.WaitFor("activity_permissionresult", main.processBA, this, null);
                        this.state = 22;
                        return;
                    case 22:
                        this.state = 14;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Passes null as the parent and starts the state machine at state 0. The call returns at the
     * first WaitFor, so the setup finishes later, in a resume driven by a permission event.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {
        new ResumableSub_Activity_PermissionResult(null, _permission, _result).resume(processBA, null);
    }

    /**
     * Only the back key is handled here. Returning true keeps the app open; returning false makes
     * HandleKeyDelayed finish the activity.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            int _result = Common.Msgbox2(BA.ObjectToCharSequence("Cierra la aplicacion?"), BA.ObjectToCharSequence(""),
                    "Si", "", "No", (Bitmap) (Common.Null), mostCurrent.activityBA);
            // Msgbox2 reports Si as POSITIVE and No as NEGATIVE, so they map to cases 0 and 1. Any
            // other dismissal maps to -1, falls through to the final return false, and ends the
            // activity without sending quit.
            switch (BA.switchObjectToInt(_result, DialogResponse.POSITIVE, DialogResponse.NEGATIVE)) {
                case 0: {
                    _yaestamodoap = 0;
                    _textocomando = "quit " + _valnumseriemodulo + BA.ObjectToString(Common.Chr(13))
                            + BA.ObjectToString(Common.Chr(10));
                    // With no connection made yet there is no stream to write to.
                    if (_tcpstreams.IsInitialized()) {
                        _tcpstreams.Write(_textocomando.getBytes("UTF8"));
                    }
                    // _timcortarcom closes the socket 2000 ms later, so "quit" goes out and the
                    // module's "Cerrar" can still be read.
                    _timcortarcom.setEnabled(true);
                    _debesalirforzado = 1;
                    Common.LogImpl("22359308", _textocomando, 0);
                    // vuelve a conectar el telefono a la red configurada
                    _wifi1.ConnectToSSID(processBA, WiFiConnect.WIFI_WPA, _valssid1, _valpassw1);
                    mostCurrent._activity.RemoveAllViews();
                    mostCurrent._activity.Finish();
                    // The activity is already finishing; false keeps HandleKeyDelayed from
                    // treating the key as consumed, and it calls finish again.
                    return false;
                }
                case 1: {
                    return true;
                }
            }
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * The three beep subs differ only in the two values passed to Beeper.Initialize and are used
     * as cues: action, error and refusal.
     */
    public static String _beepaccion() throws Exception {
        _buz.Initialize(100, 1600);
        _buz.Beep();
        return "";
    }

    public static String _beeperror() throws Exception {
        _buz.Initialize(350, 750);
        _buz.Beep();
        return "";
    }

    public static String _beepnegativo() throws Exception {
        _buz.Initialize(200, 1000);
        _buz.Beep();
        return "";
    }

    /**
     * Clears every edit field but does not touch the radio buttons or the cached _val values.
     */
    public static String _borracamposedicion() throws Exception {
        mostCurrent._edtnumserie.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edtnombrepassw1.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edtnombressid1.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edtnombressid2.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edtnombrepassw2.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edtpuerta.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edtdiripdom.setText(BA.ObjectToCharSequence(""));
        mostCurrent._edtdominiomon.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    /**
     * Validates the screen, then saves it as a new or an updated profile. Whether the profile is
     * new depends on whether any stored serial matches the typed one under LIKE.
     */
    public static String _btnguardar_click() throws Exception {
        _beepaccion();
        // The pattern wraps the serial in %, so for example ABC123 also matches a stored XABC123.
        // SQLite LIKE ignores ASCII case, so abc123 matches ABC123 too.
        _query = "SELECT * FROM " + _dbtablename + " WHERE NumSerieModulo LIKE ?";
        mostCurrent._lsttable = dbutils._executememorytable(mostCurrent.activityBA, _sql1, _query,
                new String[]{"%" + mostCurrent._edtnumserie.getText() + "%"}, 0);
        Common.LogImpl("21900550", BA.ObjectToString(mostCurrent._lsttable), 0);
        _esperfilnuevo = 0;
        if (mostCurrent._lsttable.getSize() == 0) {
            // no existe perfil para ese numero de serie
            _esperfilnuevo = 1;
        }
        _valnumseriemodulo = mostCurrent._edtnumserie.getText();
        _valpassw1 = mostCurrent._edtnombrepassw1.getText();
        _valssid1 = mostCurrent._edtnombressid1.getText();
        _valssid2 = mostCurrent._edtnombressid2.getText();
        _valpassw2 = mostCurrent._edtnombrepassw2.getText();
        _valpuertamon = mostCurrent._edtpuerta.getText();
        _valipmon = mostCurrent._edtdiripdom.getText();
        _valdominiomon = mostCurrent._edtdominiomon.getText();
        // Serial, first password, first SSID and port are required; the second network, the IP and
        // the domain may be empty.
        if ((_valnumseriemodulo.equals("") == false && _valpassw1.equals("") == false
                && _valssid1.equals("") == false && _valpuertamon.equals("") == false) == false) {
            s._mb(mostCurrent.activityBA, "No se puede guardar.Faltan datos");
        } else {
            // With the length filter of 6 on focus and this minimum of 6, an accepted serial is
            // exactly six characters.
            if (s._len(mostCurrent.activityBA, _valnumseriemodulo) < 6) {
                s._mb(mostCurrent.activityBA, "Debe tener 6 caractéres");
                mostCurrent._edtnumserie.RequestFocus();
            } else {
                if (s._len(mostCurrent.activityBA, _valssid1) < 4) {
                    s._mb(mostCurrent.activityBA, "Debe tener un mínimo de 4 caracteres");
                    mostCurrent._edtnombressid1.RequestFocus();
                } else {
                    if (s._len(mostCurrent.activityBA, _valssid1) < 4) {
                        s._mb(mostCurrent.activityBA, "Debe tener un mínimo de 4 caracteres");
                        mostCurrent._edtnombressid1.RequestFocus();
                    } else {
                        Common.LogImpl("21900597", BA.NumberToString(s._len(mostCurrent.activityBA, _valpassw2)), 0);
                        // The port must be at least four characters, so 800 is rejected while 8000
                        // passes.
                        if (s._len(mostCurrent.activityBA, _valpuertamon) < 4) {
                            s._mb(mostCurrent.activityBA, "Debe tener un mínimo de 4 caractéres");
                            mostCurrent._edtpuerta.RequestFocus();
                        } else {
                            // The IP is optional: "" and "?" skip the whole check and saving goes
                            // on.
                            if (_valipmon.equals("?") == false && _valipmon.equals("") == false) {
                                if (s._len(mostCurrent.activityBA, _valipmon) < 9) {
                                    s._mb(mostCurrent.activityBA, "Debe tener un mínimo de 9 caractéres con puntos incluidos");
                                    mostCurrent._edtdiripdom.RequestFocus();
                                    return "";
                                } else {
                                    _resultado = BA.ObjectToString(_isvalidipv4address(
                                            s._trim(mostCurrent.activityBA, mostCurrent._edtdiripdom.getText()).replace(" ", "")));
                                    Common.LogImpl("21900635", _resultado, 0);
                                    // _isvalidipv4address returns a boolean that has been stored
                                    // as text, so failure is detected by comparing against the
                                    // string form of false.
                                    if (_resultado.equals(BA.ObjectToString(false))) {
                                        Common.LogImpl("21900637", "DIRECCION INCORRECTA", 0);
                                        mostCurrent._edtdiripdom.RequestFocus();
                                        Common.ToastMessageShow(BA.ObjectToCharSequence("Direccion IP incorrecta."), true);
                                        return "";
                                    } else {
                                        Common.LogImpl("21900643", "DIRECCION CORRECTA", 0);
                                        mostCurrent._edtdiripdom.setColor(Colors.Transparent);
                                    }
                                }
                            }
                            // _guardadatosperfil reads the fields again itself; the values read
                            // above serve only validation.
                            _guardadatosperfil();
                            _estassid1 = 0;
                            mostCurrent._imgselredes.setVisible(false);
                            mostCurrent._imgselredes2.setVisible(false);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Snapshots the screen so it can be restored, asks for confirmation, then connects to the
     * module. The actual leer command is sent later, from the OK reply handler.
     */
    public static String _btnleerdatos_click() throws Exception {
        _valnumseriemodulo = mostCurrent._edtnumserie.getText();
        _beepaccion();
        // guarda los valores actuales por si no se aceptan los recibidos
        _valprevioserie = mostCurrent._edtnumserie.getText();
        _valpreviossid1 = mostCurrent._edtnombressid1.getText();
        _valpreviossid2 = mostCurrent._edtnombressid2.getText();
        _valpreviopassw1 = mostCurrent._edtnombrepassw1.getText();
        _valpreviopassw2 = mostCurrent._edtnombrepassw2.getText();
        _valprevioport = mostCurrent._edtpuerta.getText();
        _valprevioip = mostCurrent._edtdiripdom.getText();
        _valpreviodominio = mostCurrent._edtdominiomon.getText();
        // The snapshot stores the checked radio as 0 for IP and 1 for domain, the same coding as
        // _selmodoip.
        if (mostCurrent._rbselectip.getChecked()) {
            _valprevioipdom = 0;
        } else {
            _valprevioipdom = 1;
        }
        if (_valnumseriemodulo.equals("")) {
            s._mb(mostCurrent.activityBA, "No puede accederse a un módulo sino no se dispone del valor de serie de éste!");
            mostCurrent._edtnumserie.RequestFocus();
        } else {
            int _result = Common.Msgbox2(
                    BA.ObjectToCharSequence("Ha ingresado en modo AP en su módulo y seleccionado la red correcta de wifi?"),
                    BA.ObjectToCharSequence(""), "Si", "Ayuda", "No", (Bitmap) (Common.Null), mostCurrent.activityBA);
            // Si is POSITIVE (case 0), No is NEGATIVE (case 1), and Ayuda is the CANCEL button
            // (case 2), which shows the setup steps.
            switch (BA.switchObjectToInt(_result, DialogResponse.POSITIVE, DialogResponse.NEGATIVE, DialogResponse.CANCEL)) {
                case 0: {
                    _debeenviarcmdleer = 1;
                    // When a previous session is still open (_yaestamodoap is 1), nothing is sent
                    // from this branch.
                    if (_yaestamodoap == 0) {
                        _beepaccion();
                        _wifi_socket.Initialize("WiFi_Socket");
                        // The module is reached at its address (192.168.4.1 unless the setting
                        // garrovo.modulo.ip gives another) and port, with a 2000 ms connect timeout.
                        _serverip = System.getProperty("garrovo.modulo.ip", "192.168.4.1");
                        // The port is kept as text, "8000", and parsed back to the int 8000 for
                        // Connect.
                        _port = BA.NumberToString(8000);
                        _wifi_socket.Connect(processBA, _serverip, (int) (Double.parseDouble(_port)), 2000);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Intentando comunicación con su módulo."), true);
                        // Arms the 4000 ms watchdog, which _wifi_socket_connected stops on
                        // success; without a connection it gives up on its third tick.
                        _timreintentasendcmd.setEnabled(true);
                    }
                    break;
                }
                case 1: {
                    _beepnegativo();
                    s._mb(mostCurrent.activityBA, "Ha decidido  no leer la información de su módulo WiFi.\nReintente posteriormente cuando lo desee.");
                    _beepaccion();
                    break;
                }
                case 2: {
                    _beepaccion();
                    s._mb(mostCurrent.activityBA, "Realice los siguientes pasos para iniciar la programación:\n\n1- Coloque el módulo en modo AP.\n2- En su celular seleccione [Ajustes/WiFi].\n3- Seleccione la red WFG_"
                            + _valnumseriemodulo + ".\n\nSi no aparece esa red, su módulo no está en modo AP.\n");
                    break;
                }
            }
        }
        return "";
    }

    /**
     * Collects the screen values, checks the required fields and, after confirmation, either
     * connects, so that the OK handler sends progra, or sends progra at once over the session
     * already open.
     */
    public static String _btnprogramar_click() throws Exception {
        _beepaccion();
        _valnumseriemodulo = mostCurrent._edtnumserie.getText();
        _valpassw1 = mostCurrent._edtnombrepassw1.getText();
        _valssid1 = mostCurrent._edtnombressid1.getText();
        _valssid2 = mostCurrent._edtnombressid2.getText();
        _valpassw2 = mostCurrent._edtnombrepassw2.getText();
        _valpuertamon = mostCurrent._edtpuerta.getText();
        _valipmon = mostCurrent._edtdiripdom.getText();
        _valdominiomon = mostCurrent._edtdominiomon.getText();
        if (_valnumseriemodulo.equals("")) {
            _beepnegativo();
            s._mb(mostCurrent.activityBA, "No puede accederse a un módulo sino no se dispone del valor de serie de éste!");
            mostCurrent._edtnumserie.RequestFocus();
        } else {
            // Unlike saving, programming checks only that the fields are non-empty, not their
            // lengths or the IP format.
            if (_valpassw1.equals("") || _valssid1.equals("") || _valpuertamon.equals("")) {
                s._mb(mostCurrent.activityBA, "Faltan datos");
            } else {
                int _result = Common.Msgbox2(
                        BA.ObjectToCharSequence("Ha ingresado en modo programación en su módulo y seleccionado la red correcta de wifi?"),
                        BA.ObjectToCharSequence(""), "Si", "Ayuda", "No", (Bitmap) (Common.Null), mostCurrent.activityBA);
                switch (BA.switchObjectToInt(_result, DialogResponse.POSITIVE, DialogResponse.NEGATIVE, DialogResponse.CANCEL)) {
                    case 0: {
                        _beepaccion();
                        // With no open session it connects; the first OK reply then finds
                        // _debeenviarcmdleer at 0 and runs the progra branch of
                        // _tcpstreams_newdata.
                        if (_yaestamodoap == 0) {
                            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Intentando comunicarse con su módulo..."));
                            _wifi_socket.Initialize("WiFi_Socket");
                            _serverip = System.getProperty("garrovo.modulo.ip", "192.168.4.1");
                            _port = BA.NumberToString(8000);
                            _wifi_socket.Connect(processBA, _serverip, (int) (Double.parseDouble(_port)), 2000);
                            _timreintentasendcmd.setEnabled(true);
                        } else {
                            _numserie = mostCurrent._edtnumserie.getText();
                            _leedatosperfilip();
                            _delay(2500L);
                            _textocomando = "progra " + _numeroseriemodulosel + BA.ObjectToString(Common.Chr(13))
                                    + BA.ObjectToString(Common.Chr(10));
                            // Arming this flag makes the next OK reply send the upload command.
                            _debeesperarokcomandovalido = 1;
                            _tcpstreams.Write(_textocomando.getBytes("UTF8"));
                            Common.LogImpl("23538990", _textocomando, 0);
                        }
                        break;
                    }
                    case 1: {
                        _beepnegativo();
                        s._mb(mostCurrent.activityBA, "Ha decidido  no programar su módulo WiFi en este momento.\nReintente cuando esté preparado.");
                        _beepaccion();
                        return "";
                    }
                    case 2: {
                        _beepaccion();
                        s._mb(mostCurrent.activityBA, "Realice los siguientes pasos para iniciar la programación:\n\n1- Coloque el módulo en modo AP.\n2- En su celular seleccione [Ajustes/WiFi].\n3- Seleccione la red WFG_"
                                + _valnumseriemodulo + ".\n\nSi no aparece esa red, su módulo no está en modo AP.\n");
                        break;
                    }
                }
                // Runs after the Si and Ayuda cases; the No case has already returned.
                _delay(1000L);
            }
        }
        return "";
    }

    /**
     * Fires once, 20 s after the scan list is shown, and hides the list when no network was
     * picked; _scanlist_itemclick stops it on a pick.
     */
    public static String _contolanuevared_tick() throws Exception {
        _timesperacambiored.setEnabled(false);
        mostCurrent._scanlist.setVisible(false);
        return "";
    }

    /**
     * This is a resend watchdog. The counter is raised before the test, so the command is resent
     * on ticks 1, 2 and 3, and on the fourth tick the counter resets, _yaestamodoap drops to 0 and
     * the socket is closed. Each resend also waits 2000 ms in _delay.
     */
    public static String _controlrxok_tick() throws Exception {
        // Disabling first makes each tick one-shot; the resend branch re-arms the timer itself.
        mostCurrent._timesperaok.setEnabled(false);
        _cntenviocmd = (byte) (_cntenviocmd + 1);
        if (_cntenviocmd > 3) {
            _cntenviocmd = 0;
            _yaestamodoap = 0;
            _wifi_socket.Close();
        } else {
            _delay(2000L);
            // It resends whatever _textocomando last held, so the same leer, progra or upload line
            // goes out again.
            _tcpstreams.Write(_textocomando.getBytes("UTF8"));
            Common.LogImpl("22555918", _textocomando, 0);
            mostCurrent._timesperaok.setEnabled(true);
        }
        return "";
    }

    // espera activa en milisegundos procesando los eventos pendientes
    public static String _delay(long _tms) throws Exception {
        // The deadline is the current time plus _tms ms; for example, 2000 at time T keeps looping
        // until the clock passes T+2000.
        long _t0 = _tms + DateTime.getNow();
        while (_t0 > DateTime.getNow()) {
            if (_t0 < DateTime.getNow()) {
                break;
            }
            // DoEvents processes pending messages on each pass, so a Download or OK reply can be
            // handled while a caller is still inside _delay.
            Common.DoEvents();
        }
        return "";
    }

    public static String _edtdiripdom_enterpressed() throws Exception {
        return "";
    }

    /**
     * This field, and the domain, password and port fields below, refuse focus while the serial is
     * empty or "?": the keyboard is hidden, a warning is shown, and focus usually goes back to the
     * serial.
     */
    public static String _edtdiripdom_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _resultado = mostCurrent._edtnumserie.getText();
            if (_resultado.equals("") || _resultado.equals("?")) {
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                _beepnegativo();
                s._mb(mostCurrent.activityBA, "Debe completar en número de serie para acceder a esta función.");
                mostCurrent._edtnumserie.RequestFocus();
            }
        }
        return "";
    }

    public static String _edtdominiomon_enterpressed() throws Exception {
        return "";
    }

    public static String _edtdominiomon_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _resultado = mostCurrent._edtnumserie.getText();
            if (_resultado.equals("") || _resultado.equals("?")) {
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                _beepnegativo();
                s._mb(mostCurrent.activityBA, "Debe completar en número de serie para acceder a esta función.");
                mostCurrent._edtnumserie.RequestFocus();
            }
        } else {
            Common.LogImpl("24259850", "Perdio el foco", 0);
        }
        return "";
    }

    public static String _edtdominiomon_textchanged(String _old, String _new) throws Exception {
        return "";
    }

    public static String _edtnombrepassw1_enterpressed() throws Exception {
        return "";
    }

    public static String _edtnombrepassw1_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _resultado = mostCurrent._edtnumserie.getText();
            if (_resultado.equals("") || _resultado.equals("?")) {
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                _beepnegativo();
                s._mb(mostCurrent.activityBA, "Debe completar en número de serie para acceder a esta función.");
                mostCurrent._edtnumserie.RequestFocus();
            }
        } else {
            Common.LogImpl("2983050", "Perdio el foco", 0);
        }
        return "";
    }

    public static String _edtnombrepassw2_enterpressed() throws Exception {
        return "";
    }

    public static String _edtnombrepassw2_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _resultado = mostCurrent._edtnumserie.getText();
            if (_resultado.equals("") || _resultado.equals("?")) {
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                _beepnegativo();
                s._mb(mostCurrent.activityBA, "Debe completar en número de serie para acceder a esta función.");
            }
        }
        return "";
    }

    public static String _edtnombressid1_enterpressed() throws Exception {
        return "";
    }

    /**
     * Focusing SSID1 with a serial present selects slot 1 for the next scan pick and shows its
     * marker. The keyboard is hidden because SSIDs are meant to be picked from the list.
     */
    public static String _edtnombressid1_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _numserie = mostCurrent._edtnumserie.getText();
            if (_numserie.equals("")) {
                _beepnegativo();
                s._mb(mostCurrent.activityBA, "Debe ingresar número de serie del módulo");
                mostCurrent._edtnumserie.RequestFocus();
            } else {
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                _estassid1 = 1;
                mostCurrent._imgselredes.setVisible(true);
                mostCurrent._imgselredes2.setVisible(false);
            }
        }
        return "";
    }

    public static String _edtnombressid2_enterpressed() throws Exception {
        return "";
    }

    /**
     * The same for slot 2: _estassid1 becomes 2, and the marker moves to the second network.
     */
    public static String _edtnombressid2_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _numserie = mostCurrent._edtnumserie.getText();
            if (_numserie.equals("")) {
                _beepnegativo();
                s._mb(mostCurrent.activityBA, "Debe ingresar número de serie del módulo");
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                mostCurrent._edtnumserie.RequestFocus();
            } else {
                _estassid1 = 2;
                mostCurrent._imgselredes2.setVisible(true);
                mostCurrent._imgselredes.setVisible(false);
            }
        }
        return "";
    }

    /**
     * Upper-cases the serial, loads the matching stored profile into the fields by serial, and
     * then enables Save.
     */
    public static String _edtnumserie_enterpressed() throws Exception {
        _numserie = mostCurrent._edtnumserie.getText();
        _numserie = s._upper(mostCurrent.activityBA, _numserie);
        mostCurrent._edtnumserie.setText(BA.ObjectToCharSequence(_numserie));
        // busca el perfil por numero de serie
        _buscadescripcionperfil = 2;
        _leedatosperfilip();
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        mostCurrent._btnguardar.setEnabled(true);
        return "";
    }

    /**
     * The length filter is set when the field gains focus. On losing focus the text is upper-cased
     * and remembered in _ultimonumserievalido.
     */
    public static String _edtnumserie_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            mostCurrent._ime1.SetLengthFilter(mostCurrent._edtnumserie.getObject(), 6);
        } else {
            mostCurrent._edtnumserie.setText(BA.ObjectToCharSequence(s._upper(mostCurrent.activityBA, mostCurrent._edtnumserie.getText())));
            _ultimonumserievalido = mostCurrent._edtnumserie.getText();
            Common.LogImpl("2720902", _ultimonumserievalido, 0);
        }
        return "";
    }

    public static String _edtpuerta_enterpressed() throws Exception {
        return "";
    }

    public static String _edtpuerta_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _resultado = mostCurrent._edtnumserie.getText();
            if (_resultado.equals("") || _resultado.equals("?")) {
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                _beepnegativo();
                s._mb(mostCurrent.activityBA, "Debe completar en número de serie para acceder a esta función.");
                mostCurrent._edtnumserie.RequestFocus();
            }
        } else {
            Common.LogImpl("21376266", "aqui", 0);
        }
        return "";
    }

    /**
     * Builds the upload command from the stored profile. _leedatosperfilip overwrites the _val
     * values from the database row for the typed serial, so unsaved edits are sent only when no
     * row matches.
     */
    public static String _enviadatosprogramados() throws Exception {
        _numserie = mostCurrent._edtnumserie.getText();
        _leedatosperfilip();
        _linea1 = _valssid1 + ",";
        _linea2 = _valpassw1 + ",";
        _linea3 = _valssid2 + ",";
        _linea4 = _valpassw2 + ",";
        _linea5 = _valpuertamon + ",";
        _linea6 = _valdominiomon + ",";
        _linea7 = _valipmon + ",";
        _linea8 = BA.NumberToString(_selmodoip) + ",";
        _textocomando = "upload " + _linea1 + _linea2 + _linea3 + _linea4 + _linea5 + _linea6 + _linea7 + _linea8 + ",OK"
                + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
        Common.LogImpl("21572886", "Comando upload preparado", 0);
        _enviasadestinoseleccionado();
        return "";
    }

    /**
     * Sends _textocomando only while _hayconexion is 1; otherwise it just logs and returns.
     */
    public static String _enviasadestinoseleccionado() throws Exception {
        Common.LogImpl("21835010", "Comando preparado para el modulo", 0);
        if (_hayconexion == 1) {
            Common.LogImpl("21835013", "Enviando comando a modulo", 0);
            _tcpstreams.Write(_textocomando.getBytes("UTF8"));
        }
        return "";
    }

    /**
     * Runs on every new layout through initializeGlobals. It clears the protocol flags and the
     * cached values and creates empty view wrappers, which the layout load in Activity_Create then
     * fills.
     */
    public static String _globals() throws Exception {
        _sumapromedio = new byte[100];
        _sumametros = new float[100];
        _metrospromedio = new float[100];
        _valorssidactual = "";
        _valorpassactual = "";
        _valorssidactual2 = "";
        _valorpassactual2 = "";
        _estassid1 = 0;
        _selmodoip = 0;
        _yaestamodoap = 0;
        _valprevioserie = "";
        _valpreviossid1 = "";
        _valpreviossid2 = "";
        _valpreviopassw1 = "";
        _valpreviopassw2 = "";
        _valprevioport = "";
        _valprevioip = "";
        _valpreviodominio = "";
        _valprevioipdom = 0;
        _linea1 = "";
        _linea2 = "";
        _linea3 = "";
        _linea4 = "";
        _linea5 = "";
        _linea6 = "";
        _linea7 = "";
        _linea8 = "";
        _resultado = "";
        _textocomando = "";
        _rx_stringa = "";
        _eventorecibido = "";
        _query = "";
        // The keyboard helper, the table list and the reply watchdog are per-instance objects,
        // recreated here, while the other timers and the streams are process globals.
        mostCurrent._ime1 = new IME();
        _hayconexion = 0;
        _cntenviocmd = 0;
        _buscadescripcionperfil = 0;
        _debeenviarcmdleer = 0;
        mostCurrent._lsttable = new List();
        _esperfilnuevo = 0;
        _numserie = "";
        mostCurrent._timesperaok = new Timer();
        _serverip = "";
        _port = "";
        _huboconexionmodulo = 0;
        _debeiniciarprocesocom = 0;
        _debeesperarokprogramacion = 0;
        _debeesperarokcomandovalido = 0;
        _numeroseriemodulosel = "";
        _estaprogramandonuevoperfil = 0;
        _haysectorusuarioexistente = 0;
        _ultimonumserievalido = "";
        _debesalirforzado = 0;
        mostCurrent._btnguardar = new ButtonWrapper();
        mostCurrent._btnprogramar = new ButtonWrapper();
        mostCurrent._edtdiripdom = new EditTextWrapper();
        mostCurrent._edtdominiomon = new EditTextWrapper();
        mostCurrent._edtnombrepassw1 = new EditTextWrapper();
        mostCurrent._edtnombrepassw2 = new EditTextWrapper();
        mostCurrent._edtnombressid1 = new EditTextWrapper();
        mostCurrent._edtnombressid2 = new EditTextWrapper();
        mostCurrent._edtnumserie = new EditTextWrapper();
        mostCurrent._edtpuerta = new EditTextWrapper();
        mostCurrent._imggonner = new ImageViewWrapper();
        mostCurrent._lbldominiomon = new LabelWrapper();
        mostCurrent._ledconectado = new LabelWrapper();
        _validusuario = "";
        _valnumseriemodulo = "";
        _valssid1 = "";
        _valssid2 = "";
        _valpassw1 = "";
        _valpassw2 = "";
        _valpuertamon = "";
        _valipmon = "";
        _valdominiomon = "";
        mostCurrent._pnlmenucomunicaciones = new PanelWrapper();
        mostCurrent._btnleerdatos = new ButtonWrapper();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._tabhost1 = new TabHostWrapper();
        mostCurrent._scanlist = new ListViewWrapper();
        mostCurrent._lblnombrered1 = new LabelWrapper();
        mostCurrent._imgselredes = new ImageViewWrapper();
        mostCurrent._imgselredes2 = new ImageViewWrapper();
        mostCurrent._lblnombrered2 = new LabelWrapper();
        mostCurrent._rbselectdom = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._rbselectip = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._imgborrabasedatos = new ImageViewWrapper();
        return "";
    }

    // recoge los valores de la pantalla y los guarda en la base de datos
    public static String _guardadatosperfil() throws Exception {
        // Reads and trims the fields, then inserts a row when _esperfilnuevo is 1 or updates the
        // row keyed by the serial otherwise. Finally it clears the field backgrounds.
        List _lsttabla = null;
        Map _m = null;
        Map _mcheck = null;
        _valnumseriemodulo = mostCurrent._edtnumserie.getText();
        _valpassw1 = mostCurrent._edtnombrepassw1.getText();
        _valpassw1 = s._trim(mostCurrent.activityBA, _valpassw1);
        _valssid1 = mostCurrent._edtnombressid1.getText();
        _valssid1 = s._trim(mostCurrent.activityBA, _valssid1);
        _valssid2 = mostCurrent._edtnombressid2.getText();
        _valssid2 = s._trim(mostCurrent.activityBA, _valssid2);
        _valpassw2 = mostCurrent._edtnombrepassw2.getText();
        _valpassw2 = s._trim(mostCurrent.activityBA, _valpassw2);
        _valpuertamon = mostCurrent._edtpuerta.getText();
        _valipmon = mostCurrent._edtdiripdom.getText();
        _valipmon = s._trim(mostCurrent.activityBA, _valipmon);
        _valdominiomon = mostCurrent._edtdominiomon.getText();
        _valdominiomon = s._trim(mostCurrent.activityBA, _valdominiomon);
        _lsttabla = new List();
        _m = new Map();
        _lsttabla.Initialize();
        _m.Initialize();
        Common.LogImpl("21966111", "Datos recibidos: " + BA.NumberToString(_rx_stringa.length()) + " caracteres", 0);
        // The whole table is read only for the log line below; the insert or update does not use
        // it.
        _query = "SELECT * FROM " + _dbtablename;
        mostCurrent._lsttable = dbutils._executememorytable(mostCurrent.activityBA, _sql1, _query, (String[]) (Common.Null), 0);
        Common.LogImpl("21966118", BA.ObjectToString(mostCurrent._lsttable), 0);
        // The flag is cleared before the insert, so a second save of the same serial takes the
        // update path.
        if (_esperfilnuevo == 1) {
            _esperfilnuevo = 0;
            _m.Put("IdUsuario", _validusuario);
            _m.Put("NumSerieModulo", _valnumseriemodulo);
            _m.Put("SSID1", _valssid1);
            _m.Put("PassWord1", _valpassw1);
            _m.Put("SSID2", _valssid2);
            _m.Put("PassWord2", _valpassw2);
            _m.Put("Puerta", _valpuertamon);
            _m.Put("IpMon", _valipmon);
            _m.Put("DominioMon", _valdominiomon);
            // The mode is stored as a number in a text column, so it reads back as text such as
            // "0", which _leedatosperfilip parses.
            _m.Put("IpDom", _selmodoip);
            _lsttabla.Add(_m.getObject());
            dbutils._insertmaps(mostCurrent.activityBA, _sql1, _dbtablename, _lsttabla);
        } else {
            Map _mdatos = new Map();
            _mcheck = new Map();
            _mcheck.Initialize();
            _mdatos.Initialize();
            // registro a actualizar: el del numero de serie actual
            _mcheck.Put("NumSerieModulo", _valnumseriemodulo);
            _mdatos.Put("IdUsuario", _validusuario);
            _mdatos.Put("NumSerieModulo", _valnumseriemodulo);
            _mdatos.Put("SSID1", _valssid1);
            _mdatos.Put("PassWord1", _valpassw1);
            _mdatos.Put("SSID2", _valssid2);
            _mdatos.Put("PassWord2", _valpassw2);
            _mdatos.Put("Puerta", _valpuertamon);
            _mdatos.Put("IpMon", _valipmon);
            _mdatos.Put("DominioMon", _valdominiomon);
            _mdatos.Put("IpDom", _selmodoip);
            // _mcheck holds only NumSerieModulo, so the row selected for update is chosen by the
            // serial alone.
            dbutils._updaterecord2(mostCurrent.activityBA, _sql1, _dbtablename, _mdatos, _mcheck);
            Common.LogImpl("21966153", BA.ObjectToString(_m), 0);
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Se han guardado exitosamente los datos ingresados."), true);
        mostCurrent._edtnombressid1.setColor(Colors.Transparent);
        mostCurrent._edtnombrepassw1.setColor(Colors.Transparent);
        mostCurrent._edtnombressid1.setColor(Colors.Transparent);
        mostCurrent._edtnombressid2.setColor(Colors.Transparent);
        mostCurrent._edtnombrepassw2.setColor(Colors.Transparent);
        mostCurrent._edtpuerta.setColor(Colors.Transparent);
        mostCurrent._edtdiripdom.setColor(Colors.Transparent);
        mostCurrent._edtdominiomon.setColor(Colors.Transparent);
        return "";
    }

    public static String _imgborrabasedatos_click() throws Exception {
        _beepaccion();
        Common.ToastMessageShow(BA.ObjectToCharSequence("Si pulsa esta cruz prolongadamente,se borrarán los datos de la base!!"), true);
        return "";
    }

    /**
     * Asks for confirmation, then deletes the database file and closes the screen after 3000 ms.
     * On the next Activity_Create, SQL.Initialize with create set to true makes a new, empty file.
     */
    public static String _imgborrabasedatos_longclick() throws Exception {
        int _result = Common.Msgbox2(BA.ObjectToCharSequence("Esta por borrar la base de datos.Está seguro?"),
                BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) (Common.Null), mostCurrent.activityBA);
        switch (BA.switchObjectToInt(_result, DialogResponse.POSITIVE, DialogResponse.NEGATIVE)) {
            case 0: {
                File.Delete(_dbfiledir, _dbfilename);
                _delay(3000L);
                mostCurrent._activity.Finish();
                break;
            }
            case 1: {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Mantiene los datos actuales"), false);
                break;
            }
        }
        return "";
    }

    /**
     * Upper-cases the serial, selects slot 1 and starts a scan. The second network's button below
     * does the same for slot 2 without touching the serial.
     */
    public static String _imgselredes_click() throws Exception {
        _beepaccion();
        _numserie = mostCurrent._edtnumserie.getText();
        _numserie = s._upper(mostCurrent.activityBA, _numserie);
        mostCurrent._edtnumserie.setText(BA.ObjectToCharSequence(_numserie));
        _estassid1 = 1;
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        mostCurrent._imgselredes.setVisible(true);
        mostCurrent._imgselredes2.setVisible(false);
        _muestraredesactuales();
        return "";
    }

    public static String _imgselredes2_click() throws Exception {
        _beepaccion();
        _estassid1 = 2;
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        mostCurrent._imgselredes.setVisible(false);
        mostCurrent._imgselredes2.setVisible(true);
        _muestraredesactuales();
        return "";
    }

    public static String _init() throws Exception {
        return "";
    }

    public static boolean _isvalidipv4address(String _ip) throws Exception {
        return Regex.IsMatch("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$", _ip);
    }

    /**
     * Accepts only the full eight-group form in lower-case hex, such as 2001:db8:0:0:0:0:0:1; a
     * compressed :: or upper-case digits do not match.
     */
    public static boolean _isvalidipv6address(String _ip) throws Exception {
        return Regex.IsMatch("^([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}$", _ip);
    }

    /**
     * Tapping the network label selects its slot, moves the marker there and starts a scan, as the
     * image buttons do.
     */
    public static String _lblnombrered1_click() throws Exception {
        _beepaccion();
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        _estassid1 = 1;
        mostCurrent._imgselredes.setVisible(true);
        mostCurrent._imgselredes2.setVisible(false);
        _muestraredesactuales();
        return "";
    }

    public static String _lblnombrered2_click() throws Exception {
        _beepaccion();
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        _estassid1 = 2;
        mostCurrent._imgselredes.setVisible(false);
        mostCurrent._imgselredes2.setVisible(true);
        _muestraredesactuales();
        return "";
    }

    // lee el perfil guardado y lo muestra en pantalla
    public static String _leedatosperfilip() throws Exception {
        // Looks up the first row matching _numserie and shows it in the fields. When none matches,
        // it checks the serial length and clears the fields for a new profile. Either way it
        // refreshes the cached slot values and selects slot 1.
        String[] _arr = null;
        _haysectorusuarioexistente = 0;
        if (_buscadescripcionperfil == 1) {
            _query = "SELECT * FROM " + _dbtablename + " WHERE IdUsuario LIKE ?";
        } else {
            _query = "SELECT * FROM " + _dbtablename + " WHERE NumSerieModulo LIKE ?";
        }
        // The LIKE pattern %serial% means a partial serial such as B2C matches a stored A1B2C3,
        // and only the first row returned is used.
        mostCurrent._lsttable = dbutils._executememorytable(mostCurrent.activityBA, _sql1, _query,
                new String[]{"%" + _numserie + "%"}, 0);
        Common.LogImpl("22097163", BA.ObjectToString(mostCurrent._lsttable), 0);
        if (mostCurrent._lsttable.getSize() != 0) {
            _haysectorusuarioexistente = 1;
            // toma el primer registro
            _arr = (String[]) (mostCurrent._lsttable.Get(0));
            // The indices follow the column order of the create map in Activity_Create: 0
            // IdUsuario, 1 serial, 2 SSID1, 3 password 1, 4 SSID2, 5 password 2, 6 port, 7 IP, 8
            // domain, 9 mode.
            _validusuario = _arr[0];
            _valnumseriemodulo = _arr[1];
            _valnumseriemodulo = s._upper(mostCurrent.activityBA, _valnumseriemodulo);
            _numeroseriemodulosel = _valnumseriemodulo;
            _valssid1 = _arr[2];
            _valpassw1 = _arr[3];
            _valssid2 = _arr[4];
            _valpassw2 = _arr[5];
            _valpuertamon = _arr[6];
            _valipmon = _arr[7];
            _valdominiomon = _arr[8];
            // The stored mode text is parsed as a double and cast to byte, so "0" and "1.0" both
            // work, while an empty or non-numeric value throws NumberFormatException.
            _selmodoip = (byte) Double.parseDouble(_arr[9]);
            if (_selmodoip == 0) {
                mostCurrent._rbselectip.setChecked(true);
            } else {
                mostCurrent._rbselectdom.setChecked(true);
            }
            _valnumseriemodulo = s._trim(mostCurrent.activityBA, _valnumseriemodulo);
            mostCurrent._edtnumserie.setText(BA.ObjectToCharSequence(_valnumseriemodulo));
            _valssid1 = s._trim(mostCurrent.activityBA, _valssid1);
            mostCurrent._edtnombressid1.setText(BA.ObjectToCharSequence(_valssid1));
            _valpassw1 = s._trim(mostCurrent.activityBA, _valpassw1);
            mostCurrent._edtnombrepassw1.setText(BA.ObjectToCharSequence(_valpassw1));
            _valssid2 = s._trim(mostCurrent.activityBA, _valssid2);
            mostCurrent._edtnombressid2.setText(BA.ObjectToCharSequence(_valssid2));
            _valpassw2 = s._trim(mostCurrent.activityBA, _valpassw2);
            mostCurrent._edtnombrepassw2.setText(BA.ObjectToCharSequence(_valpassw2));
            mostCurrent._edtpuerta.setText(BA.ObjectToCharSequence(_valpuertamon));
            _valipmon = s._trim(mostCurrent.activityBA, _valipmon);
            mostCurrent._edtdiripdom.setText(BA.ObjectToCharSequence(_valipmon));
            _valdominiomon = s._trim(mostCurrent.activityBA, _valdominiomon);
            // The domain is shown lower-cased; saving writes it back lower-cased only if the field
            // is left as shown.
            _valdominiomon = s._lower(mostCurrent.activityBA, _valdominiomon);
            mostCurrent._edtdominiomon.setText(BA.ObjectToCharSequence(_valdominiomon));
        } else {
            _haysectorusuarioexistente = 0;
            Common.LogImpl("22097210", "No tiene datos IP de la cuenta", 0);
            // With no matching row, a serial shorter than six characters is rejected and cleared;
            // at six characters the screen is prepared for a new profile.
            if (s._len(mostCurrent.activityBA, mostCurrent._edtnumserie.getText()) < 6) {
                _beeperror();
                s._mb(mostCurrent.activityBA, "El número de serie debe tener 6 caracteres");
                mostCurrent._edtnumserie.setText(BA.ObjectToCharSequence(""));
                return "";
            }
            Common.ToastMessageShow(BA.ObjectToCharSequence("Complete los datos necesarios y seleccione [Transferir]."), true);
            _esperfilnuevo = 1;
            mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
            mostCurrent._edtnombrepassw1.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtnombressid1.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtnombressid2.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtnombrepassw2.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtpuerta.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtdiripdom.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtdominiomon.setText(BA.ObjectToCharSequence(""));
        }
        // The cached _valor values are taken from the fields after they are filled or cleared, so
        // a later scan pick can restore the password of the same network.
        _buscadescripcionperfil = 0;
        _resultado = mostCurrent._edtnombressid1.getText();
        _valorssidactual = mostCurrent._edtnombressid1.getText();
        _valorpassactual = mostCurrent._edtnombrepassw1.getText();
        _valorssidactual2 = mostCurrent._edtnombressid2.getText();
        _valorpassactual2 = mostCurrent._edtnombrepassw2.getText();
        _estassid1 = 1;
        return "";
    }

    /**
     * Shows the scan list and starts a scan, refreshed every 2000 ms. The results arrive in
     * _scan_scandone, and a pick arrives in _scanlist_itemclick.
     */
    public static String _muestraredesactuales() throws Exception {
        _resultado = mostCurrent._edtnumserie.getText();
        if (_resultado.equals("") == false && _resultado.equals("?") == false) {
            // Arms the 20 s timer that hides the list if nothing is picked.
            _timesperacambiored.setEnabled(true);
            mostCurrent._scanlist.BringToFront();
            mostCurrent._scanlist.Clear();
            mostCurrent._scanlist.getSingleLineLayout().setItemHeight(Common.DipToCurrent(45));
            mostCurrent._scanlist.getSingleLineLayout().Label.setTextColor(Colors.White);
            mostCurrent._scanlist.getSingleLineLayout().Label.setTextSize(15.0F);
            mostCurrent._scanlist.getSingleLineLayout().Label.setGravity(Gravity.TOP);
            mostCurrent._scanlist.getSingleLineLayout().Label.setGravity(Gravity.LEFT);
            mostCurrent._scanlist.setScrollingBackgroundColor(Colors.Black);
            // The "wifi" timer calls _wifi_tick every 2000 ms to refresh the scanner's list while
            // the list is open.
            _timer1.Initialize(processBA, "wifi", 2000L);
            mostCurrent._scanlist.setVisible(true);
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Escaneando redes presentes..."));
            // The results come back through the Scan prefix, that is, _scan_scandone, which also
            // hides the progress dialog shown just above.
            _scan.startScan(processBA, "Scan", false);
            _timer1.setEnabled(true);
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Debe completar en número de serie para acceder a esta función."), false);
        }
        return "";
    }

    public static String _pnlmenucomunicaciones_click() throws Exception {
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        mostCurrent._scanlist.setVisible(false);
        _estassid1 = 1;
        return "";
    }

    /**
     * The flag is set before the calls, so a failing initializer is not retried; its exception is
     * rethrown unchecked. The order is this activity first, then starter, s and dbutils.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                starter._process_globals();
                s._process_globals();
                dbutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Creates the process-wide objects uninitialized; Activity_Create and the button handlers call
     * Initialize on them later. The database lives as ProgramadoIdPassWifi.db in the app's
     * internal directory.
     */
    public static String _process_globals() throws Exception {
        _buz = new Beeper();
        _rp = new RuntimePermissions();
        _flagandroid6osuperior = false;
        _dbfilename = "ProgramadoIdPassWifi.db";
        _dbfiledir = File.getDirInternal();
        _dbtablename = "PerfilesUsuarios";
        _basesettingdatos = new Map();
        _wifi_socket = new SocketWrapper();
        _tcpstreams = new AsyncStreams();
        _sql1 = new SQL();
        _timreintentasendcmd = new Timer();
        _timesperacambiored = new Timer();
        _timcortarcom = new Timer();
        _timenvialeer = new Timer();
        _wifi1 = new WiFiConnect();
        _wifi = new MLwifi();
        _scan = new MLwifi.MLWifiScanner();
        _ssid = "";
        _cursel = 0;
        _timer1 = new Timer();
        return "";
    }

    /**
     * Resets every flag of the communication flow to its idle value and reports that the module
     * could not be reached.
     */
    public static String _pruebaconexion_tick() throws Exception {
        _cntenviocmd = 0;
        _debeiniciarprocesocom = 0;
        Common.ProgressDialogHide();
        _beepnegativo();
        s._mb(mostCurrent.activityBA, "No es posible conectarse con el módulo.\n1- El módulo no está en modo Programación.\n2-El número de serie no es correcto.\n" + "Controle estas posibilidades y  reintente la operación.");
        _hayconexion = 0;
        _debeesperarokprogramacion = 0;
        _yaestamodoap = 0;
        mostCurrent._timesperaok.setEnabled(false);
        _debeenviarcmdleer = 0;
        Common.LogImpl("21638414", BA.NumberToString(_wifi1.getVersion()), 0);
        _valpassw1 = mostCurrent._edtnombrepassw1.getText();
        _valssid1 = mostCurrent._edtnombressid1.getText();
        return "";
    }

    /**
     * Each radio button sets the mode directly: domain 1, IP 0.
     */
    public static String _rbselectdom_checkedchange(boolean _checked) throws Exception {
        _selmodoip = 1;
        return "";
    }

    public static String _rbselectip_checkedchange(boolean _checked) throws Exception {
        _selmodoip = 0;
        return "";
    }

    /**
     * Counts the rows whose Novedad column is '1' and shows a dialog when there are any; the
     * return value is true in every case.
     */
    public static boolean _recordexists() throws Exception {
        SQL.CursorWrapper _c = null;
        _c = new SQL.CursorWrapper();
        _query = "SELECT * FROM " + _dbtablename + " WHERE Novedad='" + BA.NumberToString(1) + "'";
        Common.LogImpl("22031622", _query, 0);
        _c.setObject(_sql1.ExecQuery(_query));
        if (_c.getRowCount() > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("Ya existe el registro"), BA.ObjectToCharSequence("ATENCION"), mostCurrent.activityBA);
        }
        return true;
    }

    /**
     * Runs every 4000 ms while a connect is pending. Ticks 1 and 2 only log and show the retry
     * dialog, and tick 3 stops the timer and reports the failure, about 12 s after the connect
     * began.
     */
    public static String _reenviacmd_tick() throws Exception {
        _cntenviocmd = (byte) (_cntenviocmd + 1);
        if (_cntenviocmd == 3) {
            _cntenviocmd = 0;
            _timreintentasendcmd.setEnabled(false);
            _hayconexion = 0;
            Common.ProgressDialogHide();
            _beepnegativo();
            s._mb(mostCurrent.activityBA, "No es posible conectarse con el módulo.\nAsegúrese que esté en modo Programación. su módulo.\nLuego reintente esta operación.");
        } else {
            Common.LogImpl("21703949", "reintenta envio comando", 0);
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Reintentando comunicación con el modulo"));
        }
        return "";
    }

    /**
     * Fills the list with one "name - signal% " row per network, using the comma-separated fields
     * that s._splitgetword picks at indices 1, 6 and 13; the index 13 value is only logged.
     */
    public static String _scan_scandone(String[] _list, int _cnt) throws Exception {
        String _nombrered = "";
        String _intensidad = "";
        String _distancia = "";
        String _infored = "";
        _init();
        mostCurrent._scanlist.Clear();
        // The loop runs _cnt times, from 0 to _cnt-1, so _cnt must not exceed the length of _list.
        for (int _i = 0; _i <= _cnt - 1; _i++) {
            _infored = _list[_i];
            _nombrered = s._splitgetword(mostCurrent.activityBA, _infored, ",", 1);
            _intensidad = s._splitgetword(mostCurrent.activityBA, _infored, ",", 6);
            _distancia = s._splitgetword(mostCurrent.activityBA, _infored, ",", 13);
            String _textored = _nombrered + " - " + _intensidad + "% ";
            Common.LogImpl("22818083", _nombrered + " - " + _distancia + "mts", 0);
            mostCurrent._scanlist.AddSingleLine(BA.ObjectToCharSequence(_textored));
        }
        // Zero networks is taken as location being off: the list is hidden, and the slot-1 marker
        // is shown again.
        if (_cnt == 0) {
            _beepnegativo();
            s._mb(mostCurrent.activityBA, "Para ver las redes locales, debe habilitar el servicio de ubicación en su teléfono!");
            mostCurrent._scanlist.setVisible(false);
            mostCurrent._imgselredes.setVisible(true);
        }
        Common.ProgressDialogHide();
        return "";
    }

    /**
     * Fills the selected slot with the SSID of the picked network, then moves the selection to the
     * other slot, so two picks in a row fill SSID1 and then SSID2.
     */
    public static String _scanlist_itemclick(int _position, Object _value) throws Exception {
        String[] _unasplit = null;
        _timesperacambiored.setEnabled(false);
        _cursel = _position;
        Common.LogImpl("22883591", BA.NumberToString(_cursel), 0);
        // The SSID is the first comma-separated field of WifiCap for the tapped row, which relies
        // on the list order matching the scanner's order.
        final String _unacap = _scan.WifiCap(_cursel);
        Common.LogImpl("22883594", _unacap, 0);
        _unasplit = Regex.Split(",", _unacap);
        Common.LogImpl("22883597", BA.ObjectToString(_unasplit), 0);
        _ssid = _unasplit[0];
        Common.LogImpl("22883599", _ssid, 0);
        // The password is restored only when the picked SSID equals the one loaded from the
        // database; a different network clears it, so the old password is not paired with the new
        // network.
        if (_estassid1 == 1) {
            // conserva la clave si se vuelve a elegir la misma red
            if (_valorssidactual.equals(_ssid)) {
                mostCurrent._edtnombressid1.setText(BA.ObjectToCharSequence(_ssid));
                mostCurrent._edtnombrepassw1.setText(BA.ObjectToCharSequence(_valorpassactual));
            } else {
                mostCurrent._edtnombressid1.setText(BA.ObjectToCharSequence(_ssid));
                mostCurrent._edtnombrepassw1.setText(BA.ObjectToCharSequence(""));
            }
            _estassid1 = 2;
            mostCurrent._imgselredes.setVisible(false);
            mostCurrent._imgselredes2.setVisible(true);
            mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        } else {
            if (_valorssidactual2.equals(_ssid)) {
                mostCurrent._edtnombressid2.setText(BA.ObjectToCharSequence(_ssid));
                mostCurrent._edtnombrepassw2.setText(BA.ObjectToCharSequence(_valorpassactual2));
            } else {
                mostCurrent._edtnombressid2.setText(BA.ObjectToCharSequence(_ssid));
                mostCurrent._edtnombrepassw2.setText(BA.ObjectToCharSequence(""));
            }
            _estassid1 = 1;
            mostCurrent._imgselredes.setVisible(true);
            mostCurrent._imgselredes2.setVisible(false);
            mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        }
        mostCurrent._scanlist.setVisible(false);
        return "";
    }

    /**
     * Fires once, 2000 ms after a quit command, and closes the socket; the delay leaves time for
     * quit to go out and for the Cerrar reply.
     */
    public static String _sendfincom_tick() throws Exception {
        _timcortarcom.setEnabled(false);
        _wifi_socket.Close();
        return "";
    }

    /**
     * Decodes one received buffer as UTF-8 and acts on the first matching marker: Download, Error
     * Red, Cerrar, then OK. Each call sees only this buffer.
     */
    public static String _tcpstreams_newdata(byte[] _buffer) throws Exception {
        _rx_stringa = Common.BytesToString(_buffer, 0, _buffer.length, "UTF8");
        _eventorecibido = _rx_stringa;
        Common.LogImpl("22293765", "Datos recibidos: " + _buffer.length + " bytes", 0);
        Common.ProgressDialogHide();
        // The branches below test _rx_stringa, not this accent-stripped copy.
        _eventorecibido = _eventorecibido.replace("á", "a");
        _eventorecibido = _eventorecibido.replace("é", "e");
        _eventorecibido = _eventorecibido.replace("í", "i");
        _eventorecibido = _eventorecibido.replace("ó", "o");
        _eventorecibido = _eventorecibido.replace("ú", "u");
        // The branch order decides what a reply means: a buffer containing both Download and OK is
        // handled only as a Download.
        if (_rx_stringa.contains("Download ")) {
            // el modulo devuelve su configuracion, un dato por linea
            Common.LogImpl("22293781", "Download recibido", 0);
            Common.ProgressDialogHide();
            // Line 1 of a Download reply is the header, so it is skipped. The fields start at
            // line 2 in this order: SSID1, password 1, SSID2, password 2, port, domain, IP, mode.
            // This matches the order that the upload command sends.
            _resultado = s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 2);
            _resultado = s._trim(mostCurrent.activityBA, _resultado);
            mostCurrent._edtnombressid1.setText(BA.ObjectToCharSequence(_resultado));
            _resultado = s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 3);
            _resultado = s._trim(mostCurrent.activityBA, _resultado);
            mostCurrent._edtnombrepassw1.setText(BA.ObjectToCharSequence(_resultado));
            _resultado = s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 4);
            _resultado = s._trim(mostCurrent.activityBA, _resultado);
            mostCurrent._edtnombressid2.setText(BA.ObjectToCharSequence(_resultado));
            _resultado = s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 5);
            _resultado = s._trim(mostCurrent.activityBA, _resultado);
            mostCurrent._edtnombrepassw2.setText(BA.ObjectToCharSequence(_resultado));
            _resultado = s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 6);
            _resultado = s._trim(mostCurrent.activityBA, _resultado);
            mostCurrent._edtpuerta.setText(BA.ObjectToCharSequence(_resultado));
            _resultado = s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 7);
            _resultado = s._trim(mostCurrent.activityBA, _resultado);
            mostCurrent._edtdominiomon.setText(BA.ObjectToCharSequence(_resultado));
            _resultado = s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 8);
            _resultado = s._trim(mostCurrent.activityBA, _resultado);
            mostCurrent._edtdiripdom.setText(BA.ObjectToCharSequence(_resultado));
            // The ninth line is parsed as the mode; a missing or non-numeric line throws
            // NumberFormatException before the watchdog is stopped.
            _selmodoip = (byte) Double.parseDouble(s._splitgetword(mostCurrent.activityBA, _rx_stringa, "\n", 9));
            if (_selmodoip == 0) {
                mostCurrent._rbselectip.setChecked(true);
            } else {
                mostCurrent._rbselectdom.setChecked(true);
            }
            mostCurrent._timesperaok.setEnabled(false);
            _debeenviarcmdleer = 0;
            // Si saves through _btnguardar_click, with its full validation; No restores the
            // snapshot taken by the Leer button.
            int _result = Common.Msgbox2(BA.ObjectToCharSequence("Desea guardar los datos recibidos?"),
                    BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) (Common.Null), mostCurrent.activityBA);
            switch (BA.switchObjectToInt(_result, DialogResponse.POSITIVE, DialogResponse.NEGATIVE)) {
                case 0: {
                    _btnguardar_click();
                    break;
                }
                case 1: {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Se mantienen los datos originales!"), false);
                    mostCurrent._edtnumserie.setText(BA.ObjectToCharSequence(_valprevioserie));
                    mostCurrent._edtnombressid1.setText(BA.ObjectToCharSequence(_valpreviossid1));
                    mostCurrent._edtnombressid2.setText(BA.ObjectToCharSequence(_valpreviossid2));
                    mostCurrent._edtnombrepassw1.setText(BA.ObjectToCharSequence(_valpreviopassw1));
                    mostCurrent._edtnombrepassw2.setText(BA.ObjectToCharSequence(_valpreviopassw2));
                    mostCurrent._edtpuerta.setText(BA.ObjectToCharSequence(_valprevioport));
                    mostCurrent._edtdiripdom.setText(BA.ObjectToCharSequence(_valprevioip));
                    mostCurrent._edtdominiomon.setText(BA.ObjectToCharSequence(_valpreviodominio));
                    if (_valprevioipdom == 0) {
                        mostCurrent._rbselectip.setChecked(true);
                    } else {
                        mostCurrent._rbselectdom.setChecked(true);
                    }
                    break;
                }
            }
            // Staying sets _yaestamodoap to 1, so the next button press reuses this session.
            // Leaving sends quit, closes the socket 2000 ms later and finishes the activity.
            _result = Common.Msgbox2(BA.ObjectToCharSequence("Desea permanecer en la aplicacion?"),
                    BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) (Common.Null), mostCurrent.activityBA);
            switch (BA.switchObjectToInt(_result, DialogResponse.POSITIVE, DialogResponse.NEGATIVE)) {
                case 0: {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Permanezco en la aplicacion"), false);
                    _yaestamodoap = 1;
                    break;
                }
                case 1: {
                    _yaestamodoap = 0;
                    _textocomando = "quit " + _valnumseriemodulo + BA.ObjectToString(Common.Chr(13))
                            + BA.ObjectToString(Common.Chr(10));
                    _tcpstreams.Write(_textocomando.getBytes("UTF8"));
                    _timcortarcom.setEnabled(true);
                    Common.LogImpl("22293872", _textocomando, 0);
                    mostCurrent._activity.Finish();
                    break;
                }
            }
        } else if (_rx_stringa.contains("Error Red")) {
            mostCurrent._timesperaok.setEnabled(false);
            s._mb(mostCurrent.activityBA, "Número de serie erroneo.\nRetorne parámetros a default en su módulo");
            _beeperror();
        } else if (_rx_stringa.contains("Cerrar")) {
            if (_debesalirforzado == 1) {
                _debesalirforzado = 0;
                _wifi1.ConnectToSSID(processBA, WiFiConnect.WIFI_WPA, _valssid1, _valpassw1);
                mostCurrent._activity.Finish();
            } else {
                _delay(3000L);
                mostCurrent._activity.Finish();
            }
        } else if (_rx_stringa.contains("OK")) {
            mostCurrent._timesperaok.setEnabled(false);
            if (_debeiniciarprocesocom == 1) {
                _debeiniciarprocesocom = 0;
                if (_debeenviarcmdleer == 1) {
                    // leer is sent only when no session is open yet; the 5000 ms watchdog is armed
                    // just before the write so that a lost reply gets resent.
                    if (_yaestamodoap == 0) {
                        _yaestamodoap = 1;
                        _debeenviarcmdleer = 0;
                        _delay(2000L);
                        _textocomando = "leer " + _valnumseriemodulo + BA.ObjectToString(Common.Chr(13))
                                + BA.ObjectToString(Common.Chr(10));
                        mostCurrent._timesperaok.setEnabled(true);
                        _tcpstreams.Write(_textocomando.getBytes("UTF8"));
                        Common.LogImpl("22293941", _textocomando, 0);
                    }
                } else {
                    // In the programming flow, the profile for the typed serial is loaded first,
                    // so progra carries the stored serial in _numeroseriemodulosel.
                    _numserie = mostCurrent._edtnumserie.getText();
                    _leedatosperfilip();
                    _delay(3000L);
                    _textocomando = "progra " + _numeroseriemodulosel + BA.ObjectToString(Common.Chr(13))
                            + BA.ObjectToString(Common.Chr(10));
                    _debeesperarokcomandovalido = 1;
                    _tcpstreams.Write(_textocomando.getBytes("UTF8"));
                    Common.LogImpl("22293959", _textocomando, 0);
                }
            } else if (_debeesperarokcomandovalido == 1) {
                _debeesperarokcomandovalido = 0;
                Common.ToastMessageShow(BA.ObjectToCharSequence("Enviando paquete de programacion al modulo"), false);
                _delay(3000L);
                // _enviadatosprogramados builds and sends upload; arming
                // _debeesperarokprogramacion afterwards means the next OK confirms programming.
                _enviadatosprogramados();
                _debeesperarokprogramacion = 1;
            } else if (_debeesperarokprogramacion == 1) {
                _debeesperarokprogramacion = 0;
                int _result = Common.Msgbox2(
                        BA.ObjectToCharSequence("Se ha enviado la programación correctamente.Desea permanecer en la aplicación?"),
                        BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) (Common.Null), mostCurrent.activityBA);
                switch (BA.switchObjectToInt(_result, DialogResponse.POSITIVE, DialogResponse.NEGATIVE)) {
                    case 0: {
                        mostCurrent._edtnumserie.RequestFocus();
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Permanece en la aplicacion"), false);
                        _delay(2000L);
                        break;
                    }
                    case 1: {
                        _delay(3000L);
                        _textocomando = "quit " + _valnumseriemodulo + BA.ObjectToString(Common.Chr(13))
                                + BA.ObjectToString(Common.Chr(10));
                        _tcpstreams.Write(_textocomando.getBytes("UTF8"));
                        Common.LogImpl("22293990", _textocomando, 0);
                        _timcortarcom.setEnabled(true);
                        mostCurrent._activity.Finish();
                        return BA.ObjectToString(false);
                    }
                }
            } else {
                // An OK that arrives with no flag armed is only logged.
                Common.LogImpl("22293998", "recibio ok si esperar nada", 0);
            }
        } else {
            Common.LogImpl("22294002", "otos textos", 0);
        }
        return "";
    }

    /**
     * On success it stops the connect watchdog, wraps the socket streams and arms the
     * session-start flag, so the module's first OK begins the flow. On failure it resets the flags
     * if the socket still reports connected.
     */
    public static String _wifi_socket_connected(boolean _connected) throws Exception {
        if (_connected) {
            _timreintentasendcmd.setEnabled(false);
            mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
            Common.ProgressDialogHide();
            // The streams use the "tcpStreams" prefix, so incoming data goes to
            // _tcpstreams_newdata.
            _tcpstreams.Initialize(processBA, _wifi_socket.getInputStream(), _wifi_socket.getOutputStream(), "tcpStreams");
            _hayconexion = 1;
            _debeiniciarprocesocom = 1;
            _cntenviocmd = 0;
            Common.ToastMessageShow(BA.ObjectToCharSequence("Iniciando proceso..."), false);
        } else {
            Common.LogImpl("22228236", "no conecta", 0);
            // On failure the connect watchdog keeps running, so its third tick still reports that
            // the module could not be reached.
            if (_wifi_socket.getConnected()) {
                _wifi_socket.Close();
                _hayconexion = 0;
                _debeiniciarprocesocom = 0;
                _yaestamodoap = 0;
            } else {
                Common.LogImpl("22228248", "nunca se conecto", 0);
            }
        }
        return "";
    }

    /**
     * Disabling and re-enabling restarts the 2000 ms interval after each refresh of the scanner's
     * list.
     */
    public static String _wifi_tick() throws Exception {
        _timer1.setEnabled(false);
        _scan.updateWifiList(processBA);
        _timer1.setEnabled(true);
        return "";
    }

    /**
     * Posted from onResume to raise activity_resume later. It does nothing if another instance has
     * become current or the activity has paused in the meantime.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            // The weak reference lets an instance that is gone be collected; the identity check
            // skips resumes meant for an older instance.
            if (current == null || current != activity.get()) {
                return;
            }
            main.processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != main.mostCurrent) {
                return;
            }
            main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Offers a key to activity_keypress. A null or true result counts as handled; an unhandled
     * back key finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (handled == null || handled) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                main.this.finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Raises eventName + "_click" with the item title as sender, and always reports the click as
     * consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a width. It then fixes the layout's size to the
     * measured one and calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (main.afterFirstLayout) {
                return;
            }
            if (main.mostCurrent == null) {
                return;
            }
            // Zero width means the layout has not been measured yet, so the check is posted again
            // in 5 ms.
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Copying the measured height and width into the layout params keeps the layout at its
            // first measured size for views placed later.
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }
}
