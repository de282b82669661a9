/* Stand-in for the Baidu face SDK (not served by any registry): liveness actions. */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    /**
     * Only Eye is defined here; the SDK also lists mouth and head-turn actions.
     */
    Eye
}
