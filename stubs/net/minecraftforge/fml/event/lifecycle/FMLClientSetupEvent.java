// Stand-in of Forge 47 (not the real game): client setup (mod bus).
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final CompletableFuture<Void> start = new CompletableFuture<>();
    private CompletableFuture<Void> tail = start;

    public CompletableFuture<Void> enqueueWork(Runnable r) {
        return tail = tail.thenRun(r);
    }

    /** Glue: runs the enqueued work in order (a failure is thrown here). */
    public void runWork() {
        start.complete(null);
        tail.join();
    }
}
