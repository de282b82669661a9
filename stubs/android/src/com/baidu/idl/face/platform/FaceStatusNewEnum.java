/* Stand-in for the Baidu face SDK (not served by any registry): detection / liveness outcome. */
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    /**
     * The SDK defines many more detection statuses; only these two exist here.
     */
    OK,
    DetectRemindCodeTimeout
}
