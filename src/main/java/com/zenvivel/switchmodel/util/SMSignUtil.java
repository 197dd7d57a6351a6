/*
 * Computes signatures as lowercase hex digests: makeSign hashes the server time wrapped around the
 * key with SHA-1, appends the signed data to that hex string, and returns the MD5 hex of the
 * result. sha1 and md5 are thin wrappers over encryption, which computes the digest and formats it
 * as hex.
 */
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
     * @param signData           加密后数据
     * @param sharedPreferenceKey 配置的Key
     */
    public static String makeSign(String signData, String sharedPreferenceKey, long serverTime) {
        // Example: serverTime 100 and key k give the SHA-1 input "100k100"; its 40-character hex
        // result, followed by signData, is hashed by MD5 into 32 hex characters.
        String keyHash1 = sha1(serverTime + sharedPreferenceKey + serverTime);
        String keyHash2 = keyHash1 + signData;
        return md5(keyHash2);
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
            // getBytes uses the platform default charset, so non-ASCII input hashes to whatever
            // bytes that charset produces.
            md.update(plaintext.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // & 0xFF maps the signed byte to 0–255. toHexString gives a single digit for
                // values below 16 (10 becomes "a"), so a 0 is put in front to make "0a" and keep
                // two characters per byte.
                String hex = Integer.toHexString(digest[i] & 0xFF);
                if (hex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            hashtext = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the algorithm is unavailable, so callers get "" instead of
        // an exception.
        return hashtext;
    }
}
