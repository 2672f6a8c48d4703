package app.search.repo;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's RSA public key.
 */
public final class SignatureVerifier {

    /**
     * The key is a Base64 X.509 RSA public key and the signature is Base64; algorithm is a JCA name
     * such as "SHA1withRSA". Malformed Base64 throws IllegalArgumentException.
     */
    public static boolean verifyPurchase(String signedData, String base64PublicKey, String signature,
                                         String algorithm) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(key);
        verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
