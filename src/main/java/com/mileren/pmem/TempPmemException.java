/*
 * Checked exception carrying a numeric error code; e.g. message "x" with code 5 reads "x, code:
 * 5".
 */
package com.mileren.pmem;

public class TempPmemException extends Exception {
    private int errorCode;

    public TempPmemException(String message, int errorCode) {
        super(message + ", code: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
