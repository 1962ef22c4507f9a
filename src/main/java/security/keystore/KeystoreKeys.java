/*
 * Creates or reuses a 256-bit encrypt/decrypt key in the platform keystore. keySpec is built once
 * at class load from a decoded alias. ensureKeyAlias checks a spec, looks its alias up in the
 * keystore, generates the key only when the alias is absent and returns the alias. SecureStorage
 * uses that alias as its master key reference. Requires API 23, the level at which
 * KeyGenParameterSpec appeared.
 */
package security.keystore;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import codec.StringDecoder;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeystoreKeys {

    /**
     * Provider name used both to load the KeyStore and to create the KeyGenerator, so lookup and
     * generation act on the same store.
     */
    private static String keystoreProvider = StringDecoder.decode(new byte[]{}, "");

    final static String blockMode = StringDecoder.decode(new byte[]{}, "");
    final static String paddingMode = StringDecoder.decode(new byte[]{}, "");

    @NonNull
    public final static KeyGenParameterSpec keySpec = createKeySpec(StringDecoder.decode(new byte[]{}, ""));

    @NonNull
    private static KeyGenParameterSpec createKeySpec(@NonNull String keyAlias) {
        // Allows encrypt and decrypt only, sets one block mode and one padding, and fixes the size
        // at 256 bits, which is the size validateSpec demands.
        return new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(256)
                .build();
    }

    /**
     * Repeat calls are harmless: the first call generates the key, and later calls find the alias
     * and return it without touching the existing key. A rejected spec throws
     * IllegalArgumentException before the keystore is opened.
     */
    @NonNull
    public static String ensureKeyAlias(@NonNull KeyGenParameterSpec keySpec)
            throws GeneralSecurityException, IOException {
        validateSpec(keySpec);

        if (!keyExists(keySpec.getKeystoreAlias())) {
            generateKey(keySpec);
        }

        return keySpec.getKeystoreAlias();
    }

    private static void validateSpec(KeyGenParameterSpec keySpec) {
        // Any other size, for example 128, is rejected with that size in the message.
        if (keySpec.getKeySize() != 256) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + keySpec.getKeySize() + StringDecoder.decode(new byte[]{}, ""));
        }
        if (keySpec.getBlockModes().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keySpec.getBlockModes()));
        }
        // Purposes must be exactly encrypt plus decrypt; encrypt alone, or an added purpose such
        // as sign, fails here.
        if (keySpec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + keySpec.getPurposes());
        }
        if (keySpec.getEncryptionPaddings().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keySpec.getEncryptionPaddings()));
        }
    }

    private static void generateKey(@NonNull KeyGenParameterSpec keySpec)
            throws GeneralSecurityException {
        // Pairs the decoded algorithm name with the keystore provider, so the key is created in
        // that keystore under the spec's alias.
        final KeyGenerator keyGenerator = KeyGenerator
                .getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);

        keyGenerator.init(keySpec);
        keyGenerator.generateKey();
    }

    private static boolean keyExists(@NonNull String keystoreAlias)
            throws GeneralSecurityException, IOException {
        final KeyStore keystore = KeyStore.getInstance(keystoreProvider);
        // The keystore must be loaded before it can be queried; null passes no stream or password,
        // which is how the platform keystore is opened.
        keystore.load(null);

        return keystore.containsAlias(keystoreAlias);
    }
}
