// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

public class UserAgentProvider {
    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
