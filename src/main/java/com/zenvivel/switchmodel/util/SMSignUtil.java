package com.zenvivel.switchmodel.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名
 */
public class SMSignUtil {

    /**
     * 按协议规则生成Sign
     *
     * @param SignData           加密后数据
     * @param SharedPrefrenceKey 配置的Key
     */
    public static String makeSign(String SignData, String SharedPrefrenceKey, long TimeServer) {
        String keyHash1 = sha1(TimeServer + SharedPrefrenceKey + TimeServer);
        String keyHash2 = keyHash1 + SignData;
        String keyHashMD5 = md5(keyHash2);
        return keyHashMD5;
    }

    public static String sha1(String info) {
        return encryption(info, "SHA-1");
    }

    public static String md5(String info) {
        return encryption(info, "MD5");
    }

    public static String encryption(String plaintext, String algorithm) {
        MessageDigest md;
        String hashtext = "";
        try {
            md = MessageDigest.getInstance(algorithm);
            md.update(plaintext.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String stmp = Integer.toHexString(digest[i] & 0xFF);
                if (stmp.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(stmp);
            }
            hashtext = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashtext;
    }
}
