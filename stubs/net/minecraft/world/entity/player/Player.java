// Stand-in for Minecraft's Player: a name, a position and a rotation.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;

public class Player {

    private final String name;
    private double x, y, z;
    private float yRot, xRot;

    public Player(String name) { this.name = name; }

    public Component getName() { return () -> name; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot;
    }
}
