// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import cj.mobile.adsdk.lib.helper.interfaces.InteractionInterface;

public class InteractionHolder {
    public InteractionInterface interactionInterface;
}
