package com.torvalia.adsdk.lib.utils.ptt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 一共提供了以下方法：
 * - `exec`: 运行命令行命令并返回命令行输出。
 * - `getProperty`: 根据key获取SystemProperties值。
 */
public class CommandUtil {

    /**
     * 获取单例对象
     *
     * @return CommandUtil 单例
     */
    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final CommandUtil INSTANCE = new CommandUtil();

        public static CommandUtil getInstance() {
            return INSTANCE;
        }
    }

    public CommandUtil() {

    }

    /**
     * Reads in 512-byte chunks until end of stream. On an exception it returns whatever was
     * collected so far, and it never returns null.
     */
    public static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        int count = 0;
        try {
            while ((count = bufferedInputStream.read(buffer)) > 0) {
                // Each chunk is decoded on its own with the platform default charset.
                result.append(new String(buffer, 0, count));
            }
        } catch (Exception e) {

        }
        return result.toString();
    }

    /**
     * 运行命令行命令并返回命令行输出
     *
     * @param command 要执行的命令
     * @return 运行结果，出错时为null
     */
    public String exec(String command) {
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream bis = null;
        String output = null;
        try {
            // The command is not passed to exec directly. It is fed to an interactive sh on its
            // stdin, so shell syntax in it is interpreted.
            process = Runtime.getRuntime().exec("sh");

            os = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());

            // The shell's error output is discarded first, so it can't fill an unread pipe. The
            // trailing newline ends the command line.
            os.write("exec 2>/dev/null\n".getBytes());
            os.write(command.getBytes());
            os.write('\n');
            os.flush();

            // Closing stdin gives sh end-of-input so it exits after the command. Without this,
            // waitFor would block forever.
            os.close();

            // Output is read to its end before waiting, so a full pipe can't stop the process. If
            // any step throws, output stays null.
            output = getStrFromBufferInputSteam(bis);

            process.waitFor();
        } catch (Exception e) {

        } finally {
            if (os != null) {
                try {
                    // The stream may already be closed here, and a second close is harmless.
                    os.close();
                } catch (IOException e1) {

                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {

                }
            }
            if(process!=null)
                process.destroy();

        }
        return output;
    }

    // 根据key获取SystemProperties值
    public String getProperty(String key) {
        String value;
        try {
            // SystemProperties is reached by reflection because it is not part of the public SDK.
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", String.class);
            Object propertyObj = getMethod.invoke(null, key);
            if (null != propertyObj) {
                value = (String) propertyObj;
            } else {
                value = null;
            }
        } catch (Throwable e) {
            value = null;
        }

        return value;
    }
}
