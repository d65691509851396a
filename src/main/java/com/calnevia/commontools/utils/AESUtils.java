package com.calnevia.commontools.utils;

import android.content.Context;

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

public class AESUtils {

    /**
     * Sixteen bytes, one AES block, as CBC requires. Every cipher from createCipher shares it, so
     * data decrypts here only if it was encrypted with this same IV.
     */
    public static final byte[] iv = new byte[]{(byte) 0xac, 0x33, 0x2D, 0x6b, 0x57, (byte) 0xc2,
            (byte) 0x80, 0x43, 0x41, (byte) 0xc3, 0x31, 0x9, (byte) 0xCC, 0x35, (byte) 0x85, (byte) 0xA3};

    /**
     * Builds an AES/CBC cipher from the key's bytes in the platform default charset. Those bytes
     * must total 16, 24 or 32, or init throws InvalidKeyException. A null key throws
     * NullPointerException.
     */
    public static Cipher createCipher(String key, boolean encrypt)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException {

        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        int mode = encrypt ? (Cipher.ENCRYPT_MODE) : Cipher.DECRYPT_MODE;
        cipher.init(mode, secretKey, ivParameterSpec);
        return cipher;
    }

    /**
     * Decrypts the whole stream as UTF-8 text. Any failure is printed and yields an empty string,
     * so callers cannot tell empty plaintext from a failure.
     */
    public static String decryptStream(Context context, InputStream inputStream, String key) {

        CipherInputStream cipherInputStream = null;
        Reader inputStreamReader = null;

        try {
            cipherInputStream = new CipherInputStream(inputStream, createCipher(key, false));
            inputStreamReader = new InputStreamReader(cipherInputStream, StandardCharsets.UTF_8);

            JsWriter jsWriter = new JsWriter();
            int ret = 0;
            char[] buf = new char[4096];
            // The reader keeps a multi-byte UTF-8 character whole when its bytes straddle two
            // reads, so chunking does not corrupt text.
            while ((ret = inputStreamReader.read(buf)) != -1) {
                jsWriter.write(buf, 0, ret);
            }

            return jsWriter.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // The reader is closed first, then the cipher stream. Closing the cipher stream also
            // closes the stream passed in.
            CloseUtils.closeQuietly(inputStreamReader);
            CloseUtils.closeQuietly(cipherInputStream);
        }

        return "";
    }

    /**
     * Returns an empty string when the asset cannot be opened, just as when decryption fails.
     */
    public static String decryptAsset(Context context, String assetName, String key) {
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            return decryptStream(context, inputStream, key);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Collects everything written into one StringBuilder. Close and flush do nothing, so toString
     * still works after close.
     */
    public static class JsWriter extends Writer implements Serializable {

        private final StringBuilder builder;

        public JsWriter() {
            this.builder = new StringBuilder();
        }

        @Override
        public Writer append( final char c) {
            this.builder.append(c);
            return this;
        }

        /**
         * Appends a subsequence of the specified {@code character sequence}
         * to this writer.
         *
         * @param csq the character sequence from which a subsequence will be
         *            appended. If {@code csq} is {@code null}, then
         *            characters will be appended as if {@code csq} contained the four
         *            characters {@code "null"}.
         * @param start the index of the first character in the subsequence.
         * @param end the index of the character following the last character
         *            in the subsequence.
         * @return this writer.
         * @throws IndexOutOfBoundsException if {@code start} or {@code end}
         *            are negative, {@code start} is greater than {@code end},
         *            or {@code end} is greater than {@code csq.length()}.
         */
        @Override
        public Writer append( final CharSequence csq, final int start, final int end) {
            builder.append(csq, start, end);
            return this;
        }

        /**
         * Appends the specified character sequence to this writer.
         * <p>
         * An invocation of this method of the form {@code out.append(csq)}
         * behaves in exactly the same way as the invocation:
         * </p>
         * <pre>
         *     out.write(csq.toString())
         * </pre>
         *
         * <p>
         * Depending on the specification of {@code toString} for the
         * character sequence {@code csq}, the entire sequence may not be
         * appended. For instance, invoking the {@code toString} method of a
         * character buffer will return a subsequence whose content depends upon
         * the buffer's position and limit.
         * </p>
         *
         * @param csq the character sequence to append. If {@code csq} is
         *            {@code null}, then the four characters {@code "null"} are
         *            appended to this writer.
         * @return this writer.
         */
        @Override
        public Writer append( final CharSequence csq) {
            builder.append(csq);
            return this;
        }

        @Override
        public void close() {
            // no-op
        }

        @Override
        public void flush() {
            // no-op
        }

        @Override
        public void write( final String value) {
            // A null string is skipped, whereas append(null) adds the four characters "null".
            if (value != null) {
                builder.append(value);
            }
        }

        @Override
        public void write(final char cbuf[], final int off, final int len) {
            // A null array is ignored. An out-of-range off or len throws IndexOutOfBoundsException
            // from StringBuilder.
            if (cbuf != null) {
                builder.append(cbuf, off, len);
            }
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }
}
