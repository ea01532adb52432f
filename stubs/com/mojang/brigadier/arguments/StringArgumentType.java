// Small working stand-in for Mojang's brigadier.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
    /**
     * Parsing here takes a string; brigadier's reads from a StringReader.
     */
    public static StringArgumentType word() { return new StringArgumentType(); }

    // One word: the input up to the next space; an empty word is no match.
    public String parse(String word) { return word.isEmpty() ? null : word; }
}
