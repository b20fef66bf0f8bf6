package com.pridatec.haibei;

import java.net.URI;

import stubs.server.ApiServer;
import stubs.server.UploadServer;
import stubs.server.WeatherServer;

/**
 * The stand-in servers of stubs/server, started once per Robolectric sandbox on the ports that the
 * build's system properties (haibei.api, haibei.weather, haibei.upload) point the app at.
 */
public final class Servers {
    /** The stop of the servers that hold the ports: each Robolectric sandbox has its own Servers class. */
    private static final String OWNER = "haibei.servers.stop";
    private static ApiServer api;
    private static UploadServer upload;
    private static Runnable stop;

    private Servers() {
    }

    /** Starts them (afresh when another sandbox took the ports over) and returns the back end. */
    public static synchronized ApiServer api() {
        Object owner = System.getProperties().get(OWNER);
        if (api == null || owner != stop) {
            if (owner != null) {
                ((Runnable) owner).run();
            }
            ApiServer started = ApiServer.start(port("haibei.api"));
            WeatherServer weather = WeatherServer.start(port("haibei.weather"));
            UploadServer uploads = UploadServer.start(port("haibei.upload"), started);
            api = started;
            upload = uploads;
            stop = () -> {
                started.stop();
                weather.stop();
                uploads.stop();
            };
            System.getProperties().put(OWNER, stop);
        }
        return api;
    }

    /** The Qiniu upload stand-in (keys() and file(key): what the app uploaded). */
    public static synchronized UploadServer upload() {
        api();
        return upload;
    }

    private static int port(String key) {
        return URI.create(System.getProperty(key)).getPort();
    }
}
