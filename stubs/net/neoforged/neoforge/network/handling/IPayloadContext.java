// Stand-in for NeoForge's IPayloadContext: where a handler puts work for the main thread.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {

    void enqueueWork(Runnable task);
}
