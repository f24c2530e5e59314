package com.eldero.android.jssdklib.utils.gm2;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.security.SecureRandom;

/** SM2 (Chinese national standard) encryption of the user system's parameters. */
public class SmCryptoUtil {

    /** The text encrypted with SM2 (C1C3C2) for a hex public key point, as hex; null when it can't be. */
    public static String sm2Encode(String text, String publicKeyHex) {
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN());
            ECPublicKeyParameters key = new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(publicKeyHex)), domain);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            return Hex.toHexString(engine.processBlock(plain, 0, plain.length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
