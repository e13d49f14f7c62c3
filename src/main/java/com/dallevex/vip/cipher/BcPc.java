/*
 * Exposes a cipher name from a native method. The static block decodes the library name with
 * stringDecrypt and loads that library before name() can reach labName.
 */
package com.dallevex.vip.cipher;

public class BcPc implements Encrypt {

    @Override
    public String name() {
        return labName();
    }

    public native static String labName();

    /**
     * Builds one byte from each character pair, using their positions in a lookup string, and XORs
     * the first byte with 13. Each later byte is XORed with the previous decoded byte and k. The
     * static block's key 102 gives k = 102 ^ 81 = 55.
     */
    public static String stringDecrypt(String _str_decrypt, int key) {
        try {
            int lenbf = _str_decrypt.length() / 2;
            char[] ary = _str_decrypt.toCharArray();
            byte[] bys = new byte[lenbf];
            byte bt;
            int a, b, i;
            for (i = 0; i < lenbf; i++) {
                a = "".indexOf(ary[i * 2]);
                b = "".indexOf(ary[i * 2 + 1]);
                bt = (byte) ((a << 4) | b);
                bys[i] = bt;
            }
            byte k, temp;
            bt = bys[0];
            k = (byte)(key ^ 81);
            bys[0] = bt = (byte)(bt ^ 13);
            for (i = 1; i < lenbf; i++) {
                temp = bys[i];
                bys[i] = bt = (byte)(temp ^ bt ^ k);
            }
            return new String(bys, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    static {
        System.loadLibrary(stringDecrypt("", 102));
    }
}
