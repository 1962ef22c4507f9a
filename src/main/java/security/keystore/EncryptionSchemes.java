package security.keystore;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.PredefinedAeadParameters;

import java.security.GeneralSecurityException;

/**
 * The schemes that SecureStorage uses: the keystore key that wraps the keyset, and the AEAD that encrypts values.
 */
public final class EncryptionSchemes {

    private EncryptionSchemes() {
    }

    /** The master key in the Android keystore (AES-256-GCM, see KeystoreKeys). */
    public enum KeyScheme {
        DEFAULT
    }

    /** The keyset's key for values. */
    public enum ValueScheme {
        DEFAULT;

        public KeyTemplate getTemplate() throws GeneralSecurityException {
            return KeyTemplate.createFrom(PredefinedAeadParameters.AES256_GCM);
        }
    }
}
