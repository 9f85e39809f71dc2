/*
 * Robolectric tests of the privacy consent screen. A first launch shows a dialog with the privacy
 * page and refuse and consent buttons. Consent stores agreement, informs the Xiaomi SDK and opens
 * the game; refusal exits the process, and a stored agreement skips the dialog. Each test starts
 * with fresh shared preferences, so only laterLaunchGoesStraightToGame begins with agree set.
 */
package lanvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.Button;

import com.by.xzfdk.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    private static SharedPreferences prefs() {
        // The "aa" preferences file is where ProtocolActivity is expected to keep its agree flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("aa", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchShowsPrivacyDialog() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.wv_privacy_content);
        // The dialog's WebView must load the same privacy page that JSBridge.openPrivacy opens.
        assertEquals("https://203.0.113.10:8080/index.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("拒绝", ((Button) dialog.findViewById(R.id.bt_refuse)).getText().toString());
        assertEquals("同意", ((Button) dialog.findViewById(R.id.bt_consent)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void consentStoresAgreementAndStartsGame() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // The consent handler runs inside performClick, so the checks that follow need no looper
        // idle.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_consent).performClick();
        assertTrue(prefs().getBoolean("agree", false));
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream().anyMatch(l -> l.msg.equals("onUserAgreed")));
        assertEquals(GameMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseExitsTheProcess() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // A temporary security manager turns System.exit into a SecurityException so the test JVM
        // survives. checkPermission is overridden empty so that installing and later removing the
        // manager is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_refuse).performClick();
            // Reaching fail means the refuse button returned without calling exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, or every later System.exit in this JVM would throw.
            System.setSecurityManager(null);
        }
        // Refusing must neither store agreement nor start the game.
        assertFalse(prefs().getBoolean("agree", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesStraightToGame() {
        // commit writes synchronously, so the activity built next reads agree as true.
        prefs().edit().putBoolean("agree", true).commit();
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // A null latest dialog means no AlertDialog was created during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(GameMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
