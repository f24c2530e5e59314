/*
 * Sends the page crypto requests of JsDecryptUtils, each a JSONObject with key and data fields
 * plus a second JSONObject, and reads the data field of the result through data(). SM4, SM3, MD5
 * and AES outputs are compared with fixed expected values, and SM4, AES and SM2 are also run
 * through encryption and back. SM2 uses a fresh key pair on the sm2p256v1 curve each run, so only
 * its round trips are checked.
 */
package com.belbevik.xtjs_android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.SecureRandom;

/**
 * The crypto requests of the pages against published vectors (GB/T 32907 SM4, GB/T 32905 SM3)
 * and OpenSSL's AES, and their round trips.
 */
@RunWith(RobolectricTestRunner.class)
public class JsDecryptUtilsTest {

    /**
     * getString throws if the result has no data field.
     */
    private static String data(JSONObject result) throws Exception {
        return result.getString("data");
    }

    @Test
    public void sm4AndAesMatchKnownVectorsAndRoundTrip() throws Exception {
        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");
        // Encrypts the key block under itself; only the first 32 hex characters, one 16-byte
        // block, are compared, since the output may be longer.
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(JsDecryptUtils.sm4(true, key, key)).substring(0, 32));

        JSONObject sm4 = new JSONObject().put("key", "0123456789abcdeffedcba9876543210").put("data", "志愿服务");
        String sealed = data(JsDecryptUtils.encryptSm4(sm4, new JSONObject()));
        // A copy of the request keeps its key and swaps data for the ciphertext, so decryption
        // must give back the original text.
        assertEquals("志愿服务", data(JsDecryptUtils.decryptSm4(new JSONObject(sm4.toString()).put("data", sealed), new JSONObject())));

        JSONObject ecb = new JSONObject().put("key", "1234567890abcdef").put("data", "志愿服务");
        // Without an iv the request is ECB; "志愿服务" is 12 UTF-8 bytes padded to one 16-byte block,
        // hence 24 Base64 characters.
        assertEquals("iLNjQS3YrP/yfBAaWDHt3A==", data(JsDecryptUtils.encryptAes(ecb, new JSONObject())));
        JSONObject cbc = new JSONObject(ecb.toString()).put("iv", "abcdef1234567890");
        // Adding an iv switches to CBC, which changes the ciphertext of the same text and key.
        assertEquals("nOO44dT86/QpCB12o/Easg==", data(JsDecryptUtils.encryptAes(cbc, new JSONObject())));
        assertEquals("志愿服务", data(JsDecryptUtils.decryptAes(cbc.put("data", "nOO44dT86/QpCB12o/Easg=="), new JSONObject())));
        // a key of the wrong size is a failure, not an answer
        assertNull(JsDecryptUtils.encryptAes(new JSONObject().put("key", "short").put("data", "x"), new JSONObject()));
    }

    @Test
    public void sm3AndMd5DigestsAndSm2RoundTrip() throws Exception {
        // The SM3 digest of "abc", as 64 hex characters.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                data(JsDecryptUtils.encryptSm3(new JSONObject().put("data", "abc"), new JSONObject())));
        // MD5 of the empty string.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e",
                data(JsDecryptUtils.encryptMd5(new JSONObject().put("data", ""), new JSONObject())));

        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN()), new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // Uncompressed point encoding: 04 followed by X and Y, in hex.
        String publicKey = Hex.toHexString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false));
        // BigInteger.toString(16) drops leading zeros, so the private key may be shorter than 64
        // hex characters.
        String privateKey = ((ECPrivateKeyParameters) pair.getPrivate()).getD().toString(16);
        String sealed = data(JsDecryptUtils.encryptSm(new JSONObject().put("publicKey", publicKey).put("data", "志愿服务"), new JSONObject()));
        assertEquals("志愿服务", data(JsDecryptUtils.decryptSm(new JSONObject().put("privateKey", privateKey).put("data", sealed), new JSONObject())));
    }

    @Test
    public void sm2CiphertextWhoseC1StartsWith04Decrypts() throws Exception {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN()), new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        JSONObject key = new JSONObject().put("publicKey", Hex.toHexString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false))).put("data", "志愿服务");
        String sealed;
        // Encryption is repeated until the ciphertext happens to begin with 04, so the unmarked
        // form looks like one that carries the marker.
        do {
            sealed = data(JsDecryptUtils.encryptSm(key, new JSONObject()));
        } while (!sealed.startsWith("04"));
        JSONObject open = new JSONObject().put("privateKey", ((ECPrivateKeyParameters) pair.getPrivate()).getD().toString(16));
        // Decryption must keep that leading 04 as part of C1 rather than strip it as a marker.
        assertEquals("志愿服务", data(JsDecryptUtils.decryptSm(open.put("data", sealed), new JSONObject())));
        // with its marker, as other SM2 libraries give it
        assertEquals("志愿服务", data(JsDecryptUtils.decryptSm(open.put("data", "04" + sealed), new JSONObject())));
    }
}
