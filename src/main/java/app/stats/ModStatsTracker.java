/*
 * Reports mod statistics to the server as fire-and-forget requests built by ApiServiceFactory, one
 * request per call.
 */
package app.stats;

import app.api.ApiServiceFactory;

import helpers.EmptySubscriber;

public class ModStatsTracker {

    /**
     * Counts one download of the mod on the server; nothing waits for the reply.
     */
    public static void trackDownload(String modId) {
        ApiServiceFactory.create().updateDownload(modId).enqueue(new EmptySubscriber<>());
    }
}
