// Stand-in for the LayaAir engine's call into the game's JavaScript: there is no game here, so the
// value that would reach it is logged.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String name, Object value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + name + " = " + value);
    }
}
