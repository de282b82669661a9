// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

/** View parameters passed to the report plugin. */
public class ViewParams {
}
