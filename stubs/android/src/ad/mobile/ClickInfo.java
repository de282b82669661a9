// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

/** Click details recorded on an ad. */
public class ClickInfo {
}
