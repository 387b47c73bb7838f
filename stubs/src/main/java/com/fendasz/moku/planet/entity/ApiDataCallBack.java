// Stand-in for the Moku offer-wall SDK (not served by any registry): its data callback.
package com.fendasz.moku.planet.entity;

public interface ApiDataCallBack<T> {
    void success(int type, T data);

    void error(int code, String msg);
}
