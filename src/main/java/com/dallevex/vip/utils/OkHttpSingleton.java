/*
 * Lazily creates one shared holder around a client object using double-checked locking. It can
 * also serialize that object, read as a list of longs, into little-endian bytes. The volatile
 * field lets the unsynchronized first check see a fully built instance. Only the first call stores
 * its client, and later arguments are ignored.
 */
package com.dallevex.vip.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okhttp3.OkHttpClient;

public final class OkHttpSingleton {

    // 单例实例（双重检查锁定）
    public static volatile OkHttpSingleton instance;
    public Cloneable client;

    // 全局访问点
    public static OkHttpSingleton getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (OkHttpSingleton.class) {
                if (instance == null) {
                    OkHttpSingleton singleton = new OkHttpSingleton();
                    singleton.client = client;
                    ClientHolder.Holder.value.getClass().toString();
                    instance = singleton;
                }
            }
        }
        return instance;
    }

    /**
     * Writes every long except the last as eight little-endian bytes, then only the last value's
     * low bytes up to its highest non-zero byte. For example, two values whose last is 0x0102 give
     * 8 + 2 = 10 bytes. An empty list gives an empty array.
     */
    public byte[] toByteArray() {
        LongBuffers.LongArrayList list = (LongBuffers.LongArrayList) client;
        int lastIndex = list.size;
        int index = 0;
        byte[] bytes;
        if (lastIndex == 0) {
            bytes = new byte[0];
        } else {
            lastIndex--;
            int length = lastIndex * 8;
            // 最后一个元素只计入非零的低位字节
            for (long rest = list.values[lastIndex]; rest != 0L; rest >>>= 8) {
                length++;
            }
            bytes = new byte[length];
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            for (; index < lastIndex; index++) {
                buffer.putLong(list.values[index]);
            }
            // 按小端顺序写入最后一个元素的剩余字节
            for (long rest = list.values[lastIndex]; rest != 0L; rest >>>= 8) {
                buffer.put((byte) (int) (0xffL & rest));
            }
        }
        return bytes;
    }
}
