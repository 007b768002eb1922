/*
 * Generates RSA key pairs and creates or checks SHA256withRSA signatures, with keys and signatures
 * passed as Base64 text. generateKeyPair returns a map holding both key objects under
 * PUBLIC_KEY_NAME and PRIVATE_KEY_NAME. getPublicKeyString and getPrivateKeyString turn those
 * entries into Base64 of the X.509 and PKCS#8 encodings that verifySignature and sign take back.
 * sign and verifySignature catch every exception and return null and false respectively.
 */
package com.pridevio;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class RsaUtil {

    /**
     * 加密算法RSA
     */
    public static final String ALGORITHM_RSA = "RSA";

    /**
     * 签名算法
     */
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * 获取公钥的key
     */
    public static final String PUBLIC_KEY_NAME = "RSAPublicKey";

    /**
     * 获取私钥的key
     */
    public static final String PRIVATE_KEY_NAME = "RSAPrivateKey";

    /**
     * 生成密钥对
     *
     * @return Map<String, Object>
     * @throws Exception
     */
    public static Map<String, Object> generateKeyPair() throws Exception {
        /** 为RSA算法创建一个KeyPairGenerator对象 */
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM_RSA);
        /** 以1024位密钥长度初始化这个KeyPairGenerator对象 */
        keyPairGenerator.initialize(1024);

        /** 生成密匙对 */
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        /** 得到公钥 */
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        /** 得到私钥 */
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        /* 将公钥和密钥保存到Map */
        final int keyPairSize = 2;
        Map<String, Object> keyMap = new HashMap<String, Object>(keyPairSize);

        keyMap.put(PUBLIC_KEY_NAME, publicKey);
        keyMap.put(PRIVATE_KEY_NAME, privateKey);

        return keyMap;
    }

    /**
     * 获取RSA公钥字符串
     *
     * @param keyMap keyMap
     * @return String
     * @throws Exception
     */
    public static String getPublicKeyString(Map<String, Object> keyMap) throws Exception {
        // A missing entry throws NullPointerException and a wrong type throws ClassCastException,
        // and both propagate to the caller.
        Key key = (Key) keyMap.get(PUBLIC_KEY_NAME);
        return Base64Util.encode(key.getEncoded());
    }
    
    /**
     * 获取RSA私钥字符串
     *
     * @param keyMap keyMap
     * @return String
     * @throws Exception
     */
    public static String getPrivateKeyString(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PRIVATE_KEY_NAME);
        return Base64Util.encode(key.getEncoded());
    }

    /**
     * 校验数字签名
     *
     * @param data      待签名数据
     * @param sign      数字签名
     * @param publicKey 公钥
     * @param charset   编码格式
     * @return boolean
     */
    public static boolean verifySignature(String data, String sign,String publicKey, String charset) {
        // Any failure, from a bad Base64 key to an unknown charset or a malformed signature, is
        // printed and reported as false. A false result therefore does not tell a mismatched
        // signature from bad input.
        try {

        	//获得公钥
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);
            byte[] encodedKey = Base64Util.decode(publicKey);
            // publicKey must be Base64 of an X.509 SubjectPublicKeyInfo, the format
            // getPublicKeyString produces.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(pubKey);
            // Signer and verifier must use the same charset, or the bytes differ and verification
            // fails. Null data throws here and the method returns false.
            signature.update(data.getBytes(charset));

            //使用公钥对签名数据验证
            return signature.verify(Base64Util.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    
    /**
     * 用私钥对信息生成数字签名
     *
     * @param data       待签名数据
     * @param privateKey 私钥
     * @param charset 编码格式
     * @return String
     */
    public static String sign(String data, String privateKey, String charset) {
        // Returns null on any exception, for example a key that is not PKCS#8 or an unsupported
        // charset name.
        try {
            //base64编码的私钥
            PKCS8EncodedKeySpec pkcs8KeySpec =  new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);
            PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
            //实例化Signature
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            //初始化Signature
            signature.initSign(priKey);
            //更新
            signature.update(data.getBytes(charset));

            //使用私钥对信息生成数字签名
            return Base64Util.encode(signature.sign());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
}
