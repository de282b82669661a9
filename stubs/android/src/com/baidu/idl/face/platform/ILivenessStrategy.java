/* Stand-in for the Baidu face SDK (not served by any registry): the liveness strategy run on each camera frame. */
package com.baidu.idl.face.platform;

public interface ILivenessStrategy {

    void livenessStrategy(byte[] imageData);

    void reset();
}
