/* Stand-in for the Baidu face SDK (not served by any registry): initialize result callback. */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {

    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
