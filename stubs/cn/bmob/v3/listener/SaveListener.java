/*
 * Stand-in for the Bmob SDK's SaveListener: the answer of a backend call, delivered on the main looper.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {

    public abstract void done(T objectId, BmobException e);
}
