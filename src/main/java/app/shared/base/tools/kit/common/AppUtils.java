package app.shared.base.tools.kit.common;

import android.content.pm.PackageManager;
import android.util.Base64;

import com.teltezo.web.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Asset text, installed-app checks, and the base64 and hash helpers for the market icons.
 */
public class AppUtils {

    /** The asset's text as UTF-8; null when it can't be read. */
    public static String readAsset(String name) {
        // Try-with-resources closes the asset stream; a missing asset or read error returns null.
        try (InputStream in = AppApplication.getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded only once all are read, so a UTF-8 character split across two
            // buffer reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Throws NameNotFoundException for a package that is absent or not visible to this
            // app, which counts as not installed.
            AppApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The bytes of a base64 text (a "data:...;base64," prefix is skipped); null if empty or invalid. */
    public static byte[] decodeBase64(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // The +7 skips the seven characters of "base64,"; text without that marker is decoded
        // whole.
        int start = text.indexOf("base64,");
        try {
            // Malformed base64 throws IllegalArgumentException, which turns into null.
            return Base64.decode(start < 0 ? text : text.substring(start + 7), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** MD5 of the bytes as lower-case hex. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            // "%02x" keeps leading zeros, and a negative byte prints as two digits (-1 gives
            // "ff"), so a 16-byte digest is always 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
