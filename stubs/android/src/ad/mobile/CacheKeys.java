// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import java.security.MessageDigest;

public class CacheKeys {
    /** Cache file name for a url: its MD5 in hex. */
    public static String generateKey(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
