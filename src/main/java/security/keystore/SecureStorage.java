/*
 * getInstance builds one shared instance on first use. The constructor registers Tink's AEAD types
 * and makes sure the keystore key exists through KeystoreKeys. It then loads or creates a keyset
 * kept in shared preferences named after the package, wrapped by that key. encrypt and decrypt use
 * the resulting Aead, with text handled as UTF-8, ciphertext as Base64, and empty associated data
 * treated as none.
 */
package security.keystore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import codec.StringDecoder;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

/**
 * Singleton that encrypts and decrypts strings (as Base64) with an AEAD built from a keyset
 * protected by a key in the Android keystore.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class SecureStorage {

    private static final String keyPrefix = StringDecoder.decode(new byte[]{}, "");
    private static final String keySuffix = StringDecoder.decode(new byte[]{}, "");
    private final String packageName;
    private final Aead cipher;

    private static SecureStorage instance;

    /**
     * Synchronized so concurrent first calls build only one instance; if construction throws,
     * instance stays null and the next call tries again.
     */
    public static synchronized SecureStorage getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new SecureStorage(context);
        }
        return instance;
    }

    private SecureStorage(Context context) throws GeneralSecurityException, IOException {
        // Must come before the keyset manager is built, or the AEAD key template cannot be
        // resolved.
        AeadConfig.register();

        packageName = context.getPackageName();
        // Runs before the keyset manager so the master key already exists when the URI below
        // refers to it.
        final String keysetName = KeystoreKeys.ensureKeyAlias(KeystoreKeys.keySpec);

        // The keyset is read from, or on first run generated into, shared preferences, and is
        // stored encrypted under the keystore key named by the master key URI.
        cipher = new AndroidKeysetManager.Builder().withKeyTemplate(EncryptionSchemes.ValueScheme.DEFAULT.getTemplate())
                .withSharedPref(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(),
                        StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + keysetName)
                .build().getKeysetHandle().getPrimitive(Aead.class);
    }

    /**
     * Null and empty associated data both become null, so either form decrypts text encrypted with
     * either form; a null plaintext throws NullPointerException.
     */
    public String encrypt(String plaintext, String associatedData) throws GeneralSecurityException {
        return Base64.encode(
                cipher.encrypt(
                        plaintext.getBytes(StandardCharsets.UTF_8),
                        TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)
                )
        );
    }

    /**
     * Reverses encrypt: decodes the Base64, decrypts with the same associated data rule and
     * decodes UTF-8. Wrong associated data or altered ciphertext throws GeneralSecurityException.
     */
    public String decrypt(String ciphertext, String associatedData) throws GeneralSecurityException {
        return StandardCharsets.UTF_8.decode(
                ByteBuffer.wrap(
                        cipher.decrypt(Base64.decode(ciphertext, Base64.DEFAULT),
                                TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)))
        ).toString();
    }
}
