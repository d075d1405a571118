// Stand-in for NeoForge's IPayloadContext: the player a payload came from (server side) or came to
// (client side), and that side's queue of work for its next tick.
package net.neoforged.neoforge.network.handling;

import java.util.function.Consumer;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);

    record Simple(Player player, Consumer<Runnable> work) implements IPayloadContext {
        @Override
        public void enqueueWork(Runnable task) {
            work.accept(task);
        }
    }
}
