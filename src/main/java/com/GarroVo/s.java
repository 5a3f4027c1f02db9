/*
 * Static text, date, number and dialog helpers, most taking the BA context first. Many are built
 * on each other: _left and _right clamp their count through _iif, which compares text with the
 * string form of True, and _ltrim, _rtrim, _mid, _stuff, _proper and _val are composed from _left,
 * _right, _len and _at. _at and _instr give 0-based indexOf results, while _mid and _splitgetword
 * take 1-based positions. The date helpers go through DateTime.DateParse, so their input must
 * match the active date format.
 */
package com.GarroVo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class s {
private static s mostCurrent = new s();
public Common __c = null;
public main _main = null;
public starter _starter = null;
public dbutils _dbutils = null;

/**
 * Always throws RuntimeException, so no instance is handed out through this method.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Builds one line per code from 1 to 255 as "n: character" plus CRLF, then shows all of them in
 * one message box; the loop counts up by one.
 */
public static java.lang.String  _asciicodes(anywheresoftware.b4a.BA _ba) throws Exception{
String _mas = "";
int _x = 0;
_mas = "";
_x = 0;
{
final int step3 = 1;
final int limit3 = (int) (255);
for (_x = (int) (1) ; (step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3); _x = ((int)(0 + _x + step3)) ) {
_mas = _mas+BA.NumberToString(_x)+": "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_x))+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_mas),BA.ObjectToCharSequence("Ascii Codes"),_ba);
return "";
}
/**
 * Gives -1 when _palabra is absent.
 */
public static int  _at(anywheresoftware.b4a.BA _ba,java.lang.String _mas,java.lang.String _palabra) throws Exception{
if (true) return _mas.indexOf(_palabra);
return 0;
}
public static java.lang.String  _date(anywheresoftware.b4a.BA _ba) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
return "";
}
/**
 * Negative _dias moves the date back; text that does not parse makes DateParse throw.
 */
public static java.lang.String  _datenew(anywheresoftware.b4a.BA _ba,java.lang.String _mas,int _dias) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_mas),(int) (0),(int) (0),_dias));
return "";
}
public static int  _datenod(anywheresoftware.b4a.BA _ba,java.lang.String _dato1,java.lang.String _dato2) throws Exception{
// Number of whole days between the two dates
if (true) return (int) (Double.parseDouble(BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_dato1)-anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_dato2))/(double)(24*60*60*1000))));
return 0;
}
/**
 * Whitespace-only text also counts as empty; _isempty uses the same test.
 */
public static boolean  _empty(anywheresoftware.b4a.BA _ba,java.lang.String _d) throws Exception{
if (true) return _trim(_ba,_d).length()<1;
return false;
}
public static boolean  _exist(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.File.Exists("",_mas);
return false;
}
public static java.lang.String  _globals(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
public static java.lang.String  _iif(anywheresoftware.b4a.BA _ba,java.lang.String _mas,java.lang.String _dato1,java.lang.String _dato2) throws Exception{
// Matches only the exact text BA.ObjectToString gives for True; any other text selects _dato2.
// _left, _right and _val build their conditions that way.
if (_mas.equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
if (true) return _dato1;}
else {
if (true) return _dato2;};
return "";
}
public static long  _instr(anywheresoftware.b4a.BA _ba,java.lang.String _mas,java.lang.String _palabra) throws Exception{
if (true) return _mas.indexOf(_palabra);
return 0L;
}
public static boolean  _isempty(anywheresoftware.b4a.BA _ba,java.lang.String _d) throws Exception{
if (true) return _trim(_ba,_d).length()<1;
return false;
}
public static java.lang.String  _left(anywheresoftware.b4a.BA _ba,java.lang.String _mas,long _pos) throws Exception{
long _tam = 0L;
_tam = 0L;
// The count is clamped to the text's length, so _left("abc", 5) gives "abc"; a negative count
// reaches substring with a negative end and throws.
_tam = (long)(BA.ObjectToNumber(_iif(_ba,BA.ObjectToString(((_pos>_mas.length()) ? anywheresoftware.b4a.keywords.Common.True : anywheresoftware.b4a.keywords.Common.False)),BA.NumberToString(_mas.length()),BA.NumberToString(_pos))));
if (true) return _mas.substring((int) (0),(int) (_tam));
return "";
}
public static long  _len(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
if (true) return _mas.length();
return 0L;
}
public static java.lang.String  _lower(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
if (true) return _mas.toLowerCase();
return "";
}
public static java.lang.String  _ltrim(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
// Removes only ' ' characters, one per pass, so tabs stay; on empty text _left gives "" and the
// loop ends.
while (_left(_ba,_mas,(long) (1)).equals(" ")) {
_mas = _right(_ba,_mas,_len(_ba,_mas)-1);
 }
;
if (true) return _mas;
return "";
}
public static java.lang.String  _mb(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_mas),BA.ObjectToCharSequence(""),_ba);
return "";
}
/**
 * _mid("hello", 2, 3) gives "ell". Empty text gives "" for any arguments; otherwise a range past
 * the end throws from substring.
 */
public static java.lang.String  _mid(anywheresoftware.b4a.BA _ba,java.lang.String _mas,int _pos,int _tam) throws Exception{
if (_len(_ba,_mas)==0) { 
if (true) return "";};
if (true) return _mas.substring((int) (_pos-1),(int) (_pos+_tam-1));
return "";
}
public static java.lang.String  _process_globals() throws Exception{
return "";
}
/**
 * Capitalises the first letter and each letter after a space, leaving other letters as they are.
 * "ana maria " loses its trailing space, becomes "ana" + Chr(160) + "Maria", then "Ana" + Chr(160)
 * + "Maria", and finally "Ana Maria".
 */
public static java.lang.String  _proper(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
String _pos = "";
String _letra = "";
// Trailing spaces go first so every remaining space has a character after it, which keeps the
// two-character _mid below inside the text.
while (_right(_ba,_mas,(long) (1)).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)))) {
_mas = _left(_ba,_mas,_len(_ba,_mas)-1);
 }
;
// Each space and the letter after it become Chr(160) plus that letter in upper case
while (_at(_ba,_mas,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)))>-1) {
// _pos holds text, the first space plus the next character; _stuff replaces its first occurrence,
// which is that same spot.
_pos = _mid(_ba,_mas,_at(_ba,_mas,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)))+1,(int) (2));
_letra = _upper(_ba,_right(_ba,_pos,(long) (1)));
_mas = _stuff(_ba,_mas,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(160))+_letra,_pos);
 }
;
// Math.max keeps the count at 0 for empty text.
_mas = _upper(_ba,_left(_ba,_mas,(long) (1)))+_right(_ba,_mas,Math.max(0,_len(_ba,_mas)-1));
// Turn the Chr(160) markers back into spaces
while (_at(_ba,_mas,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(160)))>-1) {
// Chr(160) characters that were already in the input also end up as spaces.
_mas = _stuff(_ba,_mas,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(32)),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(160)));
 }
;
if (true) return _mas;
return "";
}
public static java.lang.String  _right(anywheresoftware.b4a.BA _ba,java.lang.String _mas,long _pos) throws Exception{
_pos = (long)(BA.ObjectToNumber(_iif(_ba,BA.ObjectToString(((_pos>_mas.length()) ? anywheresoftware.b4a.keywords.Common.True : anywheresoftware.b4a.keywords.Common.False)),BA.NumberToString(_mas.length()),BA.NumberToString(_pos))));
if (true) return _mas.substring((int) (_mas.length()-_pos));
return "";
}
/**
 * _tipo 0 draws codes 65 to 122 and drops 91 to 96, giving both letter cases; 1 gives only A–Z and
 * any other value only a–z. A _longitud of 0 or less returns empty text.
 */
public static java.lang.String  _rndchrgen(anywheresoftware.b4a.BA _ba,int _longitud,int _tipo) throws Exception{
String _tablaini = "";
String _tablafin = "";
String _caracters = "";
int _i1 = 0;
int _i2 = 0;
_tablaini = "";
_tablafin = "";
_caracters = "";
_i1 = 0;
_i2 = 0;
if (_tipo==0) { 
_tablaini = BA.NumberToString(65);
_tablafin = BA.NumberToString(122);
 }else if(_tipo==1) { 
_tablaini = BA.NumberToString(65);
_tablafin = BA.NumberToString(90);
 }else {
_tablaini = BA.NumberToString(97);
_tablafin = BA.NumberToString(122);
 };
{
final int step12 = 1;
final int limit12 = _longitud;
for (_i1 = (int) (1) ; (step12 > 0 && _i1 <= limit12) || (step12 < 0 && _i1 >= limit12); _i1 = ((int)(0 + _i1 + step12)) ) {
while (_len(_ba,_caracters)<_longitud) {
// Rnd excludes its upper bound, so the +1 lets 122 or 90 be drawn.
_i2 = (int)(Double.parseDouble(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (Double.parseDouble(_tablaini)),(int) (Double.parseDouble(_tablafin))+1))));
// Skip the symbols between 'Z' and 'a'
if (_i2<91 || _i2>96) { 
_caracters = _caracters+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_i2));};
 }
;
 }
};
if (true) return _caracters;
return "";
}
public static java.lang.String  _rtrim(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
while (_right(_ba,_mas,(long) (1)).equals(" ")) {
_mas = _left(_ba,_mas,_len(_ba,_mas)-1);
 }
;
if (true) return _mas;
return "";
}
public static boolean  _searchdate(anywheresoftware.b4a.BA _ba,java.lang.String _mas,java.lang.String _masbis,int _dias) throws Exception{
boolean _resul = false;
String _dat = "";
_resul = anywheresoftware.b4a.keywords.Common.False;
// True when the month and day of the second date, taken in the year of the first one,
// fall within the given number of days from the first date
if (_validdate(_ba,_mas) && _validdate(_ba,_masbis)) { 
// The second date is rebuilt as month/day/year in the first date's year; DateParse accepts that
// text only when the active format uses that order.
_dat = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_mas)));
_dat = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_masbis)))+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_masbis)))+"/"+_dat;
_masbis = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_dat)));
_mas = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_mas)));
// Day numbers are compared within one year, so the window does not reach past 31 December: in a
// non-leap year, a first date of 20 December (day 354) with _dias 20 leaves 5 January at day 5,
// which gives false.
if (Double.parseDouble(_masbis)>=Double.parseDouble(_mas) && Double.parseDouble(_masbis)<=Double.parseDouble(_mas)+_dias) { 
_resul = anywheresoftware.b4a.keywords.Common.True;};
 };
if (true) return _resul;
return false;
}
public static java.lang.String  _space(anywheresoftware.b4a.BA _ba,int _tam) throws Exception{
String _res = "";
_res = "";
while (_len(_ba,_res)<_tam) {
_res = _res+" ";
 }
;
if (true) return _res;
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _split(anywheresoftware.b4a.BA _ba,java.lang.String _text,java.lang.String _expression) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
_result = new anywheresoftware.b4a.objects.collections.List();
// _expression is a regular expression, so characters such as '.' or '|' must be escaped to split
// on them literally.
_result = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(_expression,_text));
if (true) return _result;
return null;
}
public static java.lang.String  _splitgetword(anywheresoftware.b4a.BA _ba,java.lang.String _text,java.lang.String _expression,int _index) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(_expression,_text));
// _index is 1-based and must be at least 1; an index past the last element returns the message
// text below rather than throwing.
if ((_index-1)<=_result.getSize()-1) { 
if (true) return BA.ObjectToString(_result.Get((int) (_index-1)));
 }else {
if (true) return "Invalid Element Selected";
 };
return "";
}
public static java.lang.String  _stuff(anywheresoftware.b4a.BA _ba,java.lang.String _mas,java.lang.String _nuevotexto,java.lang.String _textoanterior) throws Exception{
// Replaces the first occurrence: _stuff("abcd", "X", "bc") keeps "a", adds "X" and keeps the last
// 4−1−2 = 1 character "d", giving "aXd". _textoanterior must occur in _mas, otherwise _at gives -1
// and _left throws.
if (true) return _left(_ba,_mas,_at(_ba,_mas,_textoanterior))+_nuevotexto+_right(_ba,_mas,_len(_ba,_mas)-_at(_ba,_mas,_textoanterior)-_len(_ba,_textoanterior));
return "";
}
public static java.lang.String  _trim(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
// String.trim also removes tabs and other control characters, unlike _ltrim and _rtrim.
if (true) return _mas.trim();
return "";
}
public static java.lang.String  _upper(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
if (true) return _mas.toUpperCase();
return "";
}
public static double  _val(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
double _res = 0;
_res = 0;
// Cuts trailing characters until the rest parses. For example, "12kg" becomes 12, and "abc" or ""
// becomes 0. Text that still does not parse, as "1a2" with a letter in the middle, gives 0.
while (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_right(_ba,_mas,(long) (1)))) && _len(_ba,_mas)>0) {
_mas = _left(_ba,_mas,_len(_ba,_mas)-1);
 }
;
// _res is 0 here; IsNumber chooses through _iif between the cut text and "0".
if (true) return _res+(double)(BA.ObjectToNumber(_iif(_ba,BA.ObjectToString(((anywheresoftware.b4a.keywords.Common.IsNumber(_mas)) ? anywheresoftware.b4a.keywords.Common.True : anywheresoftware.b4a.keywords.Common.False)),_mas,BA.NumberToString(0))));
return 0;
}
public static boolean  _validdate(anywheresoftware.b4a.BA _ba,java.lang.String _mas) throws Exception{
String _rt = "";
_rt = BA.NumberToString(0);
try {
BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_mas));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_rt = BA.NumberToString(1);
 };
if (true) return _rt.equals(BA.NumberToString(0));
return false;
}
}
