// Stand-in of Minecraft 1.20.1 (not the real game): what clicking a chat text does.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action { RUN_COMMAND }
}
