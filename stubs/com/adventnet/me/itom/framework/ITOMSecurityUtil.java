/*
 * Stand-in for the ITOM framework's ITOMSecurityUtil: external authentication keys from the settings (named
 * module.name), and AES decryption of Base64 text with a key given in Base64 (hashed to 256 bits).
 */
package com.adventnet.me.itom.framework;

import com.adventnet.nms.util.NmsUtil;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ITOMSecurityUtil {
	private static final ITOMSecurityUtil INSTANCE = new ITOMSecurityUtil();

	public static ITOMSecurityUtil getInstance() {
		return INSTANCE;
	}

	public String getExternalAuthKey(String module, String name) {
		return NmsUtil.getParameter(module + "." + name);
	}

	public String decryptWithKey(String base64Key, String encryptedText) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(Base64.getDecoder().decode(base64Key));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText)), StandardCharsets.UTF_8);
	}
}
