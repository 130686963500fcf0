// Stand-in of Forge 47 (not the real game): which way a play message goes.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
