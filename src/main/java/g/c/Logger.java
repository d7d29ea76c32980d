/*
 * Logs a debug line under LogParams.FLAG, with the two strings joined with no separator.
 */
package g.c;

import android.util.Log;

import com.telvano.lib.utils.LogParams;

public class Logger {
    public static void log(String a, String b) {
        Log.d(LogParams.FLAG, a + b);
    }
}
