/*
 * Finds the ViewBinding type argument declared on a class's nearest parameterized superclass and
 * builds an instance of it by reflection, calling a static method on the binding class that takes
 * a LayoutInflater, a ViewGroup and a boolean. The method name is not stored as plain text:
 * decodeMethodName rebuilds it from a hex string, and inflateBinding passes the result to
 * getMethod.
 */
package com.dallevex.vip.utils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class BindingInflater {

    /**
     * Reads pairs of hex digits into bytes, then XORs the first byte with a fixed seed and each
     * later byte with the previous decoded byte and the key. For example, encoded bytes 0x41 0x00
     * with seed 0x60 and key 0x1d decode to 0x21, then 0x21^0x00^0x1d = 0x3c. Only lowercase hex
     * digits are recognized, and any exception returns an empty string.
     */
    public static String decodeMethodName() {
        try {
            String encodedString = "091a151710080c";
            int len = encodedString.length() / 2;
            char[] hexChars = encodedString.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int h = "0123456789abcdef".indexOf(hexChars[2 * i]);
                int l = "0123456789abcdef".indexOf(hexChars[2 * i + 1]);
                bytes[i] = (byte) ((h << 4) | l);
            }
            byte key = (byte) 29; // 0x1d
            // XOR 解密
            byte previous = (byte) (0x60 ^ bytes[0]); // 首字节与初始值异或
            bytes[0] = previous;

            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ bytes[i] ^ key);
                bytes[i] = previous;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Walks up the generic superclass chain until it reaches a parameterized superclass, then
     * returns the last type argument that is a ViewBinding class, or null if there is none. If the
     * chain reaches a class with no superclass, the cast gives null and the recursive call throws
     * NullPointerException.
     */
    public static Class findBindingClass(Class clazz) {
        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
            Objects.requireNonNull(parameterizedType);
            Type[] actualTypeArguments = ((ParameterizedType) parameterizedType).getActualTypeArguments();
            Class bindingClass = null;
            for (Type type : actualTypeArguments) {
                if (type instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) type)) {
                    bindingClass = (Class<?>) type;
                }
            }
            return bindingClass;
        } else {
            clazz = (Class) genericSuperclass;
            clazz.getGenericSuperclass();
            return findBindingClass(clazz);
        }
    }

    public static ViewBinding inflateBinding(Class clazz, LayoutInflater inflater, ViewGroup viewGroup) {
        Class<?> bindingClass = findBindingClass(clazz);
        ViewBinding viewBinding = null;
        if (bindingClass != null) {
            try {
                Method method = bindingClass.getMethod(decodeMethodName(), LayoutInflater.class, ViewGroup.class, boolean.class);
                viewBinding = (ViewBinding) method.invoke(null, inflater, viewGroup, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Lookup and invocation failures are only printed, so a missing binding class or a failed
        // call surfaces here as a NullPointerException.
        return Objects.requireNonNull(viewBinding);
    }
}
