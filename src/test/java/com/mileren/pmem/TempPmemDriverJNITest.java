/*
 * Exercises the pmem driver: adds, deletes and replaces blocks, reopens the pool to check stored
 * data persists, then expects init on a bad path to fail.
 */
package com.mileren.pmem;

public class TempPmemDriverJNITest {
    public static void main(String[] args) throws Exception {
        TempPmemDriverJNI pmem = new TempPmemDriverJNI();
        pmem.init("target/pool", 8 << 20, true);
        byte[] data = new byte[3 << 20]; // fits the pool once
        short type = 2;
        // Freeing this block lets the next add fit, since the pool holds the data only once.
        pmem.delete(pmem.add(data, type), type);
        long empty = pmem.replace(new byte[0], pmem.add(data, type), (short) 1);
        data[9] = 9;
        long id = pmem.add(data, type);
        pmem.close("target/pool");
        pmem.init("target/pool", 0, false);
        // These checks run only with assertions enabled.
        assert pmem.get(empty).length == 0 && java.util.Arrays.equals(pmem.get(id), data);
        try {
            pmem.init("target/none/pool", 8 << 20, true);
            assert false;
        } catch (TempPmemException e) {
            assert e.getErrorCode() != 0;
        }
    }
}
