// Stand-in for Minecraft's Player: an entity id and a name, on either side.
package net.minecraft.world.entity.player;

public abstract class Player {
    private final int id;
    private final String name;

    protected Player(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getScoreboardName() {
        return name;
    }

    public boolean isLocalPlayer() {
        return false;
    }
}
