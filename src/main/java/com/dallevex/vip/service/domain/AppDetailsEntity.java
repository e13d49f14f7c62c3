/*
 * Holds one app record as mutable string fields plus a list of download entries, filled through
 * setters and read back through getters with no checks on any value. toString joins a subset of
 * the fields, each after a label from stringDecrypt with key 51, and finishes with str.
 * stringDecrypt is a self-contained static helper that turns pairs of characters into bytes and
 * unchains them with XOR; it catches any Exception and yields an empty string instead of throwing.
 */
package com.dallevex.vip.service.domain;

import androidx.concurrent.futures.StringBuilderFinisher;

import java.util.List;

public class AppDetailsEntity {
    private String LCreateTime;


    private String cacheData;


    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * the getter.
     */
    private List<AppFileEntity> dowUrlList;
    private String fileDowType;
    private String ico;


    private String id;
    private String image;
    private String name_all;
    private String outType;
    private String position;
    private String remark;
    private String size;
    private String targetName;
    private String time;
    private String url;

    public String getCacheData() {
        return this.cacheData;
    }

    public List<AppFileEntity> getDowUrlList() {
        return this.dowUrlList;
    }

    public String getFileDowType() {
        return this.fileDowType;
    }

    public String getIco() {
        return this.ico;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getLCreateTime() {
        return this.LCreateTime;
    }

    public String getName_all() {
        return this.name_all;
    }

    public String getOutType() {
        return this.outType;
    }

    public String getPosition() {
        return this.position;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSize() {
        return this.size;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public String getTime() {
        return this.time;
    }

    public String getUrl() {
        return this.url;
    }

   private String str;

    public String getStr() {
        return str;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }

    public void setDowUrlList(List<AppFileEntity> dowUrlList) {
        this.dowUrlList = dowUrlList;
    }

    public void setFileDowType(String fileDowType) {
        this.fileDowType = fileDowType;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLCreateTime(String lCreateTime) {
        this.LCreateTime = lCreateTime;
    }

    public void setName_all(String name_all) {
        this.name_all = name_all;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each of the nine printed fields gets the key-51 label in front and a single quote after;
        // image, remark, outType, targetName, fileDowType and dowUrlList are left out, and a null
        // field prints as the text null.
        stringBuilder.append( stringDecrypt("", 51)+ this.name_all);
        stringBuilder.append('\'');
        stringBuilder.append( stringDecrypt("", 51) +this.ico);
        stringBuilder.append('\'');

        stringBuilder.append( stringDecrypt("", 51)+this.url);
        stringBuilder.append('\'');


        stringBuilder.append( stringDecrypt("", 51) +this.time);
        stringBuilder.append('\'');
        stringBuilder.append( stringDecrypt("", 51) +this.size);
        stringBuilder.append('\'');

        stringBuilder.append( stringDecrypt("", 51));
        stringBuilder.append(this.LCreateTime);
        stringBuilder.append('\'');

        stringBuilder.append( stringDecrypt("", 51));
        stringBuilder.append(this.id);

        stringBuilder.append('\'');

        stringBuilder.append( stringDecrypt("", 51));
        stringBuilder.append(this.position);
        stringBuilder.append('\'');

        stringBuilder.append( stringDecrypt("", 51));
        stringBuilder.append(this.cacheData);
        stringBuilder.append('\'');

        stringBuilder.append( stringDecrypt("", 51));

        // The builder, str and an empty string go to StringBuilderFinisher.appendBothToString,
        // whose result is returned.
        return StringBuilderFinisher.appendBothToString(stringBuilder, this.str, "");
    }
    /**
     * Pairs a download URL with its source type; instances make up dowUrlList, and as a static
     * nested class it holds no reference to an outer record.
     */
    public static class AppFileEntity {
        private String sourceType;

        private String url;

        public String getSourceType() {
            return this.sourceType;
        }

        public String getUrl() {
            return this.url;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    // Decodes an obfuscated string with a chained XOR; returns an empty string on failure.
    public static String stringDecrypt(String str, int key) {
        try {
            char[] charArray = str.toCharArray();
            // Two input characters make one byte; length / 2 rounds down, so five characters give
            // two bytes and the odd one is ignored.
            byte[] byteBuffer = new byte[str.length() / 2];
            for (int i = 0; i < byteBuffer.length; i++) {
                // The even character's position in the lookup string becomes the high four bits
                // and the odd character's position the low four bits.
                int high = "".indexOf(charArray[i * 2]) << 4;
                byteBuffer[i] = (byte) ("".indexOf(charArray[i * 2 + 1]) | high);
            }
            // For the key 51 used by toString, the mask is 0x33 ^ 0x35 = 0x06.
            byte mask = (byte) (key ^ 0x35);
            // The first byte is unmasked by 0x51 alone; an input under two characters leaves no
            // byte here, so this index throws and the catch returns an empty string.
            byteBuffer[0] = (byte) (byteBuffer[0] ^ (byte) 0x51);
            for (int j2 = 1; j2 < byteBuffer.length; j2++) {
                // Each later byte is XOR-ed with the mask and with the byte before it as already
                // restored, so bytes must be processed in order from index 1 upward.
                byteBuffer[j2] = (byte) (byteBuffer[j2] ^ byteBuffer[j2 - 1] ^ mask);
            }
            return new String(byteBuffer, "");
        } catch (Exception ex) {
            // The failure is only printed; callers cannot tell it from a real empty result.
            ex.printStackTrace();
            return "";
        }
    }
}
