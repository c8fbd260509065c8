// Stand-in for Minecraft's DisplayInfo: where the tree lays the advancement out.
package net.minecraft.advancements;

public class DisplayInfo {

    private float x;
    private float y;

    public float getX() { return x; }

    public float getY() { return y; }

    public void setLocation(float x, float y) { this.x = x; this.y = y; }
}
