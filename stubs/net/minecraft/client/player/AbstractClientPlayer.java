// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it, its own (local)
// or another one.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    private final boolean local;

    public AbstractClientPlayer(int id, String name, boolean local) {
        super(id, name);
        this.local = local;
    }

    @Override
    public boolean isLocalPlayer() {
        return local;
    }
}
