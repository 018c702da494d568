package app.core;

public final class StringAppender {
    /** The builder's text with the hidden string (text, key) appended. */
    public static String appendFormatted(String text, String key, StringBuilder builder) {
        return builder.append(StringDecryptor.decrypt(text, key)).toString();
    }
}
