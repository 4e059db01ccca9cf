/* Stand-in for the Bmob backend SDK (not served): callback of a backend call. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Receives the result of a backend call; e is null on success.
 */
public abstract class LogInListener<T> {

    public abstract void done(T user, BmobException e);
}
