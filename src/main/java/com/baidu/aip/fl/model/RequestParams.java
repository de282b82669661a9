package com.baidu.aip.fl.model;

import java.io.File;
import java.util.Map;

/**
 * aip数据请求的封装类
 */

public interface RequestParams {

    /**
     * 键值对参数
     */
    Map<String, String> getStringParams();

    /**
     * 文件类型请求参数
     */
    Map<String, File> getFileParams();

}
