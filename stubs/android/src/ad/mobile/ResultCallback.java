// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

/** Result of AdLoader.get: the loaded class, or null. */
public interface ResultCallback {
    void onLoad(Object result);
}
