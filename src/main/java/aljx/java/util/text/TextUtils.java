package aljx.java.util.text;

public class TextUtils {

    /**
     * Returns true when text is null or has length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

}
