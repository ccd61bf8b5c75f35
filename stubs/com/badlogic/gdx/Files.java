// Stand-in for libGDX: file access; internal files are the Android assets, local files the app's files folder.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    FileHandle internal(String path);
    FileHandle local(String path);
}
