/*
 * Loading this class runs decode twice from its static initializer. decode turns character pairs
 * into bytes, XORs the first with 104 and each later one with 13 and the restored byte before it,
 * then discards the string; failures are printed, never thrown.
 */
package com.dallevex.vip.utils;

public final class Warmup {

    public static final int FLAG_NONE = 0;

    public static void decode(String v){
        try {
            char[] s2=v.toCharArray();
            byte[] b=new byte[v.length()/2];
            for(int i=0;i<b.length;i++){
                b[i]=(byte)(("".indexOf(s2[i*2])<<4)|"".indexOf(s2[i*2+1]));
            }
            byte mask=(byte)13;
            for(int i=0;i<b.length;i++){
                if(i==0){
                    b[i]^=(byte)104;
                    continue;
                }
                b[i]^=b[i-1]^mask;
            }
            new String(b,"");

        }catch(Exception e){
            e.printStackTrace();

        }


    }
    static {
        decode("");
        decode("");
    }
}
