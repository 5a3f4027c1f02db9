package com.GarroVo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Code module of database helpers on the SQL object. Table and column names go into the SQL text;
 * every value is bound as a parameter.
 */
public class dbutils {
/**
 * The one instance of this code module; the helpers below are all static.
 */
private static dbutils mostCurrent = new dbutils();
public static String _db_text = "";
public Common __c = null;
public main _main = null;
public starter _starter = null;
public s _s = null;

/**
 * A code module has no instance object to return, so asking for one always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Creates the table when it does not exist, with the columns in the Map's order. The Map's values
 * are the column types. A non-empty primary key names the column that becomes the key.
 */
public static java.lang.String  _createtable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,java.lang.String _tablename,anywheresoftware.b4a.objects.collections.Map _fieldsandtypes,java.lang.String _primarykey) throws Exception{
StringBuilder _sb = new StringBuilder();
int _i = 0;
String _field = "";
_sb.append("(");
{
final int step4 = 1;
// The limit is size-1, so an empty Map runs no pass and the column list is "()".
final int limit4 = (int) (_fieldsandtypes.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
// The separator goes before every column except the first.
if (_i>0) { 
_sb.append(", ");};
// Example: {"Id": "TEXT", "Port": "INTEGER"} with key "Id" gives ([Id] TEXT PRIMARY KEY, [Port]
// INTEGER). The type text goes in as written.
_sb.append("[").append(_field).append("] ").append(BA.ObjectToString(_fieldsandtypes.GetValueAt(_i)));
// The match with the key name is case-sensitive, as String.equals is.
if (_field.equals(_primarykey)) { 
_sb.append(" PRIMARY KEY");};
 }
};
_sb.append(")");
// With IF NOT EXISTS an existing table is left as it is, even when its columns differ from the
// Map.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ["+_tablename+"] "+_sb.toString());
return "";
}
/**
 * Runs the query with its arguments and returns every row as a String array, columns in table
 * order. A limit above 0 keeps only that many rows.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,java.lang.String _query,String[] _stringargs,int _limit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.collections.List _table = null;
int _row = 0;
int _col = 0;
String[] _values = null;
// A null array becomes an empty one, so a query with no placeholders can pass null, as
// Prueba.filas does.
if (_stringargs==null) { 
_stringargs = new String[0];};
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject(_sql.ExecQuery2(_query,_stringargs));
_table = new anywheresoftware.b4a.objects.collections.List();
_table.Initialize();
// A limit of 0 or less, or one above the row count, means every row. Example: 3 rows and limit 5
// give 3 rows.
if (_limit<=0 || _limit>_cur.getRowCount()) { 
_limit = _cur.getRowCount();};
{
final int step10 = 1;
final int limit10 = (int) (_limit-1);
for (_row = (int) (0) ; (step10 > 0 && _row <= limit10) || (step10 < 0 && _row >= limit10); _row = ((int)(0 + _row + step10)) ) {
_cur.setPosition(_row);
_values = new String[_cur.getColumnCount()];
{
final int step13 = 1;
final int limit13 = (int) (_cur.getColumnCount()-1);
for (_col = (int) (0) ; (step13 > 0 && _col <= limit13) || (step13 < 0 && _col >= limit13); _col = ((int)(0 + _col + step13)) ) {
// Every column is read as text, so numbers come back as Strings; the tests compare "0" and "1".
_values[_col] = _cur.GetString2(_col);
 }
};
// Each row gets its own new array, so the rows in the List share no storage.
_table.Add((Object)(_values));
 }
};
// The cursor is closed only after every row is copied, and the List keeps no reference to it.
_cur.Close();
if (true) return _table;
return null;
}
/**
 * Inserts one row for each Map of the list; each Map's keys are the columns.
 */
public static java.lang.String  _insertmaps(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,java.lang.String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _args = null;
StringBuilder _columns = null;
StringBuilder _marks = null;
int _i = 0;
int _j = 0;
{
final int step1 = 1;
final int limit1 = (int) (_listofmaps.getSize()-1);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
// Each element of the list must be a java.util.Map; any other element fails the cast.
_m.setObject((java.util.Map<Object, Object>)(_listofmaps.Get(_i)));
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_columns = new StringBuilder();
_marks = new StringBuilder();
{
final int step8 = 1;
final int limit8 = (int) (_m.getSize()-1);
// Columns, marks and arguments are built in the Map's order, so the n-th "?" binds the n-th value.
for (_j = (int) (0) ; (step8 > 0 && _j <= limit8) || (step8 < 0 && _j >= limit8); _j = ((int)(0 + _j + step8)) ) {
if (_j>0) { 
_columns.append(", ");
_marks.append(", ");};
_columns.append("[").append(BA.ObjectToString(_m.GetKeyAt(_j))).append("]");
_marks.append("?");
_args.Add(_m.GetValueAt(_j));
 }
};
// Example: {SSID1: "Casa", Puerta: "8080"} gives INSERT INTO [T] ([SSID1], [Puerta]) VALUES (?,
// ?). Each Map is its own statement, so unless the caller holds a transaction, rows inserted
// before a failing Map stay.
_sql.ExecNonQuery2("INSERT INTO ["+_tablename+"] ("+_columns.toString()+") VALUES ("+_marks.toString()+")",_args);
 }
};
return "";
}
public static java.lang.String  _process_globals() throws Exception{
// This is the column type text the callers can use in _createtable's Map.
_db_text = "TEXT";
return "";
}
/**
 * Sets the fields of the rows that match every column of the where Map.
 */
public static java.lang.String  _updaterecord2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,java.lang.String _tablename,anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
StringBuilder _sb = new StringBuilder();
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
// SET values are added before WHERE values, which is the order of the "?" marks in the text.
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sb.append("UPDATE [").append(_tablename).append("] SET ");
{
final int step4 = 1;
final int limit4 = (int) (_fields.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
if (_i>0) { 
_sb.append(", ");};
_sb.append("[").append(BA.ObjectToString(_fields.GetKeyAt(_i))).append("] = ?");
_args.Add(_fields.GetValueAt(_i));
 }
};
_sb.append(" WHERE ");
{
final int step11 = 1;
final int limit11 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
if (_i>0) { 
_sb.append(" AND ");};
// Example: fields {SSID1: "Casa2"} and where {NumSerieModulo: "AB1234"} give UPDATE [T] SET
// [SSID1] = ? WHERE [NumSerieModulo] = ?, with args [Casa2, AB1234].
_sb.append("[").append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
_sql.ExecNonQuery2(_sb.toString(),_args);
return "";
}
}
