package security.keystore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import common.StringDecoder;

/**
 * Singleton that encrypts and decrypts strings (as Base64) with an AEAD built from a keyset
 * protected by a key in the Android keystore.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class SecureStorage {

    private static final String keyPrefix = StringDecoder.decode(new byte[]{}, "");
    private static final String keySuffix = StringDecoder.decode(new byte[]{}, "");
    private final String packageName;
    private final bk.a_2 cipher;

    private static SecureStorage instance;

    public static synchronized SecureStorage getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new SecureStorage(context);
        }
        return instance;
    }

    private SecureStorage(Context context) throws GeneralSecurityException, IOException {
        bm.a_2.register();

        packageName = context.getPackageName();
        final String keysetName = KeystoreKeys.ensureKeyAlias(KeystoreKeys.keySpec);
        EncryptionSchemes.KeyScheme keyScheme = EncryptionSchemes.KeyScheme.DEFAULT;

        cipher = bl.c_2.b(new bp.a_2.a_3().e(EncryptionSchemes.ValueScheme.DEFAULT.getTemplate())
                .i(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(),
                        StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .cA(StringDecoder.decode(new byte[]{}, "") + keysetName)
                .tl().sV());
    }

    public String encrypt(String plaintext, String associatedData) throws GeneralSecurityException {
        return bu.i_2.encode(
                cipher.encrypt(
                        plaintext.getBytes(StandardCharsets.UTF_8),
                        TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)
                )
        );
    }

    public String decrypt(String s, String associatedData) throws GeneralSecurityException {
        return StandardCharsets.UTF_8.decode(
                ByteBuffer.wrap(
                        cipher.decrypt(bu.i_2.decode(s, 0),
                                TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)))
        ).toString();
    }
}
