package com.pridatec.haibei;

import java.net.URI;

import stubs.server.ApiServer;
import stubs.server.UploadServer;
import stubs.server.WeatherServer;

/**
 * The stand-in servers of stubs/server, started once on the ports that the build's system properties
 * (haibei.api, haibei.weather, haibei.upload) point the app at.
 */
public final class Servers {
    private static ApiServer api;
    private static UploadServer upload;

    private Servers() {
    }

    public static synchronized ApiServer api() {
        if (api == null) {
            api = ApiServer.start(port("haibei.api"));
            WeatherServer.start(port("haibei.weather"));
            upload = UploadServer.start(port("haibei.upload"), api);
        }
        return api;
    }

    /** The Qiniu upload stand-in that App points the SDK at. */
    public static synchronized UploadServer upload() {
        api();
        return upload;
    }

    private static int port(String key) {
        return URI.create(System.getProperty(key)).getPort();
    }
}
