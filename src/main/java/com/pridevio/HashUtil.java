/*
 * Hashes strings as UTF-8 with a named MessageDigest algorithm and returns lowercase hex, or null
 * when the input is blank or hashing fails.
 */
package com.pridevio;

import java.security.MessageDigest;

public class HashUtil {


    /**
     * MD5散列
     */
    public static String md5(String source) {
        return digest(source, "md5");
    }

    /**
     * SHA散列
     *
     * @param source 待散列的字符串
     * @return 散列值的16进制表示
     */
    public static String sha(String source) {
        return digest(source, "sha");
    }


    /**
     * @param source    待散列的字符串
     * @param algorithm 散列算法
     * @return 散列值的16进制表示
     */
    public static String digest(String source, String algorithm) {

        // Blank or whitespace-only input gives null rather than a hash.
        if (source == null || source.trim().length() == 0)
            return null;

        if (algorithm == null || algorithm.trim().length() == 0)
            algorithm = "MD5";

        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            // 编码看实际需要修改
            md.update(source.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            // Any failure, such as an unknown algorithm name, prints the trace and leaves result
            // null.
            result = toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 字节数组转换为16进制字符串
     *
     * @param bytes 字节数组
     * @return 字节数组的16进制表示
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // & binds before |, so OR-ing 0x100 forces three hex digits and substring keeps the
            // last two: byte 0x0a gives "0a", byte -1 gives "ff".
            sb.append(Integer.toHexString(bytes[i] & 0xff | 0x100).substring(1, 3));
        }

        return sb.toString();
    }
}
