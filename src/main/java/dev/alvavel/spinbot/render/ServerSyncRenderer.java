/*
 * Caches, per entity id, the last body angles, spin flag and axis index relayed from the server.
 * The three maps are written and removed together, and readers fall back to disabled and the Y
 * axis for unknown ids.
 */
package dev.alvavel.spinbot.render;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerSyncRenderer {

    private static final Map<Integer, float[]> serverAngles = new ConcurrentHashMap<>();
    private static final Map<Integer, Boolean> serverEnabled = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> serverAxisIndex = new ConcurrentHashMap<>();

    public static void updateFromServer(int entityId, float angleX, float angleY, float angleZ,
                                        boolean bodyEnabled, int axisIndex) {
        // A new array is stored each update, so an array returned earlier is not changed by later
        // packets.
        serverAngles.put(entityId, new float[]{angleX, angleY, angleZ});
        serverEnabled.put(entityId, bodyEnabled);
        serverAxisIndex.put(entityId, axisIndex);
    }

    public static float[] getServerAngles(int entityId) {
        return serverAngles.get(entityId);
    }

    public static boolean isOtherPlayerEnabled(int entityId) {
        return serverEnabled.getOrDefault(entityId, false);
    }

    // Defaults to the Y axis when nothing has been received.
    public static int getServerAxisIndex(int entityId) {
        return serverAxisIndex.getOrDefault(entityId, 1);
    }

    /**
     * Dropping all three entries makes the entity read as disabled again.
     */
    public static void removeEntity(int entityId) {
        serverAngles.remove(entityId);
        serverEnabled.remove(entityId);
        serverAxisIndex.remove(entityId);
    }

    public static void clear() {
        serverAngles.clear();
        serverEnabled.clear();
        serverAxisIndex.clear();
    }
}
