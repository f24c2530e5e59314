/*
 * Gives pages SM2, SM3, SM4, AES and MD5 operations over the BouncyCastle lightweight API and
 * javax.crypto. Each public method reads its inputs with getString, so a missing field throws, as
 * does bad hex or Base64, a wrong key size or a padding error; every exception is caught and
 * turned into a null return. On success the method calls jsTemp.put, which returns jsTemp itself.
 * SM2 curve parameters are built once in static fields and shared by every call.
 */
package com.belbevik.xtjs_android.utils;

import android.util.Base64;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The pages' crypto requests. Each takes the request's params ("data" and, where one is needed,
 * "key"/"publicKey"/"privateKey", "iv") and puts the result under "data" of jsTemp, which it
 * returns; null when the input does not fit. SM2 is C1C3C2 in hex without the leading 04 (keys in
 * hex), SM3 and MD5 give lower-case hex, SM4 is ECB with PKCS#7 padding (key and result in hex),
 * AES is PKCS#7 padded, CBC when an "iv" is given and ECB otherwise (key and iv as text, result in
 * Base64).
 */
public class JsDecryptUtils {

    /**
     * The SM2 recommended curve; its curve, generator and order form the domain used for both
     * public and private keys.
     */
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters SM2_DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN());

    public static JSONObject encryptSm(JSONObject params, JSONObject jsTemp) {
        try {
            String key = params.getString("publicKey");
            // A 128-hex-character key is a raw X and Y of 32 bytes each, so the uncompressed-point
            // marker 04 is added before decodePoint. Keys of any other length are passed to
            // decodePoint unchanged.
            if (key.length() == 128) key = "04" + key;
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(
                    new ECPublicKeyParameters(SM2.getCurve().decodePoint(Hex.decode(key)), SM2_DOMAIN), new SecureRandom()));
            byte[] in = params.getString("data").getBytes(StandardCharsets.UTF_8);
            String out = Hex.toHexString(engine.processBlock(in, 0, in.length));
            // The engine's output starts with C1 as an uncompressed point, so substring(2) removes
            // its 04. For 5 bytes of text the output is 65 + 32 + 5 = 102 bytes, 204 hex
            // characters, and 202 are returned.
            return jsTemp.put("data", out.substring(2));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject decryptSm(JSONObject params, JSONObject jsTemp) {
        try {
            String data = params.getString("data");
            try {
                // data that carries the 04 marker starts with C1, a point of the curve
                SM2.getCurve().decodePoint(Hex.decode(data.substring(0, 130)));
            } catch (Exception e) {
                data = "04" + data;
            }
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // The private key is read as a hexadecimal integer.
            engine.init(false, new ECPrivateKeyParameters(new BigInteger(params.getString("privateKey"), 16), SM2_DOMAIN));
            byte[] in = Hex.decode(data);
            return jsTemp.put("data", new String(engine.processBlock(in, 0, in.length), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject encryptSm3(JSONObject params, JSONObject jsTemp) {
        try {
            byte[] in = params.getString("data").getBytes(StandardCharsets.UTF_8);
            SM3Digest digest = new SM3Digest();
            digest.update(in, 0, in.length);
            // SM3 yields 32 bytes, so the result is 64 hex characters.
            byte[] out = new byte[digest.getDigestSize()];
            digest.doFinal(out, 0);
            return jsTemp.put("data", Hex.toHexString(out));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject encryptSm4(JSONObject params, JSONObject jsTemp) {
        try {
            byte[] out = sm4(true, Hex.decode(params.getString("key")), params.getString("data").getBytes(StandardCharsets.UTF_8));
            return jsTemp.put("data", Hex.toHexString(out));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject decryptSm4(JSONObject params, JSONObject jsTemp) {
        try {
            byte[] out = sm4(false, Hex.decode(params.getString("key")), Hex.decode(params.getString("data")));
            return jsTemp.put("data", new String(out, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Package-private helper for both SM4 directions. SM4 takes a 16-byte key (32 hex characters);
     * any other size makes init throw. Encrypting 5 bytes gives 16, and 16 bytes gives 32 because
     * PKCS#7 adds a full block.
     */
    static byte[] sm4(boolean encrypt, byte[] key, byte[] in) throws Exception {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        // getOutputSize is an upper bound; when decrypting, the padding is removed in doFinal, so
        // copyOf trims the array to the bytes actually produced.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int length = cipher.processBytes(in, 0, in.length, out, 0);
        length += cipher.doFinal(out, length);
        return Arrays.copyOf(out, length);
    }

    public static JSONObject encryptAes(JSONObject params, JSONObject jsTemp) {
        try {
            byte[] out = aes(Cipher.ENCRYPT_MODE, params, params.getString("data").getBytes(StandardCharsets.UTF_8));
            return jsTemp.put("data", Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject decryptAes(JSONObject params, JSONObject jsTemp) {
        try {
            byte[] out = aes(Cipher.DECRYPT_MODE, params, Base64.decode(params.getString("data"), Base64.NO_WRAP));
            return jsTemp.put("data", new String(out, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] aes(int mode, JSONObject params, byte[] in) throws Exception {
        // The key is the UTF-8 bytes of the text, which must be 16, 24 or 32 bytes, or init throws
        // and the caller returns null.
        SecretKeySpec key = new SecretKeySpec(params.getString("key").getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher;
        if (params.has("iv")) {
            // In JCE, PKCS5Padding on a 16-byte block cipher is PKCS#7 padding. In this mode the
            // iv must be 16 bytes.
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, new IvParameterSpec(params.getString("iv").getBytes(StandardCharsets.UTF_8)));
        } else {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
        }
        return cipher.doFinal(in);
    }

    public static JSONObject encryptMd5(JSONObject params, JSONObject jsTemp) {
        try {
            // Whatever case JsMD5Util.encrypt returns, the result is lowercased.
            return jsTemp.put("data", JsMD5Util.encrypt(params.getString("data")).toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
