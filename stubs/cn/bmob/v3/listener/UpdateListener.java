/* Stand-in for the Bmob backend SDK (not served): callback of a backend call. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Receives the end of an update; e is null on success.
 */
public abstract class UpdateListener {

    public abstract void done(BmobException e);
}
