/*
 * Checks whether a class can be loaded by its full name. Any exception or linkage error from
 * Class.forName, including a failing static initializer, yields false.
 */
package cn.zalretro.adsuyi.adapter.oaid.util;

/**
 *  Class相关工具类
 */
public class ClassUtil {

    /**
     * 判断类是否存在
     * @param className 类全名
     * @return true：存在，false：不存在
     */
    public static boolean classExists(String className) {
        boolean exists = false;
        try{
            if (Class.forName(className)!=null){
                exists = true;
            }
        } catch (Exception | LinkageError ignored){

        }
        return exists;
    }

}
