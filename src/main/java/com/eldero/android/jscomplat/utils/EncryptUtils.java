/*
 * Hashes text to upper-case hex MD5 and decrypts Base64 RSA cipher text with a Base64 PKCS#8
 * private key. Each method catches every exception and returns a fallback instead of throwing: ""
 * for the digest, null for the decryption.
 */
package com.eldero.android.jscomplat.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** Digests and decryption of the JSSDK's requests. */
public class EncryptUtils {

    /** The MD5 digest of the text, as upper-case hex. */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X prints each signed byte as two upper-case hex digits, with -1 giving FF, so
                // a 16-byte MD5 digest becomes 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Base64 RSA cipher text decrypted with a Base64 PKCS#8 private key; null when it can't be. */
    public static String decryptRSA(String data, String privateKey) {
        try {
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] input = Base64.decode(data, Base64.DEFAULT);
            // One RSA block is the modulus length in bytes, e.g. a 2048-bit key gives 256, and
            // PKCS#1 decryption takes exactly one block per doFinal call.
            int block = key.getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Longer cipher text is split into block-sized pieces, each decrypted on its own and
            // appended in order; 512 bytes under a 2048-bit key decrypt as two pieces.
            for (int i = 0; i < input.length; i += block) {
                out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
