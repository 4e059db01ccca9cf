/* Stand-in for the Bmob backend SDK (not served): the error every callback reports. */
package cn.bmob.v3.exception;

/**
 * A failed backend call: an error code and the backend's message.
 */
public class BmobException extends Exception {

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
