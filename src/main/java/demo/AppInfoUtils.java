package demo;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AppInfoUtils {

    public static final String SHA1 = "SHA1";

    private static final AppInfoUtils instance = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return instance;
    }

    /**
     * The digest of the package's signing certificate, as keytool prints it: "AB:CD:...".
     * Empty when the package or the digest type is unknown.
     */
    public String getSignInfo(Context context, String packageName, String type) {
        try {
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(type).digest(cert)) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
