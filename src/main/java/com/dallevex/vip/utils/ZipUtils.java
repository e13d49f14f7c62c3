/*
 * Extracts a zip archive into a target directory, reading entries in archive order through one
 * ZipInputStream. unzip makes a folder for each directory entry and writes each file entry's bytes
 * to a file, first calling ensureWithin so that an entry whose canonical path falls outside the
 * target stops the run with an IOException. Log tags and texts come from decode, which the static
 * initializer also runs once when the class loads.
 */
package com.dallevex.vip.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    public static void unzip(final String zipPath, final String descDir)
            throws IOException {

        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        ZipEntry zipEntry;
        String entryName;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            entryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {

                // drop the trailing separator of the directory entry
                entryName = entryName.substring(0, entryName.length() - 1);
                File folder = new File(androidx.concurrent.futures.StringBuilderFinisher.appendBothToString(
                        androidx.activity.result.StringBuilderStarter.startWith(descDir), File.separator, entryName));
                // Checked before mkdirs, so an entry name such as ../x cannot create folders above
                // descDir.
                ensureWithin(descDir, folder);
                folder.mkdirs();
            } else {
                Log.e(decode(""), androidx.activity.result.StringBuilderStarter.startWith(descDir).append(File.separator).append(entryName).toString());
                File file = new File(androidx.concurrent.futures.ThreePartConcat.concat(descDir, File.separator, entryName));
                ensureWithin(descDir, file);
                // Parent folders are made before createNewFile because a file entry may come
                // before, or without, its directory entry.
                if (!file.exists()) {
                    Log.e(decode(""), decode("") + descDir + File.separator + entryName);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                // An existing file is overwritten from its start.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                int len;
                byte buffer[] = new byte[1024];
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // this loop copies exactly one entry before getNextEntry moves on.
                while ((len = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    fileOutputStream.flush();
                }
                fileOutputStream.close();
            }
        }

        zipInputStream.close();
    }

    private static void ensureWithin(final String descDir, final File target) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so the comparison is made on
        // real locations.
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Ending the prefix with a separator keeps a sibling such as /data/out2 from passing as
        // inside /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The target may equal the base itself, as a directory entry naming the root does.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + target.getPath());
        }
    }

    public static String decode(String v){
        try {
            char[] s2=v.toCharArray();
            byte[] b=new byte[v.length()/2];
            for(int i=0;i<b.length;i++){
                b[i]=(byte)(("".indexOf(s2[i*2])<<4)|"".indexOf(s2[i*2+1]));
            }
            // The first byte is XOR-ed with 37 and each later byte with 77 and the restored byte
            // before it.
            byte mask=(byte)77;
            for(int i=0;i<b.length;i++){
                if(i==0){
                    b[i]^=(byte)37;
                    continue;
                }
                b[i]^=b[i-1]^mask;
            }
            return new String(b,"");
        }catch(Exception e){
            e.printStackTrace();
            return  "";
        }


    }
    static {
        decode("");
    }
}
