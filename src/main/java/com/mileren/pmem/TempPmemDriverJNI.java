/*
 * Java binding for a native persistent-memory object store. Loading this class extracts four
 * shared libraries from the jar and loads them in the order listed, then every instance method
 * delegates to native code. Failures inside native calls surface as the checked TempPmemException.
 */
package com.mileren.pmem;

import com.mileren.pmem.utils.NativeUtils;

import java.io.IOException;

public class TempPmemDriverJNI {
    static {
        // Loading or extraction problems arrive as IOException. Rethrowing it unchecked makes
        // class initialization fail, so no native method can be called without the libraries.
        try {
            NativeUtils.loadLibraryFromJar("/libpmem.so");
            NativeUtils.loadLibraryFromJar("/libpmempool.so");
            NativeUtils.loadLibraryFromJar("/libpmemobj.so");
            NativeUtils.loadLibraryFromJar("/libTempPmem.so");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static final byte ADD = 1;
    public static final byte GET = 2;
    public static final byte REPLACE = 3;
    public static final byte DELETE = 4;

    public native void init(String base_path, long pool_size, boolean delete_existing_files) throws TempPmemException;

    public native long add(byte[] data, short type) throws TempPmemException;

    public native byte[] get(long object_id) throws TempPmemException;

    public native long replace(byte[] data, long old_object_id, short type) throws TempPmemException;

    public native void delete(long object_id, short type) throws TempPmemException;

    public native void close(String base_path) throws TempPmemException;


    public native void executeBulk(byte[] buffer, long[] object_ids, Object[] ret_objects, short[] ret_types) throws TempPmemException;

    public native long getByteCounter();
    public native long getByteCounter(short type);
    public native void registerTypeByteCounter(short type);
    public native void unregisterTypeByteCounter(short type);
}
