/*
 * Tests SignatureVerifier.verifyPurchase with a key pair made for the test, so no stored key is
 * involved.
 */
package app.search.repo;

import com.valneno.android.app.olxchecker.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    @Test
    public void purchaseSignatureIsCheckedAgainstTheKey() throws Exception {
        // The data is signed with the private key using SHA1withRSA, the same algorithm passed to
        // the verifier. Both the signature and the public key go in as Base64 text.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        String data = "{\"productId\":\"olxchecker.subscription.basic\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        // The exact signed text verifies; changing one word in it makes verification return false.
        assertTrue(SignatureVerifier.verifyPurchase(data, publicKey, signature, "SHA1withRSA"));
        assertFalse(SignatureVerifier.verifyPurchase(data.replace("basic", "ultimate"), publicKey, signature, "SHA1withRSA"));
        // A key that does not decode as a public key raises GeneralSecurityException instead of
        // returning false.
        assertThrows(GeneralSecurityException.class, () -> SignatureVerifier.verifyPurchase(data,
                Base64.getEncoder().encodeToString("not a key".getBytes(StandardCharsets.UTF_8)), signature, "SHA1withRSA"));
    }
}
