/*
 * Turns Serializable objects into Base64 text made with Java serialization, and back again, so
 * objects can be kept as strings. Neither method throws. Serialization returns an empty string on
 * a non-Serializable object or an IOException. Deserialization returns null on null, empty or bad
 * input. Callers must cast the result and check for both failure values.
 */
package com.pridevio;

import android.util.Base64;

import com.pridevio.sdk.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化工具类
 */
public class SerializeUtil {
    /**
     * @param object 需要序列化的对象
     * @return base64 字符串，失败时为空字符串
     */
    public static String serialize(Object object) {
        String serStr = "";
        // A non-Serializable object is only logged, and the initial empty string is returned.
        if (object instanceof Serializable) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                // 序列化
                byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                // 将字节流编码成base64的字符窜
                serStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e("the object must implement Serializble");
        }

        return serStr;
    }

    /**
     * @param str 需要反序列化成对象的字符串
     * @return 反序列化得到的对象，失败时为 null
     */
    public static Object deserialize(String str) {
        try {
            // Null or empty input skips decoding and falls through to return null.
            if (str != null && !str.equals("")) {
                // 读取字节
                byte[] base64 = Base64.decode(str.getBytes(), Base64.DEFAULT);
                // 封装到字节流
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64);
                // 再次封装
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // 读取对象
                return objectInputStream.readObject();
            }
        } catch (Exception e) {
            // The catch covers invalid Base64, corrupt streams and unknown classes, and all of
            // these end in null.
            e.printStackTrace();
        }

        return null;
    }
}
