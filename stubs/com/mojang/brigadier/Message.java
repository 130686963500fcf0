// Stand-in of Brigadier (not the real library): a message with plain text.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
