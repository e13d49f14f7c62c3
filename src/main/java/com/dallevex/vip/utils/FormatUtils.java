/*
 * Decodes hex string constants with a chained XOR, formats an int as a short number with a unit
 * suffix chosen by comparing it against decoded thresholds, and copies a byte array into another
 * at a checked offset. The formatter builds its thresholds and suffixes from decodeHexXor.
 */
package com.dallevex.vip.utils;

import java.math.BigDecimal;

/**
 * 格式工具类
 */
public final class FormatUtils {

    /**
     * 十六进制串 XOR 异或解密
     */
    public static String decodeHexXor(String hex) {
        try {
            int len = hex.length() / 2;
            char[] chs = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++)
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(chs[i * 2]) << 4) | "0123456789abcdef".indexOf(chs[i * 2 + 1])));
            // Same scheme as DialogHelper.decodeHexXor, but with a different first-byte mask and
            // the character '-' (45) as the chain key.
            byte k = '-', prev = (byte) (bytes[0] ^ 0x4c);
            bytes[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ k);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将数字按两个阈值换算为带单位的字符串：小于第一个阈值时原样输出，
     * 否则除以对应阈值并附加单位；结果为空时返回默认值。
     */
    public static StringBuffer formatNumberWithUnit(int number) {
        StringBuffer sb = new StringBuffer();
        final String baseText = decodeHexXor("7d2c2d"),
                lowUnitText = decodeHexXor("7d2c2d2d2d"),
                highUnitText = decodeHexXor("7d2c2d2d2d2d2d2d2d");
        // The thresholds are parsed from decoded text. If decoding fails and returns "", new
        // BigDecimal throws NumberFormatException.
        final BigDecimal b1 = new BigDecimal(baseText), b2 = new BigDecimal(lowUnitText), b3 = new BigDecimal(highUnitText),
                bn = new BigDecimal(number);

        String unit;
        String numberStr;
        // Values below the lower threshold are printed exactly, with no unit.
        if (bn.compareTo(b2) < 0) {
            unit = "";
            numberStr = bn.toString();
        } else if ((bn.compareTo(b2) == 0 && bn.compareTo(b2) > 0) || bn.compareTo(b3) < 0) {
            unit = decodeHexXor("a87112");
            // BigDecimal.divide without a MathContext throws ArithmeticException if the exact
            // quotient has no terminating decimal expansion.
            numberStr = bn.divide(b2).toString();
        } else if (bn.compareTo(b3) == 0 || bn.compareTo(b3) > 0) {
            unit = decodeHexXor("a87328");
            numberStr = bn.divide(b3).toString();
        } else {
            numberStr = "";
            unit = "";
        }
        if (!"".equals(numberStr)) {
            // For a quotient such as "12.34", ptIdx is 2 and only the first fractional digit is
            // examined. If it differs from the decoded character the result is "12.3"; otherwise
            // the fraction is dropped and the result is "12".
            int ptIdx = numberStr.indexOf(decodeHexXor("62"));
            if (ptIdx == -1)
            {
                sb.append(numberStr).append(unit);
            } else {
                String parseStr = numberStr.substring(ptIdx + 1, ptIdx + 2);
                if (!parseStr.equals(decodeHexXor("7c"))) {
                    parseStr = numberStr.substring(0, ptIdx + 2);
                    sb.append(parseStr).append(unit);
                } else {
                    parseStr = numberStr.substring(0, ptIdx);
                    sb.append(parseStr).append(unit);
                }
            }
        }
        // A result that would be empty is replaced with a decoded one-character default.
        if (sb.length() == 0) {
            sb.append(decodeHexXor("7c"));
        }
        return sb;
    }

    /**
     * 把 src 字节拷贝到 dst 数组的 start 下标开始，参数不合法或越界时不执行复制，抛出 IllegalArgumentException。
     *
     * @param start 把 src 字节拷贝到 dst 数组的 start 下标开始
     * @param dst   目标数组
     * @param src   复制数组
     */
    public static void copyBytes(int start, byte dst[], byte src[]) {
        if (start < 0) {
            throw new IllegalArgumentException("start should be more than zero!");
        }

        if (dst == null || dst.length == 0) {
            throw new IllegalArgumentException("dst array should not be null or empty");
        }

        if (src.length == 0) {
            throw new IllegalArgumentException("src array should not be null or empty");
        }

        if (dst.length < src.length) {
            throw new IllegalArgumentException("dst array length should be longer than:" + src.length);
        }

        // This check bounds the end of the copy: with dst length 8 and src length 3, a start of 5
        // ends at 8 and passes, while a start of 6 ends at 9 and throws.
        int end = start + src.length;
        if (dst.length < end) {
            throw new IllegalArgumentException("start should be less than:" + (dst.length - src.length));
        }

        System.arraycopy(src, 0, dst, start, src.length);
    }
}
