/*
 * Produces MD5 digests of strings as lowercase hex. md5Hex encodes the input as UTF-8 and returns
 * 32 hex characters, or the middle 16 when called through md5Short16. Null or empty input, or a
 * failure, gives null. md5HexBytes builds the same style of hex by table lookup, but encodes with
 * the platform default charset.
 */
package com.zalrito.aplan.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

	public static final String md5Short16(String sourceStr) {
        return md5Hex(sourceStr, true);
    }

    public static final String md5Full(String sourceStr) {
        return md5Hex(sourceStr, false);
    }

    private static String md5Hex(String sourceStr, boolean short16) {
        String result = null;
        if (!TextUtils.isEmpty(sourceStr)) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] digest = md.digest(sourceStr.getBytes("utf-8"));
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    int ch = digest[i];
                    // Java bytes are signed, so adding 256 maps -1..-128 to 255..128. A leading
                    // zero keeps values below 16 at two digits: -1 → "ff", 10 → "0a".
                    if (ch < 0) {
                        ch = 256 + ch;
                    }
                    if (ch < 16) {
                        buff.append("0");
                    }
                    buff.append(Integer.toHexString(ch));
                }
                result = buff.toString();
                if (short16) {
                    // substring(8, 24) keeps hex characters 8–23, which are digest bytes 4 to 11.
                    result = result.substring(8, 24);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String md5HexBytes(String s){
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try{
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++){
                byte byte0 = md[i];
                // The byte widens to int with sign extension, and &0xf keeps one nibble. Example:
                // byte 0xAB (-85) yields 'a' then 'b'.
                str[k++] = hexDigits[byte0>>>4&0xf];
                str[k++] = hexDigits[byte0&0xf];
            }
            return new String(str);
        } catch (Exception e){
            return null;
        }
    }
}
