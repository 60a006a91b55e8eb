package com.solrovia.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the share keys and secrets that the server encrypts: Base64 of AES/ECB/PKCS5Padding over
 * the UTF-8 text.
 */
public class AESUtil {

	public static String decrypt(String encrypted, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		byte[] plain = cipher.doFinal(android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT));
		return new String(plain, "UTF-8");
	}
}
