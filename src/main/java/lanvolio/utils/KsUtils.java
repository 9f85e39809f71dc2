/*
 * Sends a named string result to JS as a callback addressed to the JSBridge class.
 */
package lanvolio.utils;

import demo.JSBridge;
import layaair.game.browser.ExportJavaFunction;

public class KsUtils {

    /**
     * 回传一个值给 JS
     */
    public static void callBackToJSOne(String name, String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, name, value);
    }
}
