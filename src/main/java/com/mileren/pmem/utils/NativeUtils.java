/*
 * Loads a native library bundled as a classpath resource by copying it to a temporary file and
 * loading that copy.
 */
package com.mileren.pmem.utils;

import java.io.*;
import java.nio.file.*;

public class NativeUtils {
    public static void loadLibraryFromJar(String path) throws IOException {
        Path file = Files.createTempFile("lib", ".so");
        try (InputStream in = NativeUtils.class.getResourceAsStream(path)) {
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            System.load(file.toString());
        } finally {
            // Deletes the temporary copy even when copying or loading fails.
            Files.delete(file);
        }
    }
}
