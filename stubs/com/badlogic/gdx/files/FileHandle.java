// Stand-in for libGDX: a file handle; internal files are read from the Android assets (src/main/assets), a local
// file (made from a File) is written.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    private final String path;
    private final AssetManager assets;
    private File file;

    public FileHandle(String path, AssetManager assets) {
        this.path = path.replace('\\', '/');
        this.assets = assets;
    }

    public FileHandle(File file) {
        this(file.getPath(), null);
        this.file = file;
    }

    public String path() { return path; }
    public String name() { return path.substring(path.lastIndexOf('/') + 1); }
    public FileHandle parent() { return new FileHandle(path.substring(0, Math.max(0, path.lastIndexOf('/'))), assets); }
    public FileHandle child(String name) { return new FileHandle(path.isEmpty() ? name : path + "/" + name, assets); }

    /**
     * Looks only in the Android assets, so a handle made from a File has none to ask; libGDX
     * checks a local file on disk.
     */
    public boolean exists() {
        try (InputStream in = assets.open(path)) {
            return true;
        } catch (IOException e) {
            try {
                String[] list = assets.list(path); // a directory
                return list != null && list.length > 0;
            } catch (IOException e2) {
                return false;
            }
        }
    }

    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            throw new UncheckedIOException("Couldn't read file " + path, e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException("Couldn't read file " + path, e);
        }
    }

    /**
     * libGDX refuses writes to internal files with its own error; here an internal handle has no
     * file to write.
     */
    public OutputStream write(boolean append) {
        try {
            file.getParentFile().mkdirs();
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new UncheckedIOException("Error writing file: " + path, e);
        }
    }

    public String readString() { return new String(readBytes(), StandardCharsets.UTF_8); }

    @Override
    public String toString() { return path; }
}
