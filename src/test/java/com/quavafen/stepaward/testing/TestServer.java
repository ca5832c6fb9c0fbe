package com.quavafen.stepaward.testing;

import com.obraren.tool.network.NetworkHosts;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/** Starts the stand-in server on this machine with a data folder of its own and points the app at it. */
public final class TestServer {
    private TestServer() { }

    /** A server whose data folder holds a copy of stubs/data with the given tab list. */
    public static StubServer start(String tabsJson) throws IOException {
        return startWith("tabs.json", tabsJson);
    }

    /** A server whose data folder holds a copy of stubs/data with the given file (if not null) in place. */
    public static StubServer startWith(String dataFile, String json) throws IOException {
        File data = Files.createTempDirectory("stub-data").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        if (json != null) {
            writeData(data, dataFile, json);
        }
        StubServer server = StubServer.start(0, data);
        System.setProperty(NetworkHosts.SERVER_PROPERTY, server.url());
        return server;
    }

    private static void writeData(File dataDir, String name, String json) throws IOException {
        Files.write(new File(dataDir, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
