/*
 * Builds a signature string from a distinct id, a config URL and a timestamp by chaining two
 * hashes. sha1 and md5 both delegate to encryption, which returns the digest as lowercase hex.
 */
package com.vallelia.switchmodel.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SMSignUtil {

    public static String makeSign(String distinctId, String remoteConfigUrl, long lastUpdateTime) {
        // The long is turned into decimal text by string concatenation, so time 5 and URL "u" hash
        // the text "5u5".
        String s1 = sha1(lastUpdateTime + remoteConfigUrl + lastUpdateTime);
        // A null distinctId is appended as the text "null".
        String s2 = s1 + distinctId;
        return md5(s2);
    }

    public static String sha1(String str) {
        return encryption(str, "SHA-1");
    }

    public static String md5(String str) {
        return encryption(str, "MD5");
    }

    /**
     * Returns "" when the named algorithm is unavailable. getBytes uses the platform default
     * charset, so the digest of non-ASCII input depends on it.
     */
    public static String encryption(String str, String way) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(way);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        messageDigest.update(str.getBytes());
        byte[] bytes = messageDigest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff". Byte 10 gives "a", which is padded to "0a", so the result has two
            // characters per byte: 40 for SHA-1 and 32 for MD5.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
