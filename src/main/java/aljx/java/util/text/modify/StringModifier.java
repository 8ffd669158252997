package aljx.java.util.text.modify;

/**
 * Turns a text into another text.
 */
public interface StringModifier {

    String modify(String text);

}
