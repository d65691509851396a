package app.utils;

import android.content.Context;

import com.calnevia.commontools.utils.CloseUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts AES/CBC content with a fixed IV, using the password bytes directly as the key.
 */
public abstract class AesStringUtils {
    private static final String AES_CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    /**
     * Every encrypt and decrypt uses this IV, so it must match the IV the data was encrypted with.
     */
    public static final byte[] iv = {-84, 51, 45, 107, 87, -62, Byte.MIN_VALUE, 67, 65, -61, 49, 9, -52, 53, -123, -93};

    // Decrypts the stream as UTF-8 text; returns an empty string on failure.
    public static String decryptStream(InputStream encryptedStream, String password) {
        Reader reader = null;
        CipherInputStream cipherInputStream = null;
        try {
            // Setup errors, read errors and bad padding all lead to the empty-string return, so
            // callers cannot tell a failure from empty plaintext.
            Cipher cipher = createCipher(password, false);
            cipherInputStream = new CipherInputStream(encryptedStream, cipher);
            reader = new InputStreamReader(cipherInputStream, StandardCharsets.UTF_8);
            StringBuilderWriter writer = new StringBuilderWriter();
            char[] buffer = new char[4096];
            while (true) {
                int read = reader.read(buffer);
                if (read != -1) {
                    writer.write(buffer, 0, read);
                } else {
                    return writer.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // If the reader was never created, the second call still reaches the cipher stream.
            CloseUtils.closeQuietly(reader);
            CloseUtils.closeQuietly(cipherInputStream);
        }
    }

    /**
     * Returns an empty string if the asset cannot be opened or decrypted.
     */
    public static String readAssetDecrypted(Context context, String filePath, String password) {
        try {
            return decryptStream(context.getAssets().open(filePath), password);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Cipher createCipher(String password, boolean encrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The key length is the password's byte count in the platform default charset. AES accepts
        // only 16, 24 or 32 bytes and throws InvalidKeyException otherwise. For example, a
        // 16-character ASCII password gives AES-128.
        SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher;
    }

    /**
     * Collects text in memory. Flush and close do nothing, so it stays usable after close.
     */
    public static class StringBuilderWriter extends Writer implements Serializable {
        public final StringBuilder builder;

        @Override // java.io.Writer
        public void flush() {
        }

        @Override // java.io.Writer
        public void close() {
        }

        public StringBuilderWriter() {
            this.builder = new StringBuilder();
        }

        @Override // java.io.Writer, java.lang.Appendable
        public Writer append(CharSequence value) {
            this.builder.append(value);
            return this;
        }

        @Override // java.io.Writer, java.lang.Appendable
        public Writer append(CharSequence value, int start, int end) {
            this.builder.append(value, start, end);
            return this;
        }

        @Override // java.io.Writer, java.lang.Appendable
        public Writer append(char value) {
            this.builder.append(value);
            return this;
        }

        @Override // java.io.Writer
        public void write(String str) {
            // A null string is skipped rather than appended as the text null.
            if (str != null) {
                this.builder.append(str);
            }
        }

        @Override // java.io.Writer
        public void write(char[] cbuf, int off, int len) {
            // A null array is skipped instead of reaching StringBuilder.
            if (cbuf != null) {
                this.builder.append(cbuf, off, len);
            }
        }

        @Override
        public String toString() {
            return this.builder.toString();
        }
    }
}
