/* Stand-in for the Baidu face SDK (not served by any registry): the detect strategy run on each camera frame. */
package com.baidu.idl.face.platform;

public interface IDetectStrategy {

    void detectStrategy(byte[] imageData);

    void reset();
}
