// Stand-in of Minecraft 1.20.1 (not the real game): the 2D part of the pose stack (translate, scale).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Glue: {translateX, translateY, scaleX, scaleY}: screen = t + s * local. */
    public float[] pose = {0, 0, 1, 1};
    private final Deque<float[]> saved = new ArrayDeque<>();

    public void m_85836_() { saved.push(pose.clone()); }

    public void m_85849_() { pose = saved.pop(); }

    public void m_252880_(float x, float y, float z) {
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void m_85841_(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }
}
