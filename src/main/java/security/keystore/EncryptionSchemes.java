package security.keystore;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.PredefinedAeadParameters;

import java.security.GeneralSecurityException;

/**
 * The scheme that SecureStorage uses: the AEAD that encrypts values.
 */
public final class EncryptionSchemes {

    private EncryptionSchemes() {
    }

    /** The keyset's key for values. */
    public enum ValueScheme {
        DEFAULT;

        public KeyTemplate getTemplate() throws GeneralSecurityException {
            return KeyTemplate.createFrom(PredefinedAeadParameters.AES256_GCM);
        }
    }
}
