// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

/** Stand-in for the toolkit's Regex keyword. */
public class Regex {
    /** True when the whole text matches the pattern. */
    public static boolean IsMatch(String pattern, String text) {
        return Pattern.matches(pattern, text);
    }

    /** The pieces of the text between the matches; trailing empty pieces are left out. */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }
}
