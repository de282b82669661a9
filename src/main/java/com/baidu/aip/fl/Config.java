/*
 * Global license settings, held as public, non-final static strings that start out empty.
 */
package com.baidu.aip.fl;

public class Config {
    // 授权ID
    public static String licenseID = "";
    // 授权文件名称
    public static String licenseFileName = "";
}
